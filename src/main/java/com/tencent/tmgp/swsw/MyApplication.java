/*
 * Forwards application creation to Skynet right after Application's own onCreate.
 */
package com.tencent.tmgp.swsw;

import android.app.Application;

import com.dornero.android.Skynet;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Skynet.onApplicationCreate(this);
	}
}
