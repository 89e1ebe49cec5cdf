/*
 * Declares an asynchronous login check reported through a PluginResultHandler2, plus a nested
 * listener that receives a platform id and a parameter map.
 */
package com.s1.lib.plugin.leisure.interfaces;

import com.s1.lib.plugin.PluginResultHandler2;

import java.util.Map;

public interface MsdkLoginInterface {
	public interface WakeupListener {
		public abstract void onWakeup(int platId, Map<String, Object> params);
	}
	
	public void checkMsdkLogin(PluginResultHandler2 resultHandler);
}
