/*
 * Creates SDK plugins lazily by name from a fixed name-to-class table. Each instance is cached and
 * initialized once with the application context captured on the first getInstance call. Both
 * getInstance and getPlugin are synchronized, so concurrent callers share one manager and get at
 * most one instance per name.
 */
package com.s1.lib.plugin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each of the SDK's plugins once, by name, and initializes it with the application
 * context.
 */
public class PluginManager {
	/**
	 * Keys are the names callers pass to getPlugin; a name absent here makes getPlugin return
	 * null.
	 */
	private static final Map<String, String> PLUGIN_CLASSES = new HashMap<>();

	static {
		PLUGIN_CLASSES.put("login", "com.dornero.android.msdk.Msdk");
		PLUGIN_CLASSES.put("midas_pay", "com.dornero.android.msdk.Midas");
		PLUGIN_CLASSES.put("qq", "com.dornero.android.msdk.MsdkQQ");
		PLUGIN_CLASSES.put("weixin", "com.dornero.android.msdk.MsdkWeixin");
		PLUGIN_CLASSES.put("payment", "com.dornero.android.impl.SkynetPayment");
		PLUGIN_CLASSES.put("user", "com.dornero.android.impl.SkynetUserPlugin");
	}

	private static PluginManager instance;

	private final Context context;
	private final Map<String, Plugin> plugins = new HashMap<>();

	private PluginManager(Context context) {
		this.context = context;
	}

	/**
	 * The first call needs a context; later calls may pass null.
	 */
	public static synchronized PluginManager getInstance(Context context) {
		if (instance == null) {
			instance = new PluginManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized Plugin getPlugin(String name) {
		Plugin plugin = plugins.get(name);
		if (plugin == null && PLUGIN_CLASSES.containsKey(name)) {
			try {
				// Reflection needs a public no-argument constructor. Any creation failure,
				// including a class that doesn't extend Plugin (the cast sits inside the try),
				// becomes an IllegalStateException.
				plugin = (Plugin) Class.forName(PLUGIN_CLASSES.get(name)).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("plugin " + name + " can't be created", e);
			}
			// Initialization runs before caching, so if onInitialize throws, the name stays
			// uncached and the next call tries creation again.
			plugin.onInitialize(context);
			plugins.put(name, plugin);
		}
		return plugin;
	}
}
