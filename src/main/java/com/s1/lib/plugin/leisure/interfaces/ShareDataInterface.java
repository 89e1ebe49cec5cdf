/*
 * Holds share-content map keys plus a no-argument share(). Its image_byte key differs from
 * WeixinInterface's imageBYTE, so image bytes stored under one name are missed under the other.
 */
package com.s1.lib.plugin.leisure.interfaces;

public interface ShareDataInterface {
	public static final String SHARE_TYPE_KEY = "share_type";
	
	public static final String TITLE_KEY = "title";
	public static final String DESC_KEY = "desc";
	public static final String THUMB_KEY = "thumb";
	public static final String TEXT_KEY = "text";
	public static final String WEB_URL_KEY = "web_url";
	public static final String IMAGE_BYTE_KEY = "image_byte";
	public static final String IMAGE_BITMAP_KEY = "image_bitmap";
	
	public void share();
}
