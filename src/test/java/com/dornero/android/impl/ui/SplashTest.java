/*
 * Tests how the splash screen reacts to the channel's pay setting. The splash helper overwrites
 * the pay property in ChannelConfig before building the activity, and the @After method restores
 * the shipped value so later tests see it. The started helper reads the class name of the next
 * activity the app started.
 */
package com.dornero.android.impl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;

import com.s1.lib.internal.ChannelConfig;
import com.tencent.tmgp.swsw.GameTest;
import com.tencent.tmgp.swsw.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends GameTest {
	private SkynetSplashActivity splash(String pay) {
		ChannelConfig.getInstance(app).values.setProperty("pay", pay);
		return Robolectric.buildActivity(SkynetSplashActivity.class).setup().get();
	}

	private String started() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@After
	public void shippedChannel() {
		ChannelConfig.getInstance(app).values.setProperty("pay", "tencent");
	}

	@Test
	public void shippedChannelStartsTheGame() {
		// With no override, the shipped pay value goes straight to the game activity.
		SkynetSplashActivity splash = Robolectric.buildActivity(SkynetSplashActivity.class).setup().get();
		assertEquals("com.tencent.tmgp.swsw.MainActivity", started());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void ctAndBaiduShowTheirImageThenStartTheGame() {
		int[] images = { R.drawable.ct_splash, R.drawable.baidu_splash };
		String[] channels = { "ct", "baidu_dk" };
		// Both channels share one timing: nothing has started 100 ms before
		// CtSplashLoader.SHOW_MILLIS, and the game starts once the full time has passed.
		for (int i = 0; i < 2; i++) {
			SkynetSplashActivity splash = splash(channels[i]);
			// The animator's current ImageView must show the drawable that belongs to the channel.
			assertEquals(images[i], shadowOf(((ImageView) splash.animator.getCurrentView()).getDrawable()).getCreatedFromResId());
			pass(CtSplashLoader.SHOW_MILLIS - 100);
			assertNull(shadowOf(app).getNextStartedActivity());
			pass(100);
			assertEquals("com.tencent.tmgp.swsw.MainActivity", started());
			assertTrue(splash.isFinishing());
		}
	}

	@Test
	public void miitNoticeStartsTheGameWhenConfirmed() {
		// This channel shows a notice dialog first, and nothing starts until its positive button
		// is clicked.
		SkynetSplashActivity splash = splash("miit_gov");
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.miit_notice), shadowOf(notice).getMessage());
		assertNull(shadowOf(app).getNextStartedActivity());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pass(0);
		assertEquals("com.tencent.tmgp.swsw.MainActivity", started());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void chinaMobileOpensItsBillingScreen() {
		// This value hands off to the billing library's open activity instead of the game.
		SkynetSplashActivity splash = splash("CM");
		assertEquals("cn.cmgame.billing.ui.GameOpenActivity", started());
		assertTrue(splash.isFinishing());
	}
}
