package com.dornero.android.impl;

import org.json.JSONObject;

/**
 * What the update check returns: the newer version, its APK's address and whether to install it.
 */
public class UpdateInfo {
	public final String version;
	public final String url;
	public final boolean is_install;

	UpdateInfo(JSONObject result) {
		version = result.optString("version");
		url = result.optString("url");
		is_install = result.optBoolean("is_install");
	}
}
