package com.s1.lib.plugin;

/**
 * Outcome of a plugin call: a status with optional data, such as an error code.
 */
public class HandlerResult {
	public enum Status {
		OK, ERROR, CANCEL
	}

	public final Status status;
	public final Object data;

	public HandlerResult(Status status) {
		this(status, null);
	}

	public HandlerResult(Status status, Object data) {
		this.status = status;
		this.data = data;
	}
}
