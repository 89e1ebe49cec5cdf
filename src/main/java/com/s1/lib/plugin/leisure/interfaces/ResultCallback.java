/*
 * Pairs a boolean success query with a no-argument result notification.
 */
package com.s1.lib.plugin.leisure.interfaces;

public interface ResultCallback {
	boolean isSuccess();
	void onResult();
}
