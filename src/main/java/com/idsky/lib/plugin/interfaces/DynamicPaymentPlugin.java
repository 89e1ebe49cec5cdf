/*
 * Contract for a payment channel: pay takes a parameter map and answers through a
 * PluginResultHandler, and onResume, onPause and onDestroy follow activity events. The map
 * SkynetPayment builds for pay holds context, id, name and price, plus order.id and order.price
 * for server-created orders.
 */
package com.idsky.lib.plugin.interfaces;

import android.app.Activity;

import com.idsky.lib.bean.PaymentMethod;
import com.idsky.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.Plugin;

import java.util.HashMap;

/**
 * A payment channel that the payment plugin hands a purchase to.
 */
public abstract class DynamicPaymentPlugin extends Plugin {
	public abstract void pay(HashMap<String, Object> payParams, PluginResultHandler callback);
	public abstract int getCreateOrderPoint(PaymentMethod method);
	public abstract long geNonce();
	public abstract String getSign();
	public abstract boolean isEnabled();
	public abstract void onResume(Activity activity);
	public abstract void onPause(Activity activity);
	public abstract void onDestroy(Activity activity);
}
