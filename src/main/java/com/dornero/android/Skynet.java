/*
 * Routes the game's calls to plugins fetched by name from PluginManager, and turns each plugin's
 * HandlerResult or login result into the game's own callback interfaces. Two static fields carry
 * state: the Application saved by onApplicationCreate, which each lookup here uses, and the
 * SkynetInterface saved by initialize, which is told of each login. The user plugin's currentUser
 * is the login state: snsLogin sets it, logout clears it and isAuthorized reads it.
 */
package com.dornero.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Toast;

import com.dornero.android.impl.SkynetPayment;
import com.dornero.android.impl.SkynetUserPlugin;
import com.dornero.android.impl.UpdateInfo;
import com.dornero.android.impl.UpdateManager;
import com.dornero.android.msdk.Msdk;
import com.dornero.android.msdk.MsdkUserManager;
import com.s1.lib.internal.SkynetCore;
import com.s1.lib.plugin.HandlerResult;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler2;
import com.s1.lib.plugin.leisure.interfaces.MsdkLoginInterface;
import com.s1.lib.plugin.leisure.interfaces.QQShareInterface;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;
import com.s1.lib.plugin.leisure.interfaces.WeixinInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's facade: the game calls these static methods, and they reach the plugins.
 */
public final class Skynet {
	/**
	 * Game-side hooks: onUserLoggedIn runs after a successful snsLogin, before that call's own
	 * listener, and onSdkInitializeCompleted runs as the last step of initialize.
	 */
	public interface SkynetInterface {
		void onUserLoggedIn(SkynetUser user);
		void onSdkInitializeCompleted();
	}

	public interface ILoginListener extends UserInterface.LoginListener {
	}

	public interface MsdkWakeupListener extends MsdkLoginInterface.WakeupListener {
	}

	/**
	 * Receives checkMsdkLogin's outcome: OK maps to onComplete, ERROR to onError with the result
	 * data as the code, and any other status to onCancel.
	 */
	public interface MsdkLoginCheckListener {
		void onComplete();
		void onError(int errorCode, String msg);
		void onCancel();
	}

	/**
	 * msg in onPurchaseFailed is String.valueOf of the plugin's result data, so a null payload
	 * arrives as the text "null".
	 */
	public interface PurchaseCallback {
		void onPurchaseSucceeded(String skuId);
		void onPurchaseFailed(String skuId, String msg);
	}

	public interface ExitCallback {
		void onExitConfirmed();
		void onExitCanceled();
	}

	public interface CallBack {
		void onSucceeded();
		void onFailed(String msg);
	}

	/**
	 * Share fields that sendQQShareMessage copies one by one into the map for the qq plugin.
	 */
	public static class QQShareMessage {
		public String msgTargetUrl;
		public int msgType;
		public int shareTo;
		public String msgTitle;
		public String msgSummary;
		public byte[] msgImage;
	}

	public static class WeixinMessage {
		public boolean isUserDefaultModule;
		/** 1 is a text message; its text goes out as the text, any other type's as the title. */
		public int msgType;
		public int msgShareType;
		public String fieldText;
		public String msgDescription;
		public byte[] image;
	}

	/**
	 * Set by onApplicationCreate; until then every plugin lookup passes null to PluginManager.
	 */
	private static Application application;
	/**
	 * Set by initialize; may be null, which snsLogin checks before notifying.
	 */
	private static SkynetInterface skynetInterface;

	/**
	 * Calls both getInstance methods with the Application before any Activity exists;
	 * setCurrentActivity later relies on the no-argument SkynetCore.getInstance().
	 */
	public static void onApplicationCreate(Application app) {
		application = app;
		SkynetCore.getInstance(app);
		PluginManager.getInstance(app);
	}

	/**
	 * Plugins are fetched anew on each call and cast by the typed helpers below; a plugin of
	 * another class under that name makes the cast throw ClassCastException.
	 */
	private static Object plugin(String name) {
		return PluginManager.getInstance(application).getPlugin(name);
	}

	private static Msdk msdk() {
		return (Msdk) plugin("login");
	}

	private static SkynetPayment payment() {
		return (SkynetPayment) plugin("payment");
	}

	private static SkynetUserPlugin userPlugin() {
		return (SkynetUserPlugin) plugin("user");
	}

	public static void initialize(final Activity activity, SkynetSettings settings, SkynetInterface callback,
			boolean flag) {
		skynetInterface = callback;
		SkynetCore core = SkynetCore.getInstance(activity);
		core.setCurrentActivity(activity);
		// Fetches each plugin once up front and discards the result; the typed helpers fetch them
		// again by the same names later.
		for (String name : new String[] { "login", "midas_pay", "payment", "user", "qq", "weixin" }) {
			plugin(name);
		}
		payment().initialize(activity, settings.appKey, settings.appSecret,
				core.getConfigValue("channel_id"), null);
		// Only a found update reaches onUpdate, which shows a short toast with its version; a
		// failed check is only logged inside UpdateManager.
		new UpdateManager(activity, new UpdateManager.Listener() {
			@Override
			public void onUpdate(UpdateInfo info) {
				Toast.makeText(activity, "正在下载新版本 " + info.version, Toast.LENGTH_SHORT).show();
			}
		}).checkUpdate();
		callback.onSdkInitializeCompleted();
	}

	public static int getSoundStatus() {
		return payment().getSoundStatus();
	}

