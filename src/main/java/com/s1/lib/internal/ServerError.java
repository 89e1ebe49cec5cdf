/*
 * Holds a failed request's error code and detail text, and toString joins both into one line for
 * logs.
 */
package com.s1.lib.internal;

public class ServerError {
	public final int err_code;
	public final String err_detail;

	public ServerError(int err_code, String err_detail) {
		this.err_code = err_code;
		this.err_detail = err_detail;
	}

	@Override
	public String toString() {
		return "ServerError " + err_code + ": " + err_detail;
	}
}
