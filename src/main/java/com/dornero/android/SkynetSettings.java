/*
 * Holds the app key and secret that initialize passes to the payment plugin.
 */
package com.dornero.android;

public class SkynetSettings {
	public final String appKey;
	public final String appSecret;

	public SkynetSettings(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}
}
