package com.dornero.android.impl;

/**
 * Gives the check's news to the manager's listener.
 */
final class ListenerNotifier implements Runnable {
	final UpdateCheckCallback callback;

	ListenerNotifier(UpdateCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.host.manager.listener.onUpdate(callback.host.updateInfo);
	}
}
