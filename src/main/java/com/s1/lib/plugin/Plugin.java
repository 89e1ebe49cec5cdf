package com.s1.lib.plugin;

import android.content.Context;

/**
 * Base of every SDK plugin. PluginManager creates each plugin once and initializes it with the
 * application context.
 */
public abstract class Plugin {
	protected abstract void onInitialize(Context applicationContext);
}
