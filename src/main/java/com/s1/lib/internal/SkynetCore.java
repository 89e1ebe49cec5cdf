/*
 * Process-wide singleton that holds the SDK version and the activity callers set, and reads
 * channel config values. The getInstance overload that takes a context stores the application
 * context in SdkEnvironment, and getConfigValue reads that stored context, so config lookups see a
 * context only after that overload has run.
 */
package com.s1.lib.internal;

import android.app.Activity;
import android.content.Context;

public class SkynetCore {
	static final String SDK_VERSION = "2.6.0";
	private static final SkynetCore instance = new SkynetCore();
	private Activity currentActivity;

	public static SkynetCore getInstance() {
		return instance;
	}

	/**
	 * Also tells the SDK's environment the application context.
	 */
	public static SkynetCore getInstance(Context context) {
		// A null context leaves any context stored earlier in place.
		if (context != null) {
			SdkEnvironment.getInstance().context = context.getApplicationContext();
		}
		return instance;
	}

	public String getConfigValue(String key) {
		return ChannelConfig.getInstance(SdkEnvironment.getInstance().getContext()).getValue(key);
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public String getSdkVersion() {
		return SDK_VERSION;
	}
}
