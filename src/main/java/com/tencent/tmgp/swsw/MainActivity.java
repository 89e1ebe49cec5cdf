/*
 * Runs a Unity game inside a PlayerActivity and bridges it to the Skynet SDK. Unity calls public
 * methods such as login, purchaseProduct and the share methods, and the SDK callbacks answer by
 * sending string messages to the Unity object "SDKManager" rather than returning values. onCreate
 * initializes the SDK, creates the main-thread Handler and registers the wakeup listener, and the
 * lifecycle overrides forward their events to Skynet. The static isCallback flag is shared between
 * loginListener and the delayed check started for weixin logins, so a login that never reports
 * back reopens the login screen.
 */
package com.tencent.tmgp.swsw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.quadania.android.PlayerActivity;
import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.SkynetUser;
import com.tencent.tmgp.swsw.utils.Utils;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends PlayerActivity {
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Created in onCreate; checkLoginCallback posts to it, so a weixin login needs onCreate to
	 * have run first.
	 */
	private static Handler handler;
	/**
	 * Static so the delayed check and the listener read one flag; login resets it only for weixin,
	 * and each loginListener callback sets it true.
	 */
	private static boolean isCallback = false;
	private boolean isFirstLogin = false;

	/**
	 * Shared by every snsLogin call made from login; outcomes reach Unity as SDKManager messages
	 * or on-screen tips.
	 */
	private Skynet.ILoginListener loginListener = new Skynet.ILoginListener() {
		@Override
		public void onComplete(Object json) {
			Log.d(TAG, "onComplete json:" + json.toString());
			// Set before parsing, so even a malformed reply stops the 8-second fallback from
			// reopening the login screen.
			MainActivity.isCallback = true;
			JSONObject obj = null;
			String openId = null;
			try {
				obj = new JSONObject(json.toString());
				// A reply without open_id throws JSONException, so Unity gets no snsLoginSuccess
				// message and no tip is shown.
				openId = obj.getString("open_id");

				MainActivity.this.showTip("授权成功");
				UnityPlayer.UnitySendMessage("SDKManager", "snsLoginSuccess",
						openId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int errorCode, String msg) {
			Log.d("snsLogin", "" + errorCode);
			MainActivity.isCallback = true;
			// Codes are matched one by one: 1001, 1007 and any unlisted code only reopen the login
			// screen, 1003 and 1004 close it naming the platform, and the rest show a tip first or
			// instead.
			if (1000 == errorCode) {
				MainActivity.this.showTip("未安装微信，请安装微信后再登录");
			} else if (1001 == errorCode) {
				UnityPlayer.UnitySendMessage("SDKManager", "showLoginScreen",
						"");
			} else if (1002 == errorCode) {
				MainActivity.this.showTip("网络错误，请检查网络再重试");
			} else if (1003 == errorCode) {
				UnityPlayer.UnitySendMessage("SDKManager", "closeLoginScreen",
						"weixin");
			} else if (1004 == errorCode) {
				UnityPlayer.UnitySendMessage("SDKManager", "closeLoginScreen",
						"qq");
			} else if (1005 == errorCode) {
				MainActivity.this.showTip("授权过期，需重新授权登录");
				UnityPlayer.UnitySendMessage("SDKManager", "showLoginScreen",
						"");
			} else if (1006 == errorCode) {
				MainActivity.this.showTip("网络错误，请检查网络再重试");
				UnityPlayer.UnitySendMessage("SDKManager", "showLoginScreen",
						"");
			} else if (1007 == errorCode) {
				UnityPlayer.UnitySendMessage("SDKManager", "showLoginScreen",
						"");
			} else {
				UnityPlayer.UnitySendMessage("SDKManager", "showLoginScreen",
						"");
			}
		}

		@Override
		public void onCancel() {
			MainActivity.isCallback = true;

			MainActivity.this.showTip("登入授权失败");
			UnityPlayer.UnitySendMessage("SDKManager", "showLoginScreen", "");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLedouSDK();
		// Bound to the main looper, so the delayed login check runs on the UI thread.
		handler = new Handler(getMainLooper());

		Skynet.setMsdkWakeupListener(new Skynet.MsdkWakeupListener() {
			@Override
			public void onWakeup(int ret, Map<String, Object> data) {
				Log.d("onWakeup", "" + ret);
				// Only wakeup result 3003 is handled; it must carry both platform values as
				// Integer entries in data.
				if (3003 == ret) {
					int pre = ((Integer) data.get("pre_login_platform"))
							.intValue();
					int type = ((Integer) data.get("login_platform"))
							.intValue();
					String scheme = "";
					// Example: pre 0 and type 1 give getChangeType 2, so scheme becomes "2-qq"; a
					// type other than 0, 1 or 2 leaves only the digit.
					scheme = scheme
							+ MainActivity.this.getChangeType(pre, type);
					if (type == 0) {
						scheme = scheme + "-weixin";
					} else if (type == 1) {
						scheme = scheme + "-qq";
					} else if (type == 2) {
						scheme = scheme + "-quicklogin";
					}
					if (Skynet.isAuthorized()) {
						UnityPlayer.UnitySendMessage("SDKManager",
								"showOtherLoginPanel", scheme);
					} else {
						UnityPlayer.UnitySendMessage("SDKManager",
								"showOtherLoginPanel", scheme);
					}
				}
			}
		});
		Skynet.onActivityCreate(this);

		this.isFirstLogin = true;
	}

	// Maps the previous and current login platform (0 = weixin, 1 = qq) to a switch code.
	private int getChangeType(int pre, int type) {
		// Worked cases: pre 0, type 0 returns 1; pre 1, type 1 returns 3; pre 0, type 2 matches no
		// pair and falls through to 0.
		if ((pre != 0) || (type != 0)) {
			if ((pre == 0) && (type == 1))
				return 2;
			if ((pre == 1) && (type == 1))
				return 3;
			if ((pre == 1) && (type == 0))
				return 4;
		} else {
			return 1;
		}
		return 0;
	}

	private void initLedouSDK() {
		SkynetSettings skynetSettings = new SkynetSettings(
				"YOUR_APP_KEY", "YOUR_APP_SECRET");
		Skynet.initialize(this, skynetSettings,
				new Skynet.SkynetInterface() {
					@Override
					public void onUserLoggedIn(SkynetUser user) {
						Log.d(MainActivity.TAG, "user id:" + user.userID);
						Log.d(MainActivity.TAG, "user name:" + user.username);
					}

					@Override
					public void onSdkInitializeCompleted() {
						// Values 1, 2 and 3 send "on", "off" and "last" to Unity; any other status
						// sends nothing.
						switch (Skynet.getSoundStatus()) {
						case 1:
							UnityPlayer.UnitySendMessage("SDKManager",
									"setSoundStatus", "on");
							break;
						case 2:
							UnityPlayer.UnitySendMessage("SDKManager",
									"setSoundStatus", "off");
							break;
						case 3:
							UnityPlayer.UnitySendMessage("SDKManager",
									"setSoundStatus", "last");
							break;
						}
					}
				}, false);
	}

	/**
	 * The listener ignores every outcome, so a guest login sends nothing to Unity and leaves
	 * isCallback unchanged.
	 */
	public void guestLogin() {
		Skynet.guestLogin(this, null, new Skynet.ILoginListener() {
			@Override
			public void onComplete(Object json) {
			}

			@Override
			public void onError(int errorCode, String msg) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * strType picks the platform passed to snsLogin: "weixin" 0, "qq" 1, "quickLogin" 2; any other
	 * string returns without starting a login.
	 */
	public void login(String strType) {
		int type = 0;
		if (strType.equals("weixin")) {
			type = 0;

			// Only weixin logins reset the flag and arm the 8-second fallback; qq and quickLogin
			// rely on the listener alone.
			MainActivity.isCallback = false;
			checkLoginCallback();
		} else if (strType.equals("qq")) {
			type = 1;
		} else {
			if (!strType.equals("quickLogin")) {
				return;
			}
			type = 2;
		}
		Skynet.snsLogin(this, type, null, this.loginListener);
	}

	// Shows the login screen again if no login callback arrived within 8 seconds.
	private void checkLoginCallback() {
		// Posted once per weixin login; a second login within 8 seconds resets the same static
		// flag, so each pending check reads the latest value.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("snsLogin", "isCallback:" + MainActivity.isCallback);
				if (!MainActivity.isCallback)
					UnityPlayer.UnitySendMessage("SDKManager",
							"showLoginScreen", "");
			}
		}, 8000L);
	}

	public void logout() {
		Skynet.logout(this);
	}

	public void purchaseProduct(String productID) {
		Log.d("purchaseProduct", productID);

		// The purchase starts only after checkMsdkLogin reports completion; error 1005 asks Unity
		// for the re-login screen, and other errors are only logged.
		Skynet.checkMsdkLogin(new Skynet.MsdkLoginCheckListener() {
			@Override
			public void onError(int errorCode, String msg) {
				Log.d("purchaseProduct", "errorCode:" + errorCode);
				if (errorCode == 1005)
					UnityPlayer.UnitySendMessage("SDKManager",
							"showReLoginScreen", "");
			}

			@Override
			public void onComplete() {
				Skynet.purchaseProduct(MainActivity.this, productID,
						new Skynet.PurchaseCallback() {
							@Override
							public void onPurchaseSucceeded(String skuId) {
								// Unity receives the SKU id reported by the SDK; a failed purchase
								// only shows a tip.
								UnityPlayer.UnitySendMessage("SDKManager",
										"purchaseProductSuccess", skuId);
							}

							@Override
							public void onPurchaseFailed(String skuId,
									String msg) {
								MainActivity.this.showTip("购买失败");
							}
						});
			}

			@Override
			public void onCancel() {
				MainActivity.this.showTip("取消购买");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown");
		// Back opens the SDK exit dialog instead of the default handling, and returning false
		// reports the key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Skynet.showExit(this, new Skynet.ExitCallback() {
				@Override
				public void onExitConfirmed() {
					MainActivity.this.finish();
					// Ends the process right after finish is requested, so the app does not stay
					// alive in the background.
					System.exit(0);
				}

				@Override
				public void onExitCanceled() {
				}
			});
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showTip(String tip) {
		Utils.showTip(this, tip);
	}

	public void showFirstLogin() {
		showTip("单机游戏，数据无法同步到其他设备；卸载游戏会导致数据丢失。");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		Skynet.setCurrentActivity(this);
		Skynet.onResume(this);

		// Clears, on the first resume, the flag that onCreate set.
		if (this.isFirstLogin)
			this.isFirstLogin = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
		Skynet.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart");
		Skynet.onActivityRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
		Skynet.onActivityStop(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each intent delivered to the running activity is passed on to Skynet.
		Skynet.onNewIntent(intent);
	}

	public void sendQQShareMessage(String index) {
		Log.d("sendQQShareMessage", index);

		Skynet.QQShareMessage qqShareMsg = new Skynet.QQShareMessage();
		qqShareMsg.msgTargetUrl = "http://share.example/";
		qqShareMsg.msgType = 1;
		qqShareMsg.shareTo = 0;
		qqShareMsg.msgTitle = "甩我甩我";
		// The index string from Unity is inserted unchanged into the summary text.
		qqShareMsg.msgSummary = ("我在甩我甩我中闯到了第" + index + "关，快来超越我吧");

		// Screenshot of the current window: the decor view's drawing cache becomes a bitmap, which
		// is JPEG-compressed at quality 100 into the message's image bytes.
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		qqShareMsg.msgImage = baos.toByteArray();

		Skynet.sendQQShareMessage(this, qqShareMsg);
	}

	public void sendWeixinMessage(String index) {
		Log.d("sendWeixinMessage", index);

		Skynet.WeixinMessage wm = new Skynet.WeixinMessage();
		// Takes the same screenshot as sendQQShareMessage and attaches it as wm.image.
		wm.isUserDefaultModule = false;
		wm.msgType = 2;
		wm.msgShareType = 1;
		wm.fieldText = "甩我甩我";
		wm.msgDescription = ("我在甩我甩我中闯到了第" + index + "关，快来超越我吧");

		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		wm.image = baos.toByteArray();

		// Both callbacks are empty, so Unity gets no notice of whether the share succeeded.
		Skynet.sendWeixinMessage(wm, new Skynet.CallBack() {
			@Override
			public void onSucceeded() {
			}

			@Override
			public void onFailed(String msg) {
			}
		});
	}
}
