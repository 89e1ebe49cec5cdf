package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasBaseRequest;

/**
 * Stand-in for Midas (a billing service, not rebuilt here). It keeps the last request and answers
 * each pay through the callback on the main looper: not paid, unless a test's own call to
 * answerNextPaid set the next answer to paid.
 */
public class APMidasPayAPI {
	public static final int RESULT_NOT_PAID = 2;
	public static String env = "release";
	public static boolean logEnable;
	public static APMidasBaseRequest lastRequest;
	private static boolean nextPaid;

	/** For tests only. */
	public static void answerNextPaid() {
		nextPaid = true;
	}

	public static void setEnv(String environment) {
		env = environment;
	}

	public static void setLogEnable(boolean enable) {
		logEnable = enable;
	}

	public static void init(Activity activity, APMidasBaseRequest request) {
	}

	public static void launchPay(Activity activity, APMidasBaseRequest request, final IAPMidasPayCallBack callback) {
		keep("launchPay", request);
		final APMidasResponse response = new APMidasResponse();
		response.resultCode = nextPaid ? 0 : RESULT_NOT_PAID;
		response.payState = nextPaid ? 0 : -1;
		response.resultMsg = nextPaid ? "paid" : "not paid";
		nextPaid = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.MidasPayCallBack(response);
			}
		});
	}

	public static void launchWeb(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
		keep("launchWeb", request);
	}

	private static void keep(String call, APMidasBaseRequest request) {
		lastRequest = request;
		System.out.println("Midas " + call + " (" + env + "): " + request.getClass().getSimpleName() + " openId="
				+ request.openId + " saveValue=" + request.saveValue + " payChannel=" + request.mpInfo.payChannel);
	}
}
