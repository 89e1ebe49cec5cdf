/*
 * The outcome of a payment channel call: OK or ERROR, with optional data.
 */
package com.idsky.lib.plugin;

public class PluginResult {
	public enum Status {
		OK, ERROR
	}

	public final Status status;
	public final Object data;

	public PluginResult(Status status, Object data) {
		this.status = status;
		this.data = data;
	}
}
