/*
 * Receives a server request's outcome, either a response object or a ServerError.
 */
package com.s1.lib.internal;

public interface RequestCallback {
	void onResponse(Object response);
	void onError(ServerError error);
}
