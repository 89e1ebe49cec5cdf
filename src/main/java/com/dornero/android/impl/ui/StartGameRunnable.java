/*
 * Lets startGameAndFinish run as a posted Runnable, such as a delayed task on a view.
 */
package com.dornero.android.impl.ui;

final class StartGameRunnable implements Runnable {
	final SkynetSplashActivity activity;

	StartGameRunnable(SkynetSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startGameAndFinish();
	}
}
