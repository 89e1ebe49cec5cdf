/*
 * Lazily builds one shared Properties table from the assets file on the first getInstance call;
 * later calls ignore their context and return the same object. The file is read as UTF-8
 * properties, and a missing or unreadable file throws IllegalStateException from that first call.
 * getValue returns null for any key the file lacks.
 */
package com.s1.lib.internal;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The channel's settings, read once from the settings file in the app's assets.
 */
public class ChannelConfig {
	static final String FILE = "skynet_config.properties";
	private static ChannelConfig instance;

	public final Properties values = new Properties();

	private ChannelConfig(Context context) {
		try (InputStream in = context.getAssets().open(FILE)) {
			values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("missing assets/" + FILE, e);
		}
	}

	/**
	 * synchronized, so two threads calling at once still read the file only once.
	 */
	public static synchronized ChannelConfig getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelConfig(context);
		}
		return instance;
	}

	public String getValue(String key) {
		return values.getProperty(key);
	}
}
