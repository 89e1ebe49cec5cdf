package com.dornero.android.impl.ui;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * The player gave up waiting: the screen stays open and the late reply is not shown.
 */
final class FeedbackCancelListener implements DialogInterface.OnCancelListener {
	final FeedbackClickListener listener;

	FeedbackCancelListener(FeedbackClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(listener.activity, listener.activity.stringTable.getString("feedback_canceled"),
				Toast.LENGTH_SHORT).show();
	}
}
