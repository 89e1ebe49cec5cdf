package com.s1.lib.plugin.interfaces;

/**
 * Marks the SDK's plugin contracts.
 */
public interface PluginBaseInterface {
}
