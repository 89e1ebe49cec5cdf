/*
 * Update-check callback tied to a host's update manager. When the APK finishes downloading, it
 * installs it if the host's update info asks for that. It reports the check result to the
 * manager's listener, posted on the manager's handler.
 */
package com.dornero.android.impl;

import android.app.Activity;

final class UpdateCheckCallback extends UpdateManager.CheckCallback
{
	final UpdateHost host;

	UpdateCheckCallback(UpdateHost host, Activity activity, String url, boolean silent)
	{
		// CheckCallback is an inner class of UpdateManager, so this qualified super call makes
		// host.manager its enclosing instance.
		host.manager.super(activity, url, false);
		this.host = host;
	}

	@Override
	public final void onApkDownloaded(String path)
	{
		if (this.host.updateInfo.is_install)
			this.host.manager.install(this.host.updateInfo, getDownloadFile().getPath());
	}

	@Override
	protected final void onCheckUpdate()
	{
		com.s1.lib.log.SdkLog.debug("CheckCallbackImpl", "appUpdateV2 activity == null");
		if (this.host.manager.listener != null)
			this.host.manager.handler.post(new ListenerNotifier(this));
	}
}
