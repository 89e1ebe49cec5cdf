package com.quadania.android;

/**
 * What Unity's scripts hand in to hear back from the plugin.
 */
public interface ICallback {
	void OnCallback(String result);
}
