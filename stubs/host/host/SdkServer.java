package host;

import com.s1.lib.config.SkynetConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the SDK's servers (a game's server, not rebuilt here): one HTTP server on 127.0.0.1
 * that computes its answer to each request from what it was sent, and keeps the params each path
 * last received.
 */
public class SdkServer {
	public final Map<String, Map<String, String>> received = new LinkedHashMap<>();
	/** The version code of a newer game that the update check offers; 0: none. */
	public volatile int newerVersionCode;
	/** Whether the offered update asks to be installed. */
	public volatile boolean installUpdate;
	private final HttpServer server;
	private int orders;

	public SdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Points the SDK's settings for both environments at this server. */
	public void pointSdkHere() {
		SkynetConfig.productionServer = url();
		SkynetConfig.testServer = url();
		SkynetConfig.midasPayUrl = url() + "tx_msdk_pay";
		SkynetConfig.midasPayTestUrl = url() + "tx_msdk_pay";
		SkynetConfig.applyEnv();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		params.putAll(parse(body.hasNext() ? body.next() : null));
		received.put(path, params);
		int status = 200;
		String answer;
		switch (path) {
		case "sns/msdkLogin":
			if (params.getOrDefault("openid", "").isEmpty()) {
				status = 400;
				answer = "{\"error\":\"openid missing\"}";
			} else {
				answer = "{\"result\":{\"token_key\":\"" + hash("key" + params.get("openid")) + "\",\"token_secret\":\""
						+ hash("secret" + params.get("openid") + params.get("openkey")) + "\"}}";
			}
			break;
		case "feedback/create":
			if (params.getOrDefault("desc", "").isEmpty()) {
				status = 400;
				answer = "{\"error\":\"desc is empty\"}";
			} else {
				answer = "{\"result\":{\"id\":" + params.get("desc").length() + "}}";
			}
			break;
		case "tx_msdk_pay":
			if (params.getOrDefault("openid", "").isEmpty() || !params.containsKey("payitem")) {
				answer = "{\"ret\":1001,\"msg\":\"param error\"}";
			} else {
				answer = "{\"ret\":0,\"url_params\":\"/v1/r/" + params.get("appid") + "/pay?payitem=" + params.get("payitem")
						+ "&token=" + hash(params.get("openid") + params.get("payitem") + params.get("app_metadata")) + "\"}";
			}
			break;
		case "order/create":
			answer = "{\"result\":{\"id\":\"order-" + (++orders) + "-" + params.get("product_id") + "\",\"price\":"
					+ params.get("price") + "}}";
			break;
		case "app/update":
			if (Integer.parseInt(params.get("version_code")) < newerVersionCode) {
				answer = "{\"result\":{\"version\":\"" + newerVersionCode + "\",\"url\":\"" + url() + "update/app.apk\",\"is_install\":"
						+ installUpdate + "}}";
			} else {
				answer = "{\"result\":{}}";
			}
			break;
		case "update/app.apk":
			answer = "APK of version " + newerVersionCode;
			break;
		default:
			status = 404;
			answer = "{\"error\":\"no such path\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new LinkedHashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String hash(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.substring(0, 16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
