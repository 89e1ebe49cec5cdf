/*
 * Sends the package name, version code and channel id to app/update and, when the reply carries a
 * url, builds an UpdateInfo and starts a download through a CheckCallback subclass bound to an
 * UpdateHost. CheckCallback first reports the update, then copies the APK into the cache on a
 * background thread and hands its path back on the main thread. install opens that file with an
 * ACTION_VIEW intent of the APK mime type. Errors in the check or the download are only logged.
 */
package com.dornero.android.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.SdkEnvironment;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ServerRequest;
import com.s1.lib.log.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the SDK server for a newer version of the game, downloads its APK and installs it.
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";

	public interface Listener {
		void onUpdate(UpdateInfo info);
	}

	final Activity activity;
	final Listener listener;
	/**
	 * Bound to the main looper, so download results posted through it reach onApkDownloaded on the
	 * UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Activity activity, Listener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void checkUpdate() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("package", activity.getPackageName());
		try {
			params.put("version_code", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package is reported as version 0.
			params.put("version_code", 0);
		}
		params.put("channel_id", SdkEnvironment.getInstance().getChannelId());
		ServerRequest.send("GET", "app/update", params, 4353, null, new RequestCallback() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject result = new JSONObject(response.toString()).getJSONObject("result");
					// A reply without a url means no update and does nothing.
					if (result.has("url")) {
						UpdateHost host = new UpdateHost(UpdateManager.this, new UpdateInfo(result));
						new UpdateCheckCallback(host, activity, host.updateInfo.url, false).start();
					}
				} catch (JSONException e) {
					SdkLog.debug(TAG, "bad update reply: " + e.getMessage());
				}
			}

			@Override
			public void onError(ServerError error) {
				SdkLog.debug(TAG, "update check failed: " + error);
			}
		});
	}

	void install(UpdateInfo info, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start as a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * Reports a found update, then downloads its APK off the main thread.
	 */
	abstract class CheckCallback {
		final Activity activity;
		final String url;

		CheckCallback(Activity activity, String url, boolean silent) {
			this.activity = activity;
			this.url = url;
		}

		public File getDownloadFile() {
			// A fixed name in the cache dir, so each download overwrites the previous APK.
			return new File(activity.getCacheDir(), "update.apk");
		}

		protected abstract void onCheckUpdate();

		public abstract void onApkDownloaded(String path);

		void start() {
			// Runs on the calling thread, before the download starts.
			onCheckUpdate();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try (InputStream in = new URL(url).openStream();
							OutputStream out = new FileOutputStream(getDownloadFile())) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
						}
					} catch (IOException e) {
						SdkLog.debug(TAG, "download failed: " + e);
						// A failed download never calls onApkDownloaded; a partly written file may
						// stay in the cache.
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							onApkDownloaded(getDownloadFile().getPath());
						}
					});
				}
			}, "skynet-download").start();
		}
	}
}
