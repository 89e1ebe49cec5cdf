/*
 * Receives a plugin operation's outcome as a HandlerResult.
 */
package com.s1.lib.plugin;

public interface PluginResultHandler2 {
	void onHandlePluginResult(HandlerResult result);
}
