/*
 * Tests FileManager after startGame. Streaming-asset text comes back as a JSON array of its lines,
 * whether the caller gives a jar: URL or a bare asset name, and a missing file gives []. Asset
 * descriptors are served from a copy in the cache, which is made only when no copy exists yet.
 */
package com.quadania.android;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetFileDescriptor;

import com.tencent.tmgp.swsw.GameTest;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;

public class FilesTest extends GameTest {
	@Test
	public void streamingAssetTextComesAsLines() throws Exception {
		startGame();
		JSONArray lines = new JSONArray(FileManager.GetTextFromStreamingAssets(
				"jar:file:/data/app/com.tencent.tmgp.swsw/base.apk!/assets/skynet_products.json"));
		assertEquals(5, lines.length());
		assertEquals("{", lines.getString(0));
		// The jar: URL and the bare asset name must give identical text.
		assertEquals(lines.toString(), FileManager.GetTextFromStreamingAssets("skynet_products.json"));
		assertEquals("[]", FileManager.GetTextFromStreamingAssets("missing.json"));
	}

	@Test
	public void assetIsCopiedIntoTheCacheOnce() throws Exception {
		startGame();
		AssetFileDescriptor first = FileManager.GetInstance().GetFileDescriptor("sounds/click.wav");
		File cached = new File(app.getCacheDir(), "sounds/click.wav");
		assertEquals(844, cached.length());
		first.close();
		// Overwriting the cached file with one byte shows that the second call reuses the copy
		// rather than copying the 844-byte asset again.
		Files.write(cached.toPath(), new byte[] { 1 });
		FileManager.GetInstance().GetFileDescriptor("sounds/click.wav").close();
		assertEquals(1, cached.length());
	}
}
