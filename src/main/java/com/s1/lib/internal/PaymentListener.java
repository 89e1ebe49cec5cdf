/*
 * Callbacks that report a payment's success or failure, each with a context.
 */
package com.s1.lib.internal;

import android.content.Context;

public interface PaymentListener {
	void onSuccuess(Context context, String msg);
	void onFail(Context context, int code, String msg);
}
