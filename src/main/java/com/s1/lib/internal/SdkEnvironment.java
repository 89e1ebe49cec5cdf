package com.s1.lib.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The application context, the channel and this install's id.
 */
public class SdkEnvironment {
	private static final SdkEnvironment instance = new SdkEnvironment();
	Context context;

	public static SdkEnvironment getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public String getChannelId() {
		return ChannelConfig.getInstance(context).getValue("channel_id");
	}

	/**
	 * Made once per install and kept in the SDK's preferences.
	 */
	public String getUdid() {
		SharedPreferences prefs = context.getSharedPreferences("skynet", Context.MODE_PRIVATE);
		String udid = prefs.getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			prefs.edit().putString("udid", udid).apply();
		}
		return udid;
	}
}
