/*
 * Submits user feedback when its view is clicked. It gathers the player and game ids from the user
 * plugin, the trimmed text of both fields and the SDK version, and shows a progress dialog. It
 * then posts the form to feedback/create, passing the dialog and this listener to the request
 * callback. A cancel listener that holds this listener is attached to the dialog.
 */
package com.dornero.android.impl.ui;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.s1.lib.internal.ServerRequest;
import com.s1.lib.internal.SkynetCore;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;

import java.util.HashMap;

final class FeedbackClickListener
	implements View.OnClickListener
{
	final SkynetFeedbackActivity activity;
	final EditText descText;
	final EditText emailText;

	FeedbackClickListener(SkynetFeedbackActivity activity, EditText descText, EditText emailText)
	{
		this.activity = activity;
		this.descText = descText;
		this.emailText = emailText;
	}

	@Override
	public final void onClick(View view)
	{
		// The cast assumes the plugin registered as "user" implements UserInterface, and that its
		// PID and GID extend values are strings.
		UserInterface user = (UserInterface)PluginManager.getInstance(null).getPlugin("user");
		String pid = (String)user.getExtendValue("PID");
		// Empty or null ids are sent as empty strings rather than left out, so every request
		// carries all six keys.
		String playerId = "";
		if (!TextUtils.isEmpty(pid))
			playerId = pid;
		String gid = (String)user.getExtendValue("GID");
		String gameId = "";
		if (!TextUtils.isEmpty(gid))
			gameId = gid;
		HashMap params = new HashMap();
		params.put("type", "0");
		params.put("desc", this.descText.getText().toString().trim());
		params.put("email", this.emailText.getText().toString().trim());
		params.put("player_id", playerId);
		params.put("game_id", gameId);
		params.put("sdk_version", SkynetCore.getInstance().getSdkVersion());
		// The dialog is shown before the request goes out and is handed to the request callback
		// together with this listener.
		ProgressDialog progressDialog = new ProgressDialog(this.activity);
		progressDialog.setMessage(this.activity.stringTable.getString("feedback_going"));
		progressDialog.setOnCancelListener(new FeedbackCancelListener(this));
		progressDialog.show();
		ServerRequest.send("POST", "feedback/create", params, 4353, null, new FeedbackRequestCallback(this, progressDialog));
	}
}
