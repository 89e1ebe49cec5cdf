/*
 * Turns a product id into payment parameters from a JSON asset keyed by product id, then pays
 * through the midas_pay plugin. When the current payment method needs a server-side order, it
 * first posts order/create and adds the returned order id, and the price if there is one, to the
 * parameters. Each outcome, lookup and parse failures included, reaches the caller's
 * PluginResultHandler2 as a HandlerResult. showExit and getSoundStatus serve the facade's exit
 * dialog and sound setting.
 */
package com.dornero.android.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dornero.android.msdk.Midas;
import com.idsky.lib.bean.PaymentMethod;
import com.idsky.lib.plugin.PluginResult;
import com.idsky.lib.plugin.PluginResultHandler;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.ServerRequest;
import com.s1.lib.internal.SkynetCore;
import com.s1.lib.plugin.HandlerResult;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler2;
import com.s1.lib.plugin.interfaces.LedouPaymentAbstract;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sells the products of the shipped product list through the midas_pay plugin.
 */
public class SkynetPayment extends LedouPaymentAbstract {
	/**
	 * Read afresh on every purchase; its top-level object maps product ids to objects with at
	 * least name and price.
	 */
	static final String PRODUCTS_FILE = "skynet_products.json";

	@Override
	public void purchaseProduct(final Activity activity, final String productIdentifier,
			final PluginResultHandler2 callback) {
		final HashMap<String, Object> params = new HashMap<>();
		try {
			// optJSONObject gives null for an unknown id, which ends the purchase with ERROR
			// before any payment plugin is looked up.
			JSONObject product = readProducts(activity).optJSONObject(productIdentifier);
			if (product == null) {
				callback.onHandlePluginResult(new HandlerResult(HandlerResult.Status.ERROR, "unknown product " + productIdentifier));
				return;
			}
			params.put("context", activity);
			params.put("id", productIdentifier);
			params.put("name", product.getString("name"));
			// The price goes out as a float: an entry {"name": "60 gems", "price": 6} yields id,
			// name "60 gems" and price 6.0f, plus the activity as context.
			params.put("price", (float) product.getDouble("price"));
		} catch (IOException | JSONException e) {
			callback.onHandlePluginResult(new HandlerResult(HandlerResult.Status.ERROR, e.toString()));
			return;
		}
		final Midas midas = (Midas) PluginManager.getInstance(activity).getPlugin("midas_pay");
		PaymentMethod method = Midas.getPayMethod(activity);
		// Methods that need no server order pay at once with the four local parameters.
		if (!method.needCreateOrderFromServer) {
			pay(midas, params, callback);
			return;
		}
		HashMap<String, Object> order = new HashMap<>();
		order.put("product_id", productIdentifier);
		order.put("price", params.get("price"));
		order.put("method_id", method.methodId);
		ServerRequest.send("POST", "order/create", order, 4353, null, new RequestCallback() {
			@Override
			public void onResponse(Object response) {
				try {
					// The reply must wrap the order in result with an id; a missing id or an
					// unparseable body ends with ERROR and no payment.
					JSONObject result = new JSONObject(response.toString()).getJSONObject("result");
					params.put("order.id", result.getString("id"));
					// order.price is only set when the server's result has a price.
					if (result.has("price")) {
						params.put("order.price", (float) result.getDouble("price"));
					}
				} catch (JSONException e) {
					callback.onHandlePluginResult(new HandlerResult(HandlerResult.Status.ERROR, e.getMessage()));
					return;
				}
				pay(midas, params, callback);
			}

			@Override
			public void onError(ServerError error) {
				callback.onHandlePluginResult(new HandlerResult(HandlerResult.Status.ERROR, error.toString()));
			}
		});
	}

	private void pay(Midas midas, HashMap<String, Object> params, final PluginResultHandler2 callback) {
		midas.pay(params, new PluginResultHandler() {
			@Override
			public void onHandlePluginResult(PluginResult result) {
				// PluginResult has only OK and ERROR, so the status maps one to one and the data
				// passes through unchanged.
				callback.onHandlePluginResult(new HandlerResult(result.status == PluginResult.Status.OK
						? HandlerResult.Status.OK : HandlerResult.Status.ERROR, result.data));
			}
		});
	}

	private static JSONObject readProducts(Activity activity) throws IOException, JSONException {
		try (InputStream in = activity.getAssets().open(PRODUCTS_FILE)) {
			// The \A delimiter makes next() return the whole stream as one token, so the file is
			// read in one piece as UTF-8.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	/**
	 * The shipped sound setting: 1 on, 2 off, 3 as last time.
	 */
	@Override
	public int getSoundStatus() {
		// parseInt throws NumberFormatException when sound_status is missing or not a whole
		// number.
		return Integer.parseInt(SkynetCore.getInstance().getConfigValue("sound_status"));
	}

	@Override
	public void showExit(Activity activity, final PluginResultHandler2 cb) {
		// Exit reports OK and cancel reports CANCEL; closing the dialog with back or an outside
		// touch calls neither listener, so cb is not called then.
		new AlertDialog.Builder(activity)
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cb.onHandlePluginResult(new HandlerResult(HandlerResult.Status.OK));
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cb.onHandlePluginResult(new HandlerResult(HandlerResult.Status.CANCEL));
					}
				})
				.show();
	}
}
