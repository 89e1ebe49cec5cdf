/*
 * Defines the string keys for the HashMap handed to sendQQShareMessage, and three integer share
 * types. Several key strings, such as title and msg_type, are identical to those in
 * WeixinInterface and ShareDataInterface, so a value stored under title is found through any of
 * the three constants.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import java.util.HashMap;

public interface QQShareInterface {
	public static final String MSG_TYPE_KEY = "msg_type";
	public static final String TITLE_KEY = "title";
	public static final String SUMMARY_KEY = "summary";
	public static final String TARGET_URL_KEY = "targetUrl";
	public static final String IMG_URL_KEY = "imgUrl";
	public static final String APP_NAME_KEY = "appName";
	public static final String IMAGE_KEY = "image";
	public static final String IMAGE_LOCAL_PATH_KEY = "iamgeLocalPath";
	public static final String SHARE_TO_KEY = "share_to";
	public static final String TEMPLET_IDENTIFIER_KEY = "templetIdentifier";
	public static final String GAME_PLAYER_ID_KEY = "game_player_id";

	public static final int SHARE_TYPE_DEFAULT = 1;
	public static final int SHARE_TYPE_QZONE = 5;
	public static final int SHARE_TYPE_WEB = 6;
	public void sendQQShareMessage(Activity activity, HashMap<String, Object> data);
}
