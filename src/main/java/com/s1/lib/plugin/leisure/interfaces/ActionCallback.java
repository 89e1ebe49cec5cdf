/*
 * Single no-argument callback with no result, for firing one action.
 */
package com.s1.lib.plugin.leisure.interfaces;

public interface ActionCallback {
	void onAction();
}
