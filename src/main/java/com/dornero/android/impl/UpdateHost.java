package com.dornero.android.impl;

/**
 * Ties one found update to the manager that checks and installs it.
 */
final class UpdateHost {
	final UpdateManager manager;
	final UpdateInfo updateInfo;

	UpdateHost(UpdateManager manager, UpdateInfo updateInfo) {
		this.manager = manager;
		this.updateInfo = updateInfo;
	}
}
