/*
 * Tests MsdkUserManager's login flow by feeding it login and wakeup notifications directly. The
 * listener records every LoginListener outcome as a string in events, so each test checks the
 * exact order of outcomes. The flag and wakeup helpers build notification objects that carry only
 * the fields under test.
 */
package com.dornero.android.msdk;

import static org.junit.Assert.assertEquals;

import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.tmgp.swsw.GameTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MsdkUserManagerTest extends GameTest {
	private final List<String> events = new ArrayList<>();
	private final UserInterface.LoginListener listener = new UserInterface.LoginListener() {
		@Override
		public void onComplete(Object result) {
			events.add("complete");
		}

		@Override
		public void onError(int code, String msg) {
			events.add("error " + code);
		}

		@Override
		public void onCancel() {
			events.add("cancel");
		}
	};

	private static LoginRet flag(int flag) {
		LoginRet ret = new LoginRet();
		ret.flag = flag;
		return ret;
	}

	private static WakeupRet wakeup(int flag, int platform) {
		WakeupRet ret = new WakeupRet();
		ret.flag = flag;
		ret.platform = platform;
		return ret;
	}

	@Test
	public void errorCodeOfAFlagDependsOnLoginMode() {
		WGPlatform.userAway = true;
		MsdkUserManager manager = MsdkUserManager.getInstance();
		// Each pair is a login mode and a notification flag. The expected list maps, in order:
		// QQ/1003 to 1002, guest/1003 to 1006, QQ/2000 to 1000, guest/2000 to 1001, QQ/9999 to -1
		// and guest/9999 to 1001. So the same flag gives different codes depending on the mode.
		int[][] cases = { { MsdkUserManager.TYPE_QQ, 1003 }, { MsdkUserManager.TYPE_GUEST, 1003 },
				{ MsdkUserManager.TYPE_QQ, 2000 }, { MsdkUserManager.TYPE_GUEST, 2000 },
				{ MsdkUserManager.TYPE_QQ, 9999 }, { MsdkUserManager.TYPE_GUEST, 9999 } };
		for (int[] c : cases) {
			manager.login(c[0], listener);
			manager.onLoginNotify(flag(c[1]));
		}
		assertEquals("[error 1002, error 1006, error 1000, error 1001, error -1, error 1001]", events.toString());
	}

	@Test
	public void heldWakeupIsDeliveredAfterServerLogin() throws Exception {
		WGPlatform.userAway = true;
		MsdkUserManager manager = MsdkUserManager.getInstance();
		manager.setWakeupListener((platform, params) -> events.add("wakeup " + platform + " " + params));
		manager.login(MsdkUserManager.TYPE_QQ, listener);
		// A wakeup that arrives mid-login is held, so nothing is reported until the login
		// completes.
		manager.onWakeupNotify(wakeup(3003, WeGame.QQPLATID));
		assertEquals("[]", events.toString());
		WGPlatform.signInAs(WeGame.QQPLATID, "qq-1", "access", "pay");
		WGPlatform.WGLogin(com.tencent.msdk.consts.EPlatform.ePlatform_QQ);
		LoginRet ok = new LoginRet();
		// Fills ok from the account signed in just above, so onLoginNotify sees a successful QQ
		// login.
		WGPlatform.WGGetLoginRecord(ok);
		manager.onLoginNotify(ok);
		// settle lets the server login finish; complete is reported first and the held wakeup
		// follows with its platform params.
		settle();
		assertEquals("[complete, wakeup 3003 {login_platform=1, pre_login_platform=1}]", events.toString());
	}

	@Test
	public void wakeup3001EndsOnlyAFinishedLogin() throws Exception {
		WGPlatform.userAway = true;
		MsdkUserManager manager = MsdkUserManager.getInstance();
		manager.login(MsdkUserManager.TYPE_WEIXIN, listener);
		// A 3001 wakeup during an unfinished login is ignored. After notifyComplete, the same
		// wakeup ends the login with error 1003.
		manager.onWakeupNotify(wakeup(3001, WeGame.WXPLATID));
		assertEquals("[]", events.toString());
		manager.notifyComplete(null);
		manager.onWakeupNotify(wakeup(3001, WeGame.WXPLATID));
		assertEquals("[complete, error 1003]", events.toString());
	}

	@Test
	public void serverReplyWithoutTokenKeyFailsWithGuestCode() {
		MsdkUserManager manager = MsdkUserManager.getInstance();
		// Sets the listener directly, without calling login, so AccountLoginCallback can be tested
		// on its own.
		manager.loginListener = listener;
		AccountLoginCallback callback = new AccountLoginCallback(manager);
		// A reply with an empty result fails with -1 in the starting mode and with 1007 once
		// loginMode is 2. A server error gives 1007 in mode 2, and then its own code 500, because
		// loginMode is not set back to 2 before the last call.
		callback.onResponse("{\"result\":{}}");
		manager.loginMode = 2;
		callback.onResponse("{\"result\":{}}");
		manager.loginMode = 2;
		callback.onError(new ServerError(500, "down"));
		callback.onError(new ServerError(500, "down"));
		assertEquals("[error -1, error 1007, error 1007, error 500]", events.toString());
	}
}
