package com.tencent.msdk;

import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;

/**
 * Stand-in for MSDK's platform ids and locally kept tokens (a sign-in service).
 */
public class WeGame {
	public static final int WXPLATID = 1;
	public static final int QQPLATID = 2;
	private static final WeGame instance = new WeGame();

	public static WeGame getInstance() {
		return instance;
	}

	/** The kept login record's token of that type, or "" where there is none. */
	public String getLocalTokenByType(int type) {
		for (TokenRet token : WGPlatform.record.token) {
			if (token.type == type) {
				return token.value;
			}
		}
		return "";
	}
}
