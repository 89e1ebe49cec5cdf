/*
 * Tests SoundsManager's JSON command interface. gameWithSounds starts the game, configures a pool
 * of two sfx sources and records every callback message. play sends a play command for the click
 * asset, and source looks up the MediaPlayer that a uuid is using. The @After method stops current
 * sounds so that no playback leaks into the next test.
 */
package com.quadania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.tencent.tmgp.swsw.GameTest;
import com.tencent.tmgp.swsw.MainActivity;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundsTest extends GameTest {
	private final List<String> callbacks = new ArrayList<>();

	private ActivityController<MainActivity> gameWithSounds() throws Exception {
		Host.provideMedia();
		ActivityController<MainActivity> controller = startGame();
		// Two sources go in the sfx pool and no music player is configured, which the error test
		// relies on.
		SoundsManager.InitOptions("{\"srcAmounts\":{\"sfx\":2}}");
		SoundsManager.RegisterCallback(callbacks::add);
		return controller;
	}

	@After
	public void stopSounds() {
		SoundsManager.GetInstance().StopCurrentSounds();
	}

	private static void play(String uuid, String player, String loop) {
		SoundsManager.ProcessCommands("{\"" + uuid + "\":{\"play\":{\"fileName\":\"sounds/click.wav\",\"playerName\":\""
				+ player + "\",\"volume\":0.5,\"loop\":\"" + loop + "\"}}}");
	}

	private static MediaPlayer source(String uuid) {
		return SoundsManager.GetInstance()._controller.PlayerForName("sfx")._player.get(uuid);
	}

	@Test
	public void soundPlaysFromAssetsAndReportsItsEnd() throws Exception {
		gameWithSounds();
		play("a1", "sfx", "NO");
		pass(100);
		assertTrue(source("a1").isPlaying());
		pass(500);
		// By the extra 500 ms the clip has ended, giving a single stop callback and leaving no
		// uuid in the playing set.
		assertEquals("[{\"stop\":\"a1\"}]", callbacks.toString());
		assertEquals(0, SoundsManager.GetInstance()._playingUUIDs.size());
	}

	@Test
	public void fullPoolAndUnknownPlayerAreErrors() throws Exception {
		gameWithSounds();
		play("a1", "sfx", "YES");
		play("a2", "sfx", "YES");
		play("a3", "sfx", "YES");
		play("m1", "music", "YES");
		// a1 and a2 fill both sfx sources. a3 then gets a stop followed by a busy error, and m1 on
		// the unconfigured music player gets a stop followed by an initialize error, so each
		// failure reports stop before error.
		assertEquals("[{\"stop\":\"a3\"}, {\"error\":\"requestUID [a3] is busy\"}, {\"stop\":\"m1\"}, "
				+ "{\"error\":\"player not initialize\"}]", callbacks.toString());
		SoundsManager.ProcessCommands("{\"a1\":{\"stop\":{}}}");
		play("a3", "sfx", "YES");
		SoundsManager.ProcessCommands("{\"a4\":{\"fade\":{}}}");
		// Stopping a1 frees a source, so a3 now plays without any callback. Neither the explicit
		// stop nor a fade for the unknown uuid a4 adds a callback, which leaves four.
		assertEquals(4, callbacks.size());
		SoundsManager.ProcessCommands("{\"a2\":{\"stop\":{}}}");
		// a2's stop frees a source, so the missing file fails at source creation, again reported
		// as stop and then error.
		SoundsManager.ProcessCommands("{\"a4\":{\"play\":{\"fileName\":\"sounds/none.wav\",\"playerName\":\"sfx\",\"volume\":1,\"loop\":\"NO\"}}}");
		assertEquals("{\"stop\":\"a4\"}", callbacks.get(4));
		assertTrue(callbacks.get(5).startsWith("{\"error\":\"can't create source for uid [a4]"));
	}

	@Test
	public void settingTheOptionsAgainStopsALoopingSound() throws Exception {
		gameWithSounds();
		play("a1", "sfx", "YES");
		pass(100);
		MediaPlayer first = source("a1");
		// Reapplying the same options releases the looping player, which ends in the END state,
		// and reports its stop.
		SoundsManager.InitOptions("{\"srcAmounts\":{\"sfx\":2}}");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals("[{\"stop\":\"a1\"}]", callbacks.toString());
		assertEquals(0, SoundsManager.GetInstance()._playingUUIDs.size());
	}

	@Test
	public void pauseUpdateAndActivityPauseReachTheSound() throws Exception {
		ActivityController<MainActivity> controller = gameWithSounds();
		play("a1", "sfx", "YES");
		pass(100);
		SoundsManager.ProcessCommands("{\"a1\":{\"update\":{\"volume\":0.25,\"loop\":\"YES\"}}}");
		assertEquals(0.25f, shadowOf(source("a1")).getLeftVolume(), 0);
		SoundsManager.ProcessCommands("{\"a1\":{\"pause\":{\"pause\":true},\"listener\":{}}}");
		assertFalse(source("a1").isPlaying());
		SoundsManager.ProcessCommands("{\"a1\":{\"pause\":{\"pause\":false}}}");
		// An activity pause stops the sound even though a command had unpaused it, and resume
		// restarts it.
		controller.pause();
		assertFalse(source("a1").isPlaying());
		controller.resume();
		assertTrue(source("a1").isPlaying());
	}
}
