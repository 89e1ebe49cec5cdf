/*
 * Unpacks the map that Skynet.sendQQShareMessage fills and hands the share target, title, summary,
 * target URL and image bytes to WGSendToQQ; the casts need the value types that Skynet puts under
 * those keys.
 */
package com.dornero.android.msdk;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.plugin.leisure.interfaces.QQAbstract;
import com.tencent.msdk.api.WGPlatform;

import java.util.HashMap;

/**
 * Shares to QQ through MSDK.
 */
public class MsdkQQ extends QQAbstract {
	@Override
	protected void onInitialize(Context applicationContext) {
	}

	@Override
	public void sendQQShareMessage(Activity activity, HashMap<String, Object> data) {
		WGPlatform.WGSendToQQ((Integer) data.get(SHARE_TO_KEY), (String) data.get(TITLE_KEY),
				(String) data.get(SUMMARY_KEY), (String) data.get(TARGET_URL_KEY), (byte[]) data.get(IMAGE_KEY));
	}
}
