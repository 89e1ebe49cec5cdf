package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler2;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugin base for WeixinInterface whose shown overrides do nothing, and whose isWXAppInstalled
 * reports false. It leaves sendWeixinMessage with a content type, getWeixinLoginAccessToken and
 * isWeixinTimelineSupported unimplemented, so concrete subclasses must write those three.
 */
public abstract class WeixinAbstract extends Plugin implements WeixinInterface {
	
	@Override
	public void sendWeixinMessage(PluginResultHandler2 resultHandler) {
		
	}

	@Override
	public void sendWXRedPackageMessage(int shareType, int red_bag_num, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void getWeixinShareCount(PluginResultHandler2 resultHandler) {
	}
	
	@Override
	public void sendWeixinMessage(HashMap<String, Object> data, PluginResultHandler2 resultHandler) {
		
	}
	
	@Override
	public void sendWeixinMessage(int shareType, Map<String, Object> extras,
			PluginResultHandler2 resultHandler) {
		
	}

	@Override
	public boolean isWXAppInstalled() {
		// Fixed at false, whatever the device has installed, until a subclass overrides it.
		return false;
	}

	@Override
	public void login(Activity activity, String extraInfo, PluginResultHandler2 handler) {
	}
	
	@Override
	public void getWXUserInfo(PluginResultHandler2 resultHandler) {
	}

}
