/*
 * Tests login, logout and wake-up flows through MainActivity, using WGPlatform's static test
 * fields, the local SdkServer and the messages recorded by UnityPlayer. Most tests start the game
 * and stage an account or installed client on WGPlatform. They then call into MainActivity and run
 * settle or pass, so background requests and timers finish. Only then do they check what Unity was
 * sent, the latest toast and the params the server received.
 */
package com.tencent.tmgp.swsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dornero.android.Skynet;
import com.dornero.android.msdk.MsdkUserManager;
import com.s1.lib.internal.SkynetCore;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.swsw.wxapi.WXEntryActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends GameTest {
	@Test
	public void startSendsShippedSoundStatusAndSetsUpMsdk() throws Exception {
		MainActivity game = startGame().get();
		assertTrue(UnityPlayer.messages.contains("SDKManager.setSoundStatus(on)"));
		assertEquals("1104000000", WGPlatform.baseInfo.qqAppId);
		assertEquals("wx0000000000000000", WGPlatform.baseInfo.wxAppId);
		assertSame(game, SkynetCore.getInstance().getCurrentActivity());
	}

	@Test
	public void weixinLoginReachesServerAndUnity() throws Exception {
		MainActivity game = startGame().get();
		logIn(game, "weixin", "wx-1");
		// pass(8000) also moves the clock past the eight-second weixin limit. The message list
		// must still hold only the login success, so that timer must not fire once login has
		// succeeded.
		pass(8000);
		assertEquals("wx-1", server.received.get("sns/msdkLogin").get("openid"));
		assertEquals("wx", server.received.get("sns/msdkLogin").get("platform"));
		assertEquals("[SDKManager.setSoundStatus(on), SDKManager.snsLoginSuccess(wx-1)]", UnityPlayer.messages.toString());
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Skynet.isAuthorized());
		assertEquals("wx-1", ((UserInterface) PluginManager.getInstance(app).getPlugin("user")).getExtendValue("PID"));
	}

	@Test
	public void cancelledLoginShowsLoginScreen() throws Exception {
		MainActivity game = startGame().get();
		// No account was staged with signInAs (resetGame cleared it), so this login attempt is
		// expected to fail and bring up the login screen.
		game.login("qq");
		settle();
		assertTrue(UnityPlayer.messages.contains("SDKManager.showLoginScreen()"));
		assertEquals("登入授权失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weixinLoginWithoutAnswerShowsLoginScreenAfterEightSeconds() throws Exception {
		MainActivity game = startGame().get();
		WGPlatform.userAway = true;
		game.login("weixin");
		// Nothing is expected at 7900 ms and the login screen is expected at 8000 ms, so the limit
		// falls within the last 100 ms.
		pass(7900);
		assertFalse(UnityPlayer.messages.contains("SDKManager.showLoginScreen()"));
		pass(100);
		assertTrue(UnityPlayer.messages.contains("SDKManager.showLoginScreen()"));
	}

	@Test
	public void guestLoginSignsInThroughServer() throws Exception {
		MainActivity game = startGame().get();
		// A QQ account is staged without marking any client installed; the server must receive
		// platform qq.
		WGPlatform.signInAs(WeGame.QQPLATID, "qq-guest", "access", "pay");
		game.guestLogin();
		settle();
		assertEquals("qq", server.received.get("sns/msdkLogin").get("platform"));
		assertTrue(Skynet.isAuthorized());
	}

	@Test
	public void logoutForgetsThePlayer() throws Exception {
		MainActivity game = startGame().get();
		logIn(game, "weixin", "wx-1");
		game.logout();
		assertFalse(Skynet.isAuthorized());
		assertEquals("", WGPlatform.record.open_id);
	}

	@Test
	public void loginCheckErrorAndCancelReachThePlayer() throws Exception {
		MainActivity game = startGame().get();
		// No player is logged in yet, so the purchase is expected to lead to the re-login screen.
		game.purchaseProduct("swsw.gem.60");
		settle();
		assertTrue(UnityPlayer.messages.contains("SDKManager.showReLoginScreen()"));

		game.purchaseProduct("swsw.gem.60");
		LoginRet cancelled = new LoginRet();
		// Flag 1001 is fed straight to onLoginNotify while a purchase waits for login; the test
		// expects the cancel-purchase toast.
		cancelled.flag = 1001;
		MsdkUserManager.getInstance().onLoginNotify(cancelled);
		settle();
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wakeupFromQqAfterWeixinLoginAsksForOtherAccount() throws Exception {
		ActivityController<MainActivity> controller = startGame();
		logIn(controller.get(), "weixin", "wx-1");
		// A QQ wake-up (flag 3003) arrives while a weixin player is logged in; the test expects
		// the other-account panel naming qq.
		controller.newIntent(new Intent().putExtra("wakeup_flag", 3003).putExtra("platform", WeGame.QQPLATID));
		settle();
		assertTrue(UnityPlayer.messages.contains("SDKManager.showOtherLoginPanel(2-qq)"));
	}

	@Test
	public void weixinEntryHandsItsIntentToMsdkAndCloses() throws Exception {
		MainActivity game = startGame().get();
		logIn(game, "qq", "qq-1");
		// WXEntryActivity is started on its own with a weixin wake-up while a qq player is logged
		// in. It must finish itself, and the game must still offer the other-account panel for
		// weixin.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("wakeup_flag", 3003).putExtra("platform", WeGame.WXPLATID)).setup().get();
		settle();
		assertTrue(entry.isFinishing());
		assertTrue(UnityPlayer.messages.contains("SDKManager.showOtherLoginPanel(4-weixin)"));
	}
}
