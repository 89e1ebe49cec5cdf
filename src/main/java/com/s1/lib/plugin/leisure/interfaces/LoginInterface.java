/*
 * Declares two login overloads, one by type with extras and a UserInterface.LoginListener and one
 * with a string and a result handler, plus logout, SNS token get and clear, and a View factory.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;
import android.view.View;

import com.s1.lib.plugin.PluginResultHandler2;

import java.util.Map;

public interface LoginInterface {
	public void login(Activity activity, int loginType, Map<String, Object> extras, UserInterface.LoginListener listener);
	public void logout(Activity activity);
	
	public void getSnsToken(Activity activity, String extraInfo, PluginResultHandler2 handler);
	public void clearSnsToken();
	public View onCreateView(Activity activity, String extraInfo, PluginResultHandler2 handler);
	/**
	 * Same signature as WeixinInterface.login, so a class implementing both interfaces needs only
	 * one method.
	 */
	public void login(Activity act, String extraInfo, PluginResultHandler2 cb);
}
