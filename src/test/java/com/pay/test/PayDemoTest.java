/*
 * Checks that the pay demo activity wires its buttons to the payment API. The intent's uin becomes
 * the goods request's openId, and radio4 followed by the wechat button yields saveValue 20 on the
 * wechat channel. radio1 selects the release environment, and the gamePay button sends a game
 * request carrying a drawable resource id.
 */
package com.pay.test;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.tmgp.swsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayDemoTest {
	@Test
	public void buttonsSendTheirRequestsToMidas() {
		AndroidPaySDKPluginDemo demo = Robolectric.buildActivity(AndroidPaySDKPluginDemo.class,
				new Intent().putExtra("uin", "10001").putExtra("skey", "key-1")).setup().get();
		demo.findViewById(R.id.radio4).performClick();
		demo.findViewById(R.id.wechatpay).performClick();
		APMidasGoodsRequest goods = (APMidasGoodsRequest) APMidasPayAPI.lastRequest;
		assertEquals("20", goods.saveValue);
		assertEquals("wechat", goods.mpInfo.payChannel);
		assertEquals("10001", goods.openId);
		demo.findViewById(R.id.radio1).performClick();
		assertEquals("release", APMidasPayAPI.env);
		ViewGroup buttons = (ViewGroup) demo.findViewById(R.id.qqpay).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			// The gamePay button is found by its text among the qqpay button's siblings.
			if (buttons.getChildAt(i) instanceof TextView && "gamePay".contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
				buttons.getChildAt(i).performClick();
			}
		}
		assertEquals(R.drawable.abc_ab_bottom_transparent_dark_holo, ((APMidasGameRequest) APMidasPayAPI.lastRequest).resId);
	}
}
