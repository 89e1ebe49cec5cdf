/*
 * Robolectric tests of the update check made at game start. The test server's newerVersionCode and
 * installUpdate fields decide whether an APK is downloaded to update.apk in the cache, and whether
 * an install intent is then started.
 */
package com.dornero.android.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.tmgp.swsw.GameTest;
import com.tencent.tmgp.swsw.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends GameTest {
	private File apk() {
		return new File(app.getCacheDir(), "update.apk");
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// Version 2 is newer than the installed version 1 (the version_code the last test
		// expects), so the update is downloaded and, because installUpdate is set, an ACTION_VIEW
		// intent with the APK mime type is started.
		server.newerVersionCode = 2;
		server.installUpdate = true;
		MainActivity game = startGame().get();
		assertEquals("正在下载新版本 2", ShadowToast.getTextOfLatestToast());
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk().getPath(), install.getData().getPath());
		// The downloaded file must hold exactly the bytes the server sent for version 2.
		assertEquals("APK of version 2", new String(Files.readAllBytes(apk().toPath())));
	}

	@Test
	public void updateWithoutInstallIsOnlyDownloaded() throws Exception {
		server.newerVersionCode = 3;
		// Without installUpdate the file is still written, but no activity is started.
		server.installUpdate = false;
		MainActivity game = startGame().get();
		assertTrue(apk().exists());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		// This equals the installed version 1, so nothing is downloaded, toasted or started.
		server.newerVersionCode = 1;
		MainActivity game = startGame().get();
		assertEquals("1", server.received.get("app/update").get("version_code"));
		assertFalse(apk().exists());
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
