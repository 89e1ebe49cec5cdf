/*
 * Empty base for LoginInterface on top of Plugin: login, logout and the token methods do nothing,
 * and onCreateView returns null. It leaves login(Activity, String, PluginResultHandler2)
 * unimplemented, so every concrete subclass must supply that overload.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;
import android.view.View;

import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler2;

import java.util.Map;

public abstract class LoginAbstract extends Plugin implements LoginInterface {
	
	@Override
	public void login(Activity activity, int loginType, Map<String, Object> extras,
			UserInterface.LoginListener listener) {
		
	}
	
	@Override
	public void logout(Activity activity) {
		
	}
	
	@Override
	public void getSnsToken(Activity activity, String extraInfo,
			PluginResultHandler2 handler) {
		
	}
	
	@Override
	public void clearSnsToken() {
		
	}
	
	@Override
	public View onCreateView(Activity activity, String extraInfo,
			PluginResultHandler2 handler) {
		return null;
	}

}
