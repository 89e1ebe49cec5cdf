/*
 * Callback with two separate no-argument actions, so unlike ActionCallback it cannot be a lambda.
 */
package com.s1.lib.plugin.leisure.interfaces;

public interface DualActionCallback {
	void onFirstAction();
	void onSecondAction();
}
