/*
 * Keeps the raw purchase JSON and its signature, and parses orderId and productId from that JSON
 * at construction. A missing productId throws JSONException, while a missing orderId becomes an
 * empty string.
 */
package com.quadania.android.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Google Play reports it.
 */
public class Purchase {
	final String itemType;
	final String json;
	final String signature;
	final String orderId;
	final String sku;

	public Purchase(String itemType, String json, String signature) throws JSONException {
		this.itemType = itemType;
		this.json = json;
		this.signature = signature;
		JSONObject object = new JSONObject(json);
		orderId = object.optString("orderId");
		sku = object.getString("productId");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}
}
