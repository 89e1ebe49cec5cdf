package com.quadania.android.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as Google Play reports them.
 */
public class StoreItemInfo {
	final String json;
	final String sku;

	public StoreItemInfo(String json) throws JSONException {
		this.json = json;
		sku = new JSONObject(json).getString("productId");
	}

	public String getJson() {
		return json;
	}
}
