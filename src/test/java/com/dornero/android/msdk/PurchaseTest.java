/*
 * Tests the purchase path through MainActivity and the midas_pay plugin. Orders and pay-token
 * requests are read back from server.received, and the last payment request from
 * APMidasPayAPI.lastRequest. Outcomes are checked through toasts, Unity messages, or the handler,
 * which records each result's status and data as one string.
 */
package com.dornero.android.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.idsky.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.PluginManager;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.tmgp.swsw.GameTest;
import com.tencent.tmgp.swsw.MainActivity;
import com.unity3d.player.UnityPlayer;

import host.Host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends GameTest {
	private final List<String> results = new ArrayList<>();
	private final PluginResultHandler handler = result -> results.add(result.status + " " + result.data);

	private MainActivity loggedInGame() throws Exception {
		// Cleared so that a test can tell whether any payment request was made.
		APMidasPayAPI.lastRequest = null;
		MainActivity game = startGame().get();
		logIn(game, "weixin", "wx-1");
		return game;
	}

	@Test
	public void unpaidPurchaseTellsThePlayer() throws Exception {
		MainActivity game = loggedInGame();
		game.purchaseProduct("swsw.gem.60");
		settle();
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		// The weixin purchase creates an order carrying the product id, then asks for a pay token
		// whose payitem joins the product id, an amount and a count with asterisks, here
		// swsw.gem.60*60.0*1, plus weixin=1.
		assertEquals("swsw.gem.60", server.received.get("order/create").get("product_id"));
		Map<String, String> token = server.received.get("tx_msdk_pay");
		assertEquals("swsw.gem.60*60.0*1", token.get("payitem"));
		assertEquals("1", token.get("weixin"));
		APMidasGoodsRequest request = (APMidasGoodsRequest) APMidasPayAPI.lastRequest;
		// For weixin the request carries the login's access key and the hy_gameid session id, and
		// the token URL carries the same payitem.
		assertEquals("access-wx-1", request.openKey);
		assertEquals("hy_gameid", request.sessionId);
		assertTrue(request.goodsTokenUrl.contains("payitem=swsw.gem.60*60.0*1"));
	}

	@Test
	public void paidPurchaseReachesUnity() throws Exception {
		MainActivity game = loggedInGame();
		// The payment API is told to report the next payment as paid, so the product id must reach
		// Unity's purchaseProductSuccess message.
		APMidasPayAPI.answerNextPaid();
		game.purchaseProduct("swsw.gem.300");
		settle();
		assertTrue(UnityPlayer.messages.contains("SDKManager.purchaseProductSuccess(swsw.gem.300)"));
	}

	@Test
	public void unknownProductFailsWithoutPaying() throws Exception {
		MainActivity game = loggedInGame();
		// An unknown product id fails with the same toast before any payment request is made.
		game.purchaseProduct("swsw.nothing");
		settle();
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertNull(APMidasPayAPI.lastRequest);
	}

	@Test
	public void qqPayUsesOrderPriceAndPayToken() throws Exception {
		MainActivity game = startGame().get();
		logIn(game, "qq", "qq-1");
		HashMap<String, Object> params = new HashMap<>();
		params.put("context", game);
		params.put("id", "gift");
		params.put("name", "10+2 Gems");
		params.put("price", 6f);
		params.put("order.id", "o-1");
		params.put("order.price", 3f);
		((Midas) PluginManager.getInstance(app).getPlugin("midas_pay")).pay(params, handler);
		settle();
		Map<String, String> token = server.received.get("tx_msdk_pay");
		// order.price 3 becomes 30.0 in payitem, ten times the order price, while price 6 is not
		// used. The name 10+2 Gems is expected as 10.2Gems, with '+' turned into '.', spaces
		// dropped and the result repeated around '*'.
		assertEquals("gift*30.0*1", token.get("payitem"));
		assertEquals("10.2Gems*10.2Gems", token.get("goodsmeta"));
		assertEquals("o-1", token.get("app_metadata"));
		assertFalse(token.containsKey("weixin"));
		APMidasGoodsRequest request = (APMidasGoodsRequest) APMidasPayAPI.lastRequest;
		// QQ sends the pay key rather than the access key, with the kp_actoken session type. The
		// weixin flag is absent, and the unpaid answer reaches the handler as ERROR pay failed.
		assertEquals("pay-qq-1", request.openKey);
		assertEquals("kp_actoken", request.sessionType);
		assertEquals("[ERROR pay failed]", results.toString());
	}

	@Test
	public void payWithoutLoginOrClientFails() throws Exception {
		MainActivity game = startGame().get();
		HashMap<String, Object> params = new HashMap<>();
		// The map holds only a context and there is no login, so pay reports the not-installed
		// error to the handler and shows a toast.
		params.put("context", game);
		((Midas) PluginManager.getInstance(app).getPlugin("midas_pay")).pay(params, handler);
		settle();
		assertEquals("[ERROR Weixin/QQ no install.]", results.toString());
		assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payTokenFailuresReachTheCaller() {
		PayTokenCallback callback = new PayTokenCallback(new Midas(), null, null, handler);
		// A nonzero ret passes the raw reply through as the error data. Unparsable text still
		// gives an error, but its data must not contain that text.
		callback.onResponse("{\"ret\":1001,\"msg\":\"param error\"}");
		callback.onResponse("not json");
		assertEquals("ERROR {\"ret\":1001,\"msg\":\"param error\"}", results.get(0));
		assertTrue(results.get(1).startsWith("ERROR ") && !results.get(1).contains("not json"));
	}

	@Test
	public void midasAnswerCountsAsPaidOnlyWithPayStateZero() {
		// payState 1 reports nothing. payState 0 with resultMsg ok gives OK ok, and resultCode 2
		// then gives ERROR pay failed even with payState 0. MidasPayNeedLogin has its own error,
		// so four calls yield three results.
		MidasPayCallbackAdapter adapter = new MidasPayCallbackAdapter(new Midas(), handler);
		APMidasResponse response = new APMidasResponse();
		response.payState = 1;
		adapter.MidasPayCallBack(response);
		response.payState = 0;
		response.resultMsg = "ok";
		adapter.MidasPayCallBack(response);
		response.resultCode = 2;
		adapter.MidasPayCallBack(response);
		adapter.MidasPayNeedLogin();
		assertEquals("[OK ok, ERROR pay failed, ERROR MidasPayNeedLogin]", results.toString());
	}

	@Test
	public void backAsksBeforeLeavingTheGame() throws Exception {
		MainActivity game = startGame().get();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(game.isFinishing());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Host.exitDuring captures the exit call made while the positive button is clicked and
		// settled, and returns it as text.
		String exit = Host.exitDuring(() -> {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			try {
				settle();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("System.exit(0)", exit);
		assertTrue(game.isFinishing());
	}
}
