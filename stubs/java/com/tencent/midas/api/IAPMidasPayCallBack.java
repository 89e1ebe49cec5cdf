package com.tencent.midas.api;

/** Stand-in for Midas's pay callback (a billing service). */
public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);
	void MidasPayNeedLogin();
}
