/*
 * Plugin base whose only share method ignores its activity and data, so subclasses must override
 * it to share anything.
 */
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.Plugin;

import java.util.HashMap;

public abstract class QQAbstract extends Plugin implements QQShareInterface {

	@Override
	public void sendQQShareMessage(Activity activity, HashMap<String, Object> data) {
	}

}
