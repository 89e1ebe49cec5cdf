package com.dornero.android.impl.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;

final class FeedbackRequestCallback implements RequestCallback {
	final FeedbackClickListener listener;
	final ProgressDialog dialog;

	FeedbackRequestCallback(FeedbackClickListener listener, ProgressDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		if (answer("feedback_sent")) {
			listener.activity.finish();
		}
	}

	@Override
	public void onError(ServerError error) {
		answer("feedback_failed");
	}

	/**
	 * Dismisses the dialog and tells the player; false where the player cancelled the dialog, so
	 * that nobody waits for this reply any more.
	 */
	private boolean answer(String key) {
		if (!dialog.isShowing()) {
			return false;
		}
		dialog.dismiss();
		Toast.makeText(listener.activity, listener.activity.stringTable.getString(key), Toast.LENGTH_SHORT).show();
		return true;
	}
}
