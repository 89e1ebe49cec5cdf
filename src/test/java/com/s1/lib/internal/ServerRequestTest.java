/*
 * Tests ServerRequest.send against the local SdkServer and the reading of SDK settings. A reply,
 * an HTTP error and an unreachable server must each reach the callback on the main looper. settle
 * runs the main looper until no skynet- thread is alive, so outcomes is filled before the asserts
 * read it.
 */
package com.s1.lib.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.tmgp.swsw.GameTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ServerRequestTest extends GameTest {
	private final List<Object> outcomes = new ArrayList<>();
	private final RequestCallback callback = new RequestCallback() {
		@Override
		public void onResponse(Object response) {
			// Checks that a result is delivered on the main looper's thread rather than on the
			// thread that did the request.
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			outcomes.add(response);
		}

		@Override
		public void onError(ServerError error) {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			outcomes.add(error);
		}
	};

	@Test
	public void replyReachesTheCallback() throws Exception {
		ServerRequest.send("GET", "sns/msdkLogin", Collections.singletonMap("openid", "a b"), 4353, null, callback);
		settle();
		// The server records decoded params, so the space in "a b" must come through encoding and
		// decoding unchanged.
		assertEquals("a b", server.received.get("sns/msdkLogin").get("openid"));
		assertTrue(outcomes.get(0).toString().contains("token_key"));
	}

	@Test
	public void httpErrorAndUnreachableServerReachOnError() throws Exception {
		ServerRequest.send("POST", "no/such/path", null, 4353, null, callback);
		ServerRequest.send("GET", "http://127.0.0.1:1/sns/msdkLogin", null, 4353, null, callback);
		settle();
		ServerError first = (ServerError) outcomes.get(0);
		ServerError second = (ServerError) outcomes.get(1);
		// The two requests can finish in either order, so the 404 from the unknown path is picked
		// by its code. The other outcome is the one from port 1, where nothing listens.
		ServerError http = first.err_code == 404 ? first : second;
		ServerError network = first == http ? second : first;
		assertTrue(http.err_detail.contains("no such path"));
		assertEquals(ServerRequest.ERROR_NETWORK, network.err_code);
	}

	@Test
	public void settingsComeFromTheShippedFile() {
		assertEquals("2051", SkynetCore.getInstance(app).getConfigValue("game_id"));
		assertEquals("10000", SdkEnvironment.getInstance().getChannelId());
	}
}
