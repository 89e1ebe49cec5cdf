package com.dornero.android.impl.ui;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tmgp.swsw.R;

/**
 * Lets the player send feedback: a description, an email and a send button.
 */
public class SkynetFeedbackActivity extends Activity {
	/**
	 * The screen's texts by key, from string resources.
	 */
	final class StringTable {
		String getString(String key) {
			return SkynetFeedbackActivity.this.getString(getResources().getIdentifier(key, "string", getPackageName()));
		}
	}

	final StringTable stringTable = new StringTable();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skynet_feedback);
		findViewById(R.id.feedback_send).setOnClickListener(new FeedbackClickListener(this,
				findViewById(R.id.feedback_desc), findViewById(R.id.feedback_email)));
	}
}
