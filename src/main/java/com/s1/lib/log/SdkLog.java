/*
 * Thin wrappers that send debug and info messages to Android's Log.
 */
package com.s1.lib.log;

import android.util.Log;

public final class SdkLog {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
