/*
 * Mirrors five lifecycle stages as no-argument calls, and implementers must supply all five.
 */
package com.s1.lib.plugin.leisure.interfaces;

public interface LifecycleListener {
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
}
