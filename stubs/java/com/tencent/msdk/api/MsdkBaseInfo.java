package com.tencent.msdk.api;

/** Stand-in for MSDK's app ids (a sign-in service). */
public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String msdkKey;
	public String offerId;
}
