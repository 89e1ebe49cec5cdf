package com.tencent.tmgp.swsw;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
