package com.tencent.msdk.api;

/** Stand-in for MSDK's wakeup (a sign-in service). */
public class WakeupRet {
	public int flag;
	public int platform;
	public String open_id;
	public String desc;
}
