/*
 * Gives Plugin subclasses a do-nothing base for ActivityInterface, so a concrete plugin overrides
 * only the calls it supports. Each method shown either has an empty body or returns a fixed
 * default. None of them ever calls the PluginResultHandler2 or ActivityCallback it receives, so a
 * caller waiting on a reply gets none unless a subclass overrides that method.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler2;

import java.util.Map;

public abstract class ActivityAbstract extends Plugin implements ActivityInterface {

	@Override
	public boolean isExistActivity() {
		// Fixed at false, so a subclass that does not override this reports false whatever else it
		// implements.
		return false;
	}

	@Override
	public void showRegistInfoView(Activity activity, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void showRankView(Activity activity, PluginResultHandler2 resultHandler) {
	}

	@Override
	public String getActivityInfo() {
		// Returns null rather than an empty string, so callers must null-check the result.
		return null;
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void register(String name, String phone, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void reportActivityScore(float score, String identifier, boolean silent) {
	}

	/**
	 * Empty override of Plugin's initialization hook, so a subclass that needs setup with the
	 * application context must override it.
	 */
	@Override
	protected void onInitialize(Context applicationContext) {
	}

	@Override
	public void getActivityListV2(int showType, PluginResultHandler2 resultHandler) {
	}
	
	@Override
	public void getActivityList(int showType, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void getActivityRewards(String activityId, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void showActivityView(Activity activity, int activityId, int wishTicketNumber, ActivityCallback callback) {
	}

	@Override
	public void showActivityView(Activity activity, int activityId, Map<String, Map<String, Object>> gameCurrencyInfos, ActivityCallback callback) {
	}
	
	@Override
	public void getActivityList(Map<String, String> extras, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void reportGameData(String reportType, Map<String, String> data,
			PluginResultHandler2 handler) {
	}

	@Override
	public void getActivityNotice(int showType, Map<String, Object> extras, PluginResultHandler2 resultHandler) {
		
	}
	

}
