package com.pay;

import android.app.Activity;

/** Stand-in for AndroidPay's set-up (a billing service, not rebuilt here): keeps what it is told. */
public class AndroidPay {
	public static Activity activity;
	public static String env;
	public static String offerId;

	public static void Initialize(Activity payActivity) {
		activity = payActivity;
	}

	public static void setEnv(String environment) {
		env = environment;
	}

	public static void setOfferId(String id) {
		offerId = id;
	}
}
