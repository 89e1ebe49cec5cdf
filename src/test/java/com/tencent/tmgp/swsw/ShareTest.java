/*
 * Checks that each share call on MainActivity leaves one entry in WGPlatform.shares. That entry
 * must carry the target, the game's title, a description with the level filled in and a non-empty
 * image.
 */
package com.tencent.tmgp.swsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import java.util.Map;

import org.junit.Test;

public class ShareTest extends GameTest {
	private static void assertShared(String to, String title) {
		Map<String, Object> share = WGPlatform.shares.get(0);
		assertEquals(to, share.get("to"));
		assertEquals(title, share.get("title"));
		// The level argument "12" must appear as 第12关 in the description.
		assertEquals("我在甩我甩我中闯到了第12关，快来超越我吧", share.get("desc"));
		assertTrue(((byte[]) share.get("image")).length > 0);
	}

	@Test
	public void qqGetsTheLevelAndTheScreen() throws Exception {
		startGame().get().sendQQShareMessage("12");
		assertShared("qq", "甩我甩我");
		assertEquals("http://share.example/", WGPlatform.shares.get(0).get("url"));
	}

	@Test
	public void weixinGetsTheLevelAndTheScreen() throws Exception {
		// Weixin sharing is tested with the Weixin client marked installed; the QQ test marks
		// none.
		WGPlatform.installed.add(EPlatform.ePlatform_Weixin);
		startGame().get().sendWeixinMessage("12");
		assertShared("weixin", "甩我甩我");
	}
}
