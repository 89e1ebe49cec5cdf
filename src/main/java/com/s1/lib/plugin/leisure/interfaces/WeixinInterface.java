/*
 * Declares share, login and user-info operations for a Weixin plugin, together with the map keys
 * and scene numbers callers use to describe a share. The four sendWeixinMessage overloads range
 * from a handler alone up to a share type, content type and data map, and all four report through
 * a PluginResultHandler2.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler2;

import java.util.HashMap;
import java.util.Map;

public interface WeixinInterface {
	/**
	 * 微信相关
	 */
	public static final String MSG_TYPE_KEY = "msg_type";
	public static final String SHARE_TYPE_KEY = "share_type";
	public static final String IS_INCLUDE_MSG_KEY = "is_include_msg";
	public static final String TITLE_KEY = "title";
	public static final String DESC_KEY = "desc";
	public static final String THUMB_KEY = "thumb";
	public static final String TEXT_KEY = "text";
	public static final String WEB_URL_KEY = "web_url";
	/**
	 * This is imageBYTE, not the image_byte used by ShareDataInterface, so maps must be built with
	 * the key of the interface that reads them.
	 */
	public static final String IMAGE_BYTE_KEY = "imageBYTE";

	/**
	 * 分享到对话 = 1
	 * 分享到朋友圈 = 2
	 */
	public static final int SCENE_SESSION = 1;
	public static final int SCENE_TIMELINE = 2;
	/**
	 * SCENE_ONE and SCENE_TWO share the values 1 and 2 with SCENE_SESSION and SCENE_TIMELINE, so a
	 * received int cannot tell which naming the sender used.
	 */
	public static final int SCENE_ONE = 1;
	public static final int SCENE_TWO = 2;
	public static final int SCENE_THREE = 3;
	public static final int SCENE_FOUR = 4;
	
	/**
	 * 分享信息给微信 
	 */
	public void sendWeixinMessage(PluginResultHandler2 resultHandler);
	
	/**
	 * 分享信息给微信 
	 * @param data 
	 * @param callback
	 */
	public void sendWeixinMessage(HashMap<String, Object> data, PluginResultHandler2 callback);
	
	/**
	 * 
	 * @param shareType
	 * @param data 分享内容的data信息
	 * @param callback
	 */
	public void sendWeixinMessage(int shareType, Map<String, Object> data, PluginResultHandler2 callback);

	/**
	 * 
	 * @param shareType
	 * @param contentType
	 * @param data 分享内容的data信息
	 * @param callback
	 */
	public void sendWeixinMessage(int shareType, String contentType, Map<String, Object> data,
			PluginResultHandler2 callback);

	public boolean isWXAppInstalled();
	
	public void getWeixinLoginAccessToken(PluginResultHandler2 resultHandler);
	
	/**
	 * Returns its answer directly, unlike the token and user-info calls beside it, which answer
	 * through a handler.
	 */
	public boolean isWeixinTimelineSupported();
	
	public void getWXUserInfo(PluginResultHandler2 resultHandler);

	// 微信红包
	public void sendWXRedPackageMessage(int shareType, int red_bag_num, PluginResultHandler2 resultHandler);
	
	/**
	 * 得到微信分享次数
	 */
	public void getWeixinShareCount(PluginResultHandler2 resultHandler);
	
	public void login(Activity act, String extraInfo, PluginResultHandler2 cb);
}
