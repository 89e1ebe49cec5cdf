package com.dornero.android.impl.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.s1.lib.internal.ServerRequest;
import com.s1.lib.internal.SkynetCore;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;

import java.util.HashMap;

/**
 * Sends the feedback form to the server while a cancelable progress dialog is shown.
 */
final class FeedbackClickListener
	implements View.OnClickListener
{
	final SkynetFeedbackActivity activity;
	final EditText descText;
	final EditText emailText;

	FeedbackClickListener(SkynetFeedbackActivity paramSkynetFeedbackActivity, EditText paramEditText1, EditText paramEditText2)
	{
		this.activity = paramSkynetFeedbackActivity;
		this.descText = paramEditText1;
		this.emailText = paramEditText2;
	}

	@Override
	public final void onClick(View paramView)
	{
		HashMap localHashMap;
		UserInterface localUserInterface = (UserInterface)PluginManager.getInstance((Context)null).getPlugin("user");
		String str1 = (String)localUserInterface.getExtendValue("PID");
		// A missing or empty player id is sent as an empty string, never null.
		String str2 = "";
		if (!TextUtils.isEmpty(str1))
			str2 = str1;
		String str3 = (String)localUserInterface.getExtendValue("GID");
		String str4 = "";
		if (!TextUtils.isEmpty(str3))
			str4 = str3;
		localHashMap = new HashMap();
		localHashMap.put("type", "0");
		// Both text fields are trimmed before sending. They are not checked for emptiness here.
		localHashMap.put("desc", this.descText.getText().toString().trim());
		localHashMap.put("email", this.emailText.getText().toString().trim());
		localHashMap.put("player_id", str2);
		localHashMap.put("game_id", str4);
		localHashMap.put("sdk_version", SkynetCore.getInstance().getSdkVersion());
		ProgressDialog localProgressDialog = new ProgressDialog(this.activity);
		localProgressDialog.setMessage(this.activity.stringTable.getString("feedback_going"));
		localProgressDialog.setOnCancelListener(new FeedbackCancelListener(this));
		// The dialog is shown before the request so it is visible while the request is pending.
		// The request callback receives it.
		localProgressDialog.show();
		ServerRequest.send("POST", "feedback/create", localHashMap, 4353, null, new FeedbackRequestCallback(this, localProgressDialog));
	}
}
