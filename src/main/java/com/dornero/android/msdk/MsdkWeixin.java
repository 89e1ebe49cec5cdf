/*
 * Handles the map form of a WeChat share: with WeChat missing it stops with ERROR, and otherwise
 * it sends the share type, title, description and image bytes through WGSendToWeixinWithPhoto and
 * reports OK. Timeline support is taken to be the same as WeChat being installed.
 */
package com.dornero.android.msdk;

import android.content.Context;

import com.s1.lib.plugin.HandlerResult;
import com.s1.lib.plugin.PluginResultHandler2;
import com.s1.lib.plugin.leisure.interfaces.WeixinAbstract;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares to WeChat through MSDK; a share needs WeChat installed.
 */
public class MsdkWeixin extends WeixinAbstract {
	@Override
	protected void onInitialize(Context applicationContext) {
	}

	@Override
	public void sendWeixinMessage(HashMap<String, Object> data, PluginResultHandler2 resultHandler) {
		if (!isWXAppInstalled()) {
			resultHandler.onHandlePluginResult(new HandlerResult(HandlerResult.Status.ERROR, "weixin not installed"));
			return;
		}
		// The title comes from TITLE_KEY when present and from TEXT_KEY otherwise;
		// Skynet.sendWeixinMessage fills only one, so with msgType 1 it fills TEXT_KEY and that
		// text becomes the title here.
		String title = (String) (data.containsKey(TITLE_KEY) ? data.get(TITLE_KEY) : data.get(TEXT_KEY));
		WGPlatform.WGSendToWeixinWithPhoto((Integer) data.get(SHARE_TYPE_KEY), title, (String) data.get(DESC_KEY),
				(byte[]) data.get(IMAGE_BYTE_KEY));
		// OK is reported as soon as the call returns, without waiting for any answer from WeChat.
		resultHandler.onHandlePluginResult(new HandlerResult(HandlerResult.Status.OK));
	}

	@Override
	public void sendWeixinMessage(int shareType, String contentType, Map<String, Object> data,
			PluginResultHandler2 callback) {
	}

	@Override
	public boolean isWXAppInstalled() {
		return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin);
	}

	@Override
	public void getWeixinLoginAccessToken(PluginResultHandler2 resultHandler) {
	}

	@Override
	public boolean isWeixinTimelineSupported() {
		return isWXAppInstalled();
	}
}
