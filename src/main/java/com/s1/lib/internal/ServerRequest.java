package com.s1.lib.internal;

import android.os.Handler;
import android.os.Looper;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.log.SdkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * An HTTP request to the SDK server, made off the main thread; its outcome reaches the callback on
 * the main thread.
 */
public final class ServerRequest {
	private static final String TAG = "ServerRequest";
	/** err_code of a request that got no HTTP answer. */
	public static final int ERROR_NETWORK = -2;

	/**
	 * @param pathOrUrl a path resolved against the current environment's server, or a whole URL
	 * @param params GET params go into the query, POST params into a form body
	 */
	public static void send(final String method, String pathOrUrl, Map<String, ?> params, int flags,
			Object extra, final RequestCallback callback) {
		String url = pathOrUrl.startsWith("http") ? pathOrUrl : SkynetConfig.server + pathOrUrl;
		final String query = encode(params);
		final boolean post = "POST".equalsIgnoreCase(method);
		final String fullUrl = post || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object outcome = execute(method, fullUrl, post ? query : null);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (outcome instanceof ServerError) {
							callback.onError((ServerError) outcome);
						} else {
							callback.onResponse(outcome);
						}
					}
				});
			}
		}, "skynet-request").start();
	}

	private static Object execute(String method, String url, String body) {
		SdkLog.debug(TAG, method + " " + url);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ascii(url)).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String text = in == null ? "" : read(in);
			conn.disconnect();
			return code < 400 ? text : new ServerError(code, text);
		} catch (IOException e) {
			return new ServerError(ERROR_NETWORK, e.toString());
		}
	}

	/**
	 * Percent-encodes the characters that a URL can't carry as they are (a URL is ASCII); the rest
	 * is sent as given.
	 */
	private static String ascii(String url) {
		StringBuilder sb = new StringBuilder();
		url.codePoints().forEach(c -> sb.append(c < 0x80 ? String.valueOf((char) c)
				: URLEncoder.encode(new String(Character.toChars(c)), StandardCharsets.UTF_8)));
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	private static String encode(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			try {
				for (Map.Entry<String, ?> entry : params.entrySet()) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					Object value = entry.getValue();
					sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}
}
