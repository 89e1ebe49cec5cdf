package com.s1.lib.plugin.leisure.interfaces;

public interface UserInterface {
	public interface LoginListener {
		void onComplete(Object result);
		void onError(int code, String msg);
		void onCancel();
	}

	/**
	 * "PID" gives the logged-in player's id and "GID" the game's id.
	 */
	public Object getExtendValue(String key);
}
