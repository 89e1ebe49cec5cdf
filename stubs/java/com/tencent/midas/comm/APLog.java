package com.tencent.midas.comm;

import android.util.Log;

/** Stand-in for Midas's log (a billing service). */
public class APLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
