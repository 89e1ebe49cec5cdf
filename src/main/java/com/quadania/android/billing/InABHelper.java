/*
 * Wraps the in-app billing service at API version 3 for "inapp" items. The constructor starts
 * binding, and inABService becomes usable only once the connection callback fires. Product details
 * are fetched in batches of 20, purchases are started through a buy intent whose result must be
 * passed back into HandleActivityResult, and past purchases can be restored. Results go into the
 * shared Inventory, and each outcome is reported as a keyed callback through the StoreManager
 * singleton. The canMakePurchase flag is cleared while a purchase is in flight and set again on
 * every failure path or when the activity result arrives.
 */
package com.quadania.android.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InABHelper {

	private static final String TAG = "InABHelper";

	/**
	 * Request code passed to startIntentSenderForResult; HandleActivityResult processes a result
	 * only when it carries this code.
	 */
	public static final int REQUEST_CODE = 1001;

	/**
	 * Null until onServiceConnected runs and again after a disconnect; methods that call it do not
	 * check, so they need the binding to be complete.
	 */
	IInAppBillingService inABService;

	/**
	 * Application context used for binding, unbinding and the package name; unbindService must be
	 * called on the same context that did the binding.
	 */
	Context context;
	
	Activity activity;
	
	/**
	 * False from the moment a buy intent is requested until its result is handled or a failure is
	 * reported.
	 */
	boolean canMakePurchase = true;

	
	/**
	 * Holds purchase records and store item details, filled by HandleActivityResult,
	 * RequestProducts and RestorePurchases.
	 */
	Inventory inventory = new Inventory();

	ServiceConnection inABServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			inABService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			inABService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	public InABHelper(Activity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();

		// setPackage makes the bind intent explicit, which bindService requires on current Android
		// versions.
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		context.bindService(serviceIntent, inABServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Returns false for foreign request codes so the caller can handle those results itself.
	 */
	public boolean HandleActivityResult(int requestCode, int resultCode,
			Intent data) {
		boolean result = true;
		if (requestCode == REQUEST_CODE) {
			// A missing RESPONSE_CODE defaults to 0, which counts as success when the result is
			// RESULT_OK.
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (resultCode == Activity.RESULT_OK && responseCode == 0) {
				try {
					// Malformed purchase JSON raises JSONException here or in Purchase, and that
					// path reports "failed" instead of providing content.
					JSONObject jo = new JSONObject(purchaseData);
					Purchase purchaseRecord = new Purchase("inapp",
							purchaseData, "DEVELOPER_SIGNATURE");
					inventory.addPurchase(purchaseRecord);

					// Native_ProvideContent receives this map, with the order id and SKU placed
					// under "transaction".
					HashMap<String, String> tranInfo = new HashMap<String, String>();
					tranInfo.put("id", purchaseRecord.getOrderId());
					tranInfo.put("product", purchaseRecord.getSku());
					HashMap<String, Object> product = new HashMap<String, Object>();
					product.put("transaction", tranInfo);
					product.put("reward", null);
					StoreManager.GetInstance().InvokeCallback(
							"Native_ProvideContent", product);
				} catch (JSONException e) {
					Log.d(TAG,
							"JSONExcepion occurs: failed to parse purchase data.");
					StoreManager.GetInstance().InvokeCallback(
							"Native_PurchaseFinished", "failed");
					e.printStackTrace();
				}
			} else {
				StoreManager.GetInstance().InvokeCallback(
						"Native_PurchaseFinished", "failed");
			}
			// Reset on success and on failure alike, so a new purchase can start after any result
			// for this request code.
			canMakePurchase = true;
		} else {
			result = false;
		}

		return result;
	}

	public void Dispose() {
		// Unbinds only while connected; if the connection never came up, nothing is unbound.
		if (inABService != null && inABServiceConnection != null
				&& context != null) {
			context.unbindService(inABServiceConnection);
		}
	}

	public void RequestProducts(String productIDsJSON) {
		try {
			JSONArray productIDs = new JSONArray(productIDsJSON);
			// Splits the ids into groups of 20, one getSkuDetails call each; for example, 45 ids
			// give 45 / 20 = 2 plus 1 for the remainder 5, so 3 groups of 20, 20 and 5.
			int productGroup = productIDs.length() / 20;
			if (productIDs.length() % 20 != 0)
				productGroup++;
			for (int i = 0; i < productGroup; i++) {
				ArrayList<String> productID = new ArrayList<String>();
				int loopStop = Math.min(20, productIDs.length() - i * 20);
				for (int j = 0; j < loopStop; j++) {
					productID.add(productIDs.getString(i * 20 + j));
				}
				Bundle querySkus = new Bundle();
				querySkus.putStringArrayList("ITEM_ID_LIST", productID);
				Bundle skuDetails = inABService.getSkuDetails(3,
						context.getPackageName(), "inapp", querySkus);
				int response = skuDetails.getInt("RESPONSE_CODE");
				// A batch with a nonzero response code adds no details, and the remaining batches
				// still run.
				if (response == 0) {
					ArrayList<String> responseList = skuDetails
							.getStringArrayList("DETAILS_LIST");
					for (String thisResponse : responseList) {
						inventory.addStoreItemDetails(new StoreItemInfo(
								thisResponse));
					}
				}
			}
			// Sent once after all batches; with an empty id array no batch runs, but this callback
			// still fires.
			StoreManager.GetInstance().InvokeCallback(
					"Native_UpdateRecievedProducts",
					inventory.getAllOwnedSkus());
		} catch (RemoteException e) {
			Log.d(TAG,
					"RemoteExcepion occurs: can't connect to the in-app billing services.");
			e.printStackTrace();
		} catch (JSONException e) {
			Log.d(TAG,
					"JSONExcepion occurs: illegal JSON parse failed.");
			e.printStackTrace();
		}
	}

	public boolean IsProductAvailable(String productID) {
		// Checks purchase records, not loaded product details.
		return inventory.hasPurchase(productID);
	}

	public String GetProductJSONWithID(String productID) {
		// Returns null until RequestProducts has loaded details for this id.
		return (inventory.hasDetails(productID)) ? inventory.getStoreItemDetails(productID).getJson() : null;
	}

	public void PurchaseProductWithID(String productID, String reward) {
		// Details must have been loaded by RequestProducts first; otherwise the else branch
		// reports "failed".
		StoreItemInfo itemInfo = inventory.getStoreItemDetails(productID);
		if(itemInfo != null){
			try {
				// Cleared before the remote call; each failure below sets it back and reports
				// "failed", while success leaves it false until HandleActivityResult runs.
				canMakePurchase = false;
				Bundle buyIntentBundle = inABService.getBuyIntent(3,
						context.getPackageName(), productID, "inapp",
						"bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
				int response = buyIntentBundle.getInt("RESPONSE_CODE");
				if (response == 0) {
					PendingIntent pendingIntent = buyIntentBundle
							.getParcelable("BUY_INTENT");
					// The result reaches the activity's onActivityResult with REQUEST_CODE and
					// must be forwarded to HandleActivityResult.
					activity.startIntentSenderForResult(
							pendingIntent.getIntentSender(), REQUEST_CODE,
							new Intent(), 0, 0, 0);
				} else {
					canMakePurchase = true;
					StoreManager.GetInstance().InvokeCallback("Native_PurchaseFinished", "failed");
				}
			} catch (RemoteException e) {
				Log.d(TAG,
						"RemoteExcepion occurs: can't connect to the in-app billing services.");
				e.printStackTrace();
				canMakePurchase = true;
				StoreManager.GetInstance().InvokeCallback("Native_PurchaseFinished", "failed");
			} catch (IntentSender.SendIntentException e) {
				Log.d(TAG, "Send intent exception occurs.");
				e.printStackTrace();
				canMakePurchase = true;
				StoreManager.GetInstance().InvokeCallback("Native_PurchaseFinished", "failed");
			}
		}else {
			canMakePurchase = true;
			StoreManager.GetInstance().InvokeCallback("Native_PurchaseFinished", "failed");
		}
		
	}

	public void FinishTransactionWithID(String transactionID, String reward) {
		;
	}

	public void RestoreCompletedTransactions() {
		// Clears the recorded purchases first, so only what the service returns stays in the
		// inventory.
		inventory.purchaseMap.clear();
		// Repeats RestorePurchases until it returns null, which happens on an error or when the
		// response has no continuation token.
		String continuationToken = RestorePurchases();
		while (continuationToken != null) {
			continuationToken = RestorePurchases();
		}
		StoreManager.GetInstance().InvokeCallback("Native_RestoreFinished",
				"succeded");
	}

	public boolean CanMakePurchase() throws RemoteException {
		// True only when billing is supported (response 0) and no purchase is in flight; a
		// RemoteException goes to the caller.
		return inABService.isBillingSupported(3, context.getPackageName(),
				"inapp") == 0 && canMakePurchase;
	}

	/**
	 * Makes one getPurchases call, records each purchase, and returns the continuation token, or
	 * null after reporting a failed response or catching an exception.
	 */
	String RestorePurchases() {
		try {
			Bundle purchases = inABService.getPurchases(3,
					context.getPackageName(), "inapp", null);
			int response = purchases.getInt("RESPONSE_CODE");
			if (response != 0) {
				StoreManager.GetInstance().InvokeCallback(
						"Native_RestoreFinished", "failed");
				return null;
			}
			purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			ArrayList<String> purchaseDataList = purchases
					.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = purchases
					.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

			String continuationToken = purchases.getString("INAPP_CONTINUATION_TOKEN");

			if (purchaseDataList != null) {
				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					// Signatures are matched to purchase data by index, so both lists must have
					// the same length.
					String signature = signatureList.get(i);
					inventory.addPurchase(new Purchase("inapp", purchaseData, signature));
				}
			}

			return continuationToken;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			Log.d(TAG,
					"JSONExcepion occurs: illegal JSON parse failed.");
			e1.printStackTrace();
		}
		return null;
	}
}
