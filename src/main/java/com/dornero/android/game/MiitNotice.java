/*
 * Shows a dialog that back and outside touches cannot close, so the only way out is the confirm
 * button, which calls the callback's onAction. The caller's next step therefore waits until the
 * player confirms.
 */
package com.dornero.android.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.s1.lib.plugin.leisure.interfaces.ActionCallback;
import com.tencent.tmgp.swsw.R;

/**
 * The notice that the regulator asks games to show before they start.
 */
public class MiitNotice {
	public void show(Activity activity, final ActionCallback callback) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.miit_notice_title)
				.setMessage(R.string.miit_notice)
				.setCancelable(false)
				.setPositiveButton(R.string.miit_notice_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onAction();
					}
				})
				.show();
	}
}
