package com.tencent.msdk.consts;

/**
 * Stand-in for MSDK's platforms (a sign-in service).
 */
public enum EPlatform {
	ePlatform_None(0), ePlatform_Weixin(1), ePlatform_QQ(2);

	public final int id;

	EPlatform(int id) {
		this.id = id;
	}
}
