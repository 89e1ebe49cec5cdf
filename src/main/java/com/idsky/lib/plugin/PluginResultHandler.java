/*
 * Receives a PluginResult; SkynetPayment.pay turns it into a HandlerResult.
 */
package com.idsky.lib.plugin;

public interface PluginResultHandler {
	void onHandlePluginResult(PluginResult result);
}
