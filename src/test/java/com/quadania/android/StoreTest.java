/*
 * Tests StoreManager's billing path against a fake Play billing service bound through Host:
 * product lookups, a purchase finished through the activity result, refused purchases and restore.
 * Each test starts with gameWithStore. It binds the fake service before the game starts, so a bind
 * made during start-up gets it. It then registers a collector and empties it, so only messages
 * from the test's own calls are compared. The anonymous service records the size of each SKU list
 * it is asked about, so tests can check how a request was split.
 */
package com.quadania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.quadania.android.billing.InABHelper;
import com.quadania.android.billing.StoreManager;
import com.tencent.tmgp.swsw.GameTest;
import com.tencent.tmgp.swsw.MainActivity;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class StoreTest extends GameTest {
	/**
	 * Each JSON message StoreManager hands to the registered callback, in arrival order.
	 */
	private final List<String> callbacks = new ArrayList<>();
	/**
	 * One entry per getSkuDetails call: how many ids that call carried.
	 */
	private final List<Integer> groups = new ArrayList<>();
	private final IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
			groups.add(skus.getStringArrayList("ITEM_ID_LIST").size());
			return super.getSkuDetails(apiVersion, packageName, type, skus);
		}
	};

	private MainActivity gameWithStore() throws Exception {
		Host.bindPlayStore(app, store);
		MainActivity game = startGame().get();
		// Registering after start-up and then clearing drops anything delivered before the test's
		// own calls.
		StoreManager.RegisterCallback(callbacks::add);
		callbacks.clear();
		return game;
	}

	/**
	 * Minimal SKU details JSON. For example, details("gem") gives
	 * {"productId":"gem","price":"$0.99"}. Tests compare stored details against this same string.
	 */
	private static String details(String sku) {
		return "{\"productId\":\"" + sku + "\",\"price\":\"$0.99\"}";
	}

	@Test
	public void productsAreAskedInGroupsOfTwenty() throws Exception {
		gameWithStore();
		store.addProduct("p44", details("p44"));
		JSONArray ids = new JSONArray();
		for (int i = 0; i < 45; i++) {
			ids.put("p" + i);
		}
		StoreManager.RequestProducts(ids.toString());
		// 45 ids are split at twenty per call: 20 + 20 + 5 = 45. The third call therefore carries
		// p40 to p44, which is why p44 is the product the fake knows.
		assertEquals("[20, 20, 5]", groups.toString());
		assertEquals(details("p44"), StoreManager.GetProductJSONWithID("p44"));
		// A single Native_UpdateRecievedProducts message is expected for all three calls.
		assertEquals("[{\"Native_UpdateRecievedProducts\":[]}]", callbacks.toString());
	}

	@Test
	public void purchaseGoesThroughPlayAndProvidesTheProduct() throws Exception {
		MainActivity game = gameWithStore();
		store.addProduct("gem", details("gem"));
		store.acceptBuyIntents(app);
		StoreManager.RequestProducts("[\"gem\"]");
		assertTrue(StoreManager.CanMakePurchase());
		StoreManager.PurchaseProductWithID("gem", null);
		assertNotNull(shadowOf(game).getLastIntentSenderRequest());
		// The test expects CanMakePurchase to be false between sending the buy intent and getting
		// its result, and true again afterwards.
		assertFalse(StoreManager.CanMakePurchase());
		shadowOf(game).callOnActivityResult(InABHelper.REQUEST_CODE, Activity.RESULT_OK, new Intent()
				.putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.1\",\"productId\":\"gem\"}"));
		// Index 1 because index 0 holds the message from RequestProducts. The orderId GPA.1
		// becomes the transaction id and productId the product.
		assertEquals("{\"Native_ProvideContent\":{\"reward\":null,\"transaction\":{\"product\":\"gem\",\"id\":\"GPA.1\"}}}",
				callbacks.get(1));
		assertTrue(StoreManager.IsProductAvailable("gem"));
		assertTrue(StoreManager.CanMakePurchase());
	}

	@Test
	public void refusedAndMalformedPurchasesFail() throws Exception {
		MainActivity game = gameWithStore();
		store.addProduct("gem", details("gem"));
		StoreManager.RequestProducts("[\"gem\"]");
		StoreManager.PurchaseProductWithID("gem", null);
		StoreManager.PurchaseProductWithID("unknown", null);
		shadowOf(game).callOnActivityResult(InABHelper.REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
		shadowOf(game).callOnActivityResult(InABHelper.REQUEST_CODE, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{broken"));
		// One message from RequestProducts, then four failures: the gem purchase, the unknown
		// product, the cancelled result and the result whose purchase data is not valid JSON.
		assertEquals(5, callbacks.size());
		for (String callback : callbacks.subList(1, 5)) {
			assertEquals("{\"Native_PurchaseFinished\":\"failed\"}", callback);
		}
		assertFalse(StoreManager.IsProductAvailable("gem"));
	}

	@Test
	public void restoreFindsEarlierPurchases() throws Exception {
		gameWithStore();
		// The purchase exists only in the fake service, so IsProductAvailable can turn true only
		// if restore fetches it from there.
		store.addPurchase("{\"orderId\":\"GPA.7\",\"productId\":\"unlock\"}");
		StoreManager.RestoreCompletedTransactions();
		assertEquals("[{\"Native_RestoreFinished\":\"succeded\"}]", callbacks.toString());
		assertTrue(StoreManager.IsProductAvailable("unlock"));
	}
}