	public static void snsLogin(Activity activity, int type, Map<String, Object> extras, final ILoginListener listener) {
		msdk().login(activity, type, extras, new UserInterface.LoginListener() {
			@Override
			public void onComplete(Object result) {
				// The JSON holds the login info plus the plugin's result under "result": info with
				// open_id a and user_id b and result {x: 1} give open_id a, user_id b and result
				// {"x":1}. The result must be a Map, or the cast throws ClassCastException.
				Map<String, Object> login = MsdkUserManager.getLoginInfo();
				JSONObject json = new JSONObject(login);
				try {
					json.put("result", new JSONObject((Map<?, ?>) result));
				} catch (JSONException e) {
					// Rethrown unchecked, so on a JSON error the listener gets no callback at all.
					throw new IllegalStateException(e);
				}
				SkynetUser user = new SkynetUser((String) login.get("open_id"), (String) login.get("user_id"));
				// Stored before any callback, so isAuthorized is already true when the game's
				// hooks run.
				userPlugin().currentUser = user;
				if (skynetInterface != null) {
					skynetInterface.onUserLoggedIn(user);
				}
				// The listener gets the JSON text, not the raw map.
				listener.onComplete(json.toString());
			}

			@Override
			public void onError(int code, String msg) {
				listener.onError(code, msg);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}

	public static void guestLogin(Activity activity, Map<String, Object> extras, ILoginListener listener) {
		// The same flow as snsLogin with the guest login type.
		snsLogin(activity, MsdkUserManager.TYPE_GUEST, extras, listener);
	}

	public static void logout(Activity activity) {
		msdk().logout(activity);
		// Cleared after the MSDK logout, so isAuthorized turns false.
		userPlugin().currentUser = null;
	}

	public static boolean isAuthorized() {
		return userPlugin().currentUser != null;
	}

	public static void checkMsdkLogin(final MsdkLoginCheckListener listener) {
		msdk().checkMsdkLogin(new PluginResultHandler2() {
			@Override
			public void onHandlePluginResult(HandlerResult result) {
				if (result.status == HandlerResult.Status.OK) {
					listener.onComplete();
				} else if (result.status == HandlerResult.Status.ERROR) {
					// result.data must be an Integer here; any other type throws
					// ClassCastException inside the handler.
					listener.onError((Integer) result.data, "msdk login check failed");
				} else {
					listener.onCancel();
				}
			}
		});
	}

	public static void purchaseProduct(Activity activity, final String productId, final PurchaseCallback callback) {
		payment().purchaseProduct(activity, productId, new PluginResultHandler2() {
			@Override
			public void onHandlePluginResult(HandlerResult result) {
				if (result.status == HandlerResult.Status.OK) {
					callback.onPurchaseSucceeded(productId);
				} else {
					callback.onPurchaseFailed(productId, String.valueOf(result.data));
				}
			}
		});
	}

	public static void showExit(Activity activity, final ExitCallback callback) {
		payment().showExit(activity, new PluginResultHandler2() {
			@Override
			public void onHandlePluginResult(HandlerResult result) {
				if (result.status == HandlerResult.Status.OK) {
					callback.onExitConfirmed();
				} else {
					callback.onExitCanceled();
				}
			}
		});
	}

	public static void setMsdkWakeupListener(MsdkWakeupListener listener) {
		Msdk.setMsdkWakeupListener(listener);
	}

	public static void onActivityCreate(Activity activity) {
		msdk().onCreate(activity);
	}

	/**
	 * Keeps the core and the payment plugin on the same foreground activity; call it whenever the
	 * game's activity changes.
	 */
	public static void setCurrentActivity(Activity activity) {
		SkynetCore.getInstance().setCurrentActivity(activity);
		payment().setCurrentActivity(activity);
	}

	/**
	 * Resume and pause go to both MSDK and payment; restart, stop and new intents go to MSDK
	 * alone.
	 */
	public static void onResume(Activity activity) {
		msdk().onResume(activity);
		payment().onResume(activity);
	}

	public static void onPause(Activity activity) {
		msdk().onPause(activity);
		payment().onPause(activity);
	}

	public static void onActivityRestart(Activity activity) {
		msdk().onRestart(activity);
	}

	public static void onActivityStop(Activity activity) {
		msdk().onStop(activity);
	}

	public static void onNewIntent(Intent intent) {
		msdk().onNewIntent(intent);
	}

	public static void sendQQShareMessage(Activity activity, QQShareMessage message) {
		HashMap<String, Object> data = new HashMap<>();
		data.put(QQShareInterface.TITLE_KEY, message.msgTitle);
		data.put(QQShareInterface.SUMMARY_KEY, message.msgSummary);
		data.put(QQShareInterface.TARGET_URL_KEY, message.msgTargetUrl);
		data.put(QQShareInterface.IMAGE_KEY, message.msgImage);
		data.put(QQShareInterface.MSG_TYPE_KEY, message.msgType);
		data.put(QQShareInterface.SHARE_TO_KEY, message.shareTo);
		((QQShareInterface) plugin("qq")).sendQQShareMessage(activity, data);
	}

	/**
	 * The callback hears OK, or otherwise the result data as text.
	 */
	public static void sendWeixinMessage(WeixinMessage message, final CallBack callback) {
		HashMap<String, Object> data = new HashMap<>();
		data.put(message.msgType == 1 ? WeixinInterface.TEXT_KEY : WeixinInterface.TITLE_KEY, message.fieldText);
		data.put(WeixinInterface.DESC_KEY, message.msgDescription);
		data.put(WeixinInterface.IMAGE_BYTE_KEY, message.image);
		data.put(WeixinInterface.SHARE_TYPE_KEY, message.msgShareType);
		data.put(WeixinInterface.MSG_TYPE_KEY, message.msgType);
		((WeixinInterface) plugin("weixin")).sendWeixinMessage(data, new PluginResultHandler2() {
			@Override
			public void onHandlePluginResult(HandlerResult result) {
				if (result.status == HandlerResult.Status.OK) {
					callback.onSucceeded();
				} else {
					callback.onFailed(String.valueOf(result.data));
				}
			}
		});
	}
}
