/*
 * A user plugin that the facade reads and writes directly: currentUser is set on login and cleared
 * on logout. getExtendValue answers two keys, PID with the current user's id (null while logged
 * out) and GID with the game_id config value; other keys give null.
 */
package com.dornero.android.impl;

import android.content.Context;

import com.dornero.android.SkynetUser;
import com.s1.lib.internal.SkynetCore;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;

/**
 * Holds the logged-in player; null while nobody is logged in.
 */
public class SkynetUserPlugin extends Plugin implements UserInterface {
	public SkynetUser currentUser;

	@Override
	protected void onInitialize(Context applicationContext) {
	}

	@Override
	public Object getExtendValue(String key) {
		if ("PID".equals(key)) {
			return currentUser == null ? null : currentUser.userID;
		}
		if ("GID".equals(key)) {
			return SkynetCore.getInstance().getConfigValue("game_id");
		}
		return null;
	}
}
