/*
 * Tests the feedback screen. The send helper fills the description and email fields, taps send and
 * checks that a progress dialog appears. Each test then lets the request finish with settle and
 * checks what the server received, the toast shown and whether the screen closes.
 */
package com.dornero.android.impl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.tencent.tmgp.swsw.GameTest;
import com.tencent.tmgp.swsw.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends GameTest {
	private SkynetFeedbackActivity send(String desc, String email) {
		SkynetFeedbackActivity screen = Robolectric.buildActivity(SkynetFeedbackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.feedback_desc)).setText(desc);
		((EditText) screen.findViewById(R.id.feedback_email)).setText(email);
		screen.findViewById(R.id.feedback_send).performClick();
		// The dialog must already be showing when the click returns, before any reply has been
		// settled.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	@Test
	public void sentFeedbackReachesServerAndClosesTheScreen() throws Exception {
		logIn(startGame().get(), "weixin", "wx-1");
		// Leading and trailing spaces are expected to be trimmed from the description before it is
		// sent.
		SkynetFeedbackActivity screen = send(" The level 12 is too hard ", "player@mail.example");
		settle();
		Map<String, String> sent = server.received.get("feedback/create");
		assertEquals("The level 12 is too hard", sent.get("desc"));
		assertEquals("player@mail.example", sent.get("email"));
		// player_id comes from the weixin login above, and game_id is expected as 2051.
		assertEquals("wx-1", sent.get("player_id"));
		assertEquals("2051", sent.get("game_id"));
		assertEquals(app.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyDescriptionGoesOutAndTheServerRefusesIt() throws Exception {
		// There is no login and the description is empty, yet the screen still sends it. The
		// server refuses it, so the failure toast shows and the screen stays open.
		SkynetFeedbackActivity screen = send("", "player@mail.example");
		settle();
		assertEquals("", server.received.get("feedback/create").get("desc"));
		assertEquals(app.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void cancelledWaitIgnoresTheReply() throws Exception {
		SkynetFeedbackActivity screen = send("Sound stops", "");
		((ProgressDialog) ShadowDialog.getLatestDialog()).cancel();
		settle();
		assertEquals(app.getString(R.string.feedback_canceled), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(screen.isFinishing());
	}
}
