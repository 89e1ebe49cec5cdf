package com.tencent.midas.api;

/** Stand-in for Midas's pay result (a billing service). */
public class APMidasResponse {
	public int resultCode;
	public int payChannel;
	public int payState;
	public int provideState;
	public String extendInfo;
	public String resultMsg;
}
