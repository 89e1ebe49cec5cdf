package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for MSDK (a sign-in service, not rebuilt here). It keeps the observer and one login
 * record and answers every login through the observer on the main looper. Nobody can sign in
 * unless the start's file or a test sets the account; which clients count as installed is set the
 * same way. Shares are printed and kept.
 */
public class WGPlatform {
	/** Flag of a local login that finds no record. */
	public static final int FLAG_NO_LOCAL_RECORD = -2;
	/** Flag of a login the user cancelled. */
	public static final int FLAG_USER_CANCEL = 1001;

	public static LoginRet account;
	/** The user has left the sign-in screen open: logins get no answer. */
	public static boolean userAway;
	public static final Set<EPlatform> installed = EnumSet.noneOf(EPlatform.class);
	public static LoginRet record = new LoginRet();
	public static WGPlatformObserver observer;
	public static MsdkBaseInfo baseInfo;
	public static final List<Map<String, Object>> shares = new ArrayList<>();
	static Class<?> gameActivity;

	/** Lets the account with these tokens sign in on that platform (WeGame.WXPLATID or QQPLATID). */
	public static void signInAs(int platform, String openId, String accessToken, String payToken) {
		account = new LoginRet();
		account.platform = platform;
		account.open_id = openId;
		account.pf = "android";
		account.pf_key = "pfkey-" + openId;
		account.token.add(new TokenRet(platform == WeGame.WXPLATID ? 3 : 1, accessToken));
		account.token.add(new TokenRet(2, payToken));
	}

	public static boolean IsDifferentActivity(Activity activity) {
		return gameActivity != null && gameActivity != activity.getClass();
	}

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		gameActivity = activity.getClass();
		baseInfo = info;
	}

	public static void WGSetPermission(int permission) {
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
		observer = platformObserver;
	}

	/** An intent with the extra wakeup_flag is a wakeup from a client (platform, open_id, desc). */
	public static void handleCallback(Intent intent) {
		if (intent == null || !intent.hasExtra("wakeup_flag")) {
			return;
		}
		final WakeupRet ret = new WakeupRet();
		ret.flag = intent.getIntExtra("wakeup_flag", 0);
		ret.platform = intent.getIntExtra("platform", 0);
		ret.open_id = intent.getStringExtra("open_id");
		ret.desc = intent.getStringExtra("desc");
		post(new Runnable() {
			@Override
			public void run() {
				observer.OnWakeupNotify(ret);
			}
		});
	}

	public static boolean WGIsPlatformInstalled(EPlatform platform) {
		return installed.contains(platform);
	}

	public static void WGLogin(EPlatform platform) {
		LoginRet ret = new LoginRet();
		if (account != null && (platform == EPlatform.ePlatform_None || platform.id == account.platform)) {
			account.copyTo(record);
			record.copyTo(ret);
		} else {
			ret.flag = FLAG_USER_CANCEL;
			ret.desc = "user cancelled";
		}
		notifyLogin(ret);
	}

	public static void WGQrCodeLogin(EPlatform platform) {
		WGLogin(platform);
	}

	public static void WGLoginWithLocalInfo() {
		LoginRet ret = new LoginRet();
		if (record.open_id.isEmpty()) {
			ret.flag = FLAG_NO_LOCAL_RECORD;
			ret.desc = "no local login record";
		} else {
			record.copyTo(ret);
		}
		notifyLogin(ret);
	}

	public static void WGGetLoginRecord(LoginRet ret) {
		record.copyTo(ret);
	}

	public static void WGLogout() {
		record = new LoginRet();
	}

	public static void WGRefreshWXToken() {
	}

	public static void WGSendToQQ(int scene, String title, String summary, String targetUrl, byte[] image) {
		share("qq", scene, title, summary, image).put("url", targetUrl);
	}

	public static void WGSendToWeixinWithPhoto(int scene, String title, String desc, byte[] image) {
		share("weixin", scene, title, desc, image);
	}

	private static Map<String, Object> share(String to, int scene, String title, String desc, byte[] image) {
		Map<String, Object> share = new LinkedHashMap<>();
		share.put("to", to);
		share.put("scene", scene);
		share.put("title", title);
		share.put("desc", desc);
		share.put("image", image);
		shares.add(share);
		System.out.println("MSDK share to " + to + ": " + title + " / " + desc + " / "
				+ (image == null ? 0 : image.length) + " image bytes");
		return share;
	}

	public static void onRestart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestory(Activity activity) {
	}

	private static void notifyLogin(final LoginRet ret) {
		if (userAway) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				observer.OnLoginNotify(ret);
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
