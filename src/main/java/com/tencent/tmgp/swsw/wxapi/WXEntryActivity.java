/*
 * Declares an empty activity whose behavior comes wholly from BaseWXEntryActivity.
 */
package com.tencent.tmgp.swsw.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
