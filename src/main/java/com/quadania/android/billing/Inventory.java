/*
 * Two maps keyed by product id: details from addStoreItemDetails and purchases from addPurchase.
 * Adding another entry with the same sku replaces the earlier one, so each map holds at most one
 * item per product. getAllOwnedSkus returns a new list, so changes to it leave the map as it is.
 */
package com.quadania.android.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products' details and the purchases that the store knows, by product id.
 */
public class Inventory {
	final Map<String, StoreItemInfo> detailsMap = new HashMap<>();
	final Map<String, Purchase> purchaseMap = new HashMap<>();

	void addPurchase(Purchase purchase) {
		purchaseMap.put(purchase.getSku(), purchase);
	}

	boolean hasPurchase(String sku) {
		return purchaseMap.containsKey(sku);
	}

	void addStoreItemDetails(StoreItemInfo info) {
		detailsMap.put(info.sku, info);
	}

	boolean hasDetails(String sku) {
		return detailsMap.containsKey(sku);
	}

	StoreItemInfo getStoreItemDetails(String sku) {
		return detailsMap.get(sku);
	}

	List<String> getAllOwnedSkus() {
		return new ArrayList<>(purchaseMap.keySet());
	}
}
