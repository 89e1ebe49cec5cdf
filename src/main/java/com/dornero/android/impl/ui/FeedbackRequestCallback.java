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
		// A dialog the player cancelled means nobody waits for this reply any more.
		if (!dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
		tell("feedback_sent");
		listener.activity.finish();
	}

	@Override
	public void onError(ServerError error) {
		if (!dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
		tell("feedback_failed");
	}

	private void tell(String key) {
		Toast.makeText(listener.activity, listener.activity.stringTable.getString(key), Toast.LENGTH_SHORT).show();
	}
}
