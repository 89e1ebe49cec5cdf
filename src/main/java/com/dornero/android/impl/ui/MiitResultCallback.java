package com.dornero.android.impl.ui;

import com.s1.lib.plugin.leisure.interfaces.ActionCallback;

/**
 * Starts the game once the player confirms the notice.
 */
final class MiitResultCallback implements ActionCallback {
	final SkynetSplashActivity activity;

	MiitResultCallback(SkynetSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.startGameAndFinish();
	}
}
