/*
 * Shared base for the game tests. resetGame runs before each test and puts back every piece of
 * static state the tests change, since static fields can keep values from an earlier test in the
 * same run. That covers the server's recorded params and offered update, WGPlatform's account,
 * installed clients, login record and shares, Unity's messages, the MsdkUserManager singleton and
 * the user plugin's current user. The helpers then start MainActivity, settle background work or
 * move the main looper's clock.
 */
package com.tencent.tmgp.swsw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dornero.android.impl.SkynetUserPlugin;
import com.dornero.android.msdk.MsdkUserManager;
import com.s1.lib.plugin.PluginManager;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.unity3d.player.UnityPlayer;

import host.Host;
import host.SdkServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests that run the game: a fresh MSDK stand-in, no logged-in player and the
 * SDK-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected Application app;
	protected SdkServer server;

	@Before
	public void resetGame() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Host.server() creates the server only once and re-points SkynetConfig on each call.
		// Tests therefore share one server, and its record and offered update are reset here.
		server = Host.server();
		server.received.clear();
		server.newerVersionCode = 0;
		WGPlatform.account = null;
		WGPlatform.userAway = false;
		WGPlatform.installed.clear();
		WGPlatform.record = new LoginRet();
		WGPlatform.shares.clear();
		UnityPlayer.messages.clear();
		// Clears MsdkUserManager's private static instance field by reflection, so the manager a
		// test sees is not left over from the previous test.
		java.lang.reflect.Field instance = MsdkUserManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		((SkynetUserPlugin) PluginManager.getInstance(app).getPlugin("user")).currentUser = null;
	}

	protected ActivityController<MainActivity> startGame() throws InterruptedException {
		// setup() drives the activity through create, start and resume to visible; settle then
		// waits for the requests started during start-up.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Host.settle();
		return controller;
	}

	protected static void settle() throws InterruptedException {
		Host.settle();
	}

	protected static void pass(long millis) {
		// Moves the main looper's clock forward and runs tasks due in that time. Unlike settle, it
		// does not wait for background threads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Logs a "weixin" or "qq" player in from the game, with that client installed. */
	protected static void logIn(MainActivity game, String type, String openId) throws InterruptedException {
		// Any type other than "qq" is treated as weixin, for both the installed client and the
		// platform id.
		boolean qq = "qq".equals(type);
		WGPlatform.installed.add(qq ? EPlatform.ePlatform_QQ : EPlatform.ePlatform_Weixin);
		// Tokens are derived from the open id. For example, wx-1 gets access-wx-1 and pay-wx-1.
		WGPlatform.signInAs(qq ? WeGame.QQPLATID : WeGame.WXPLATID, openId, "access-" + openId, "pay-" + openId);
		game.login(type);
		settle();
	}
}
