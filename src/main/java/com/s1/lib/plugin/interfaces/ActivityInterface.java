/*
 * Plugin contract for in-game activity features: showing registration, rank and activity views,
 * fetching activity lists, rewards and notices, and reporting scores and game data. Results come
 * back through PluginResultHandler2 arguments, or through the nested ActivityCallback for
 * showActivityView.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler2;

import java.util.Map;

public interface ActivityInterface extends PluginBaseInterface {
	/**
	 * Told when an activity view closes.
	 */
	public interface ActivityCallback {
	}

	public boolean isExistActivity();
	public void showRegistInfoView(Activity activity, PluginResultHandler2 resultHandler);
	public void showRankView(Activity activity, PluginResultHandler2 resultHandler);
	public String getActivityInfo();
	public void onUserLogin();
	public void register(String name, String phone, PluginResultHandler2 resultHandler);
	public void reportActivityScore(float score, String identifier, boolean silent);
	/**
	 * A V2 variant that takes the same parameters as the showType overload of getActivityList.
	 */
	public void getActivityListV2(int showType, PluginResultHandler2 resultHandler);
	/**
	 * One overload selects by showType; the other passes free-form string extras instead.
	 */
	public void getActivityList(int showType, PluginResultHandler2 resultHandler);
	public void getActivityRewards(String activityId, PluginResultHandler2 resultHandler);
	/**
	 * The two showActivityView overloads differ only in passing a wish-ticket count or a map of
	 * string-keyed maps.
	 */
	public void showActivityView(Activity activity, int activityId, int wishTicketNumber, ActivityCallback callback);
	public void showActivityView(Activity activity, int activityId, Map<String, Map<String, Object>> gameCurrencyInfos, ActivityCallback callback);
	public void getActivityList(Map<String, String> extras, PluginResultHandler2 resultHandler);
	public void reportGameData(String reportType, Map<String, String> data, PluginResultHandler2 handler);
	public void getActivityNotice(int showType, Map<String, Object> extras, PluginResultHandler2 resultHandler);
}
