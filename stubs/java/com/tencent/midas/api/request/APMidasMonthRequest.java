package com.tencent.midas.api.request;

/** Stand-in for Midas's monthly service request (a billing service). */
public class APMidasMonthRequest extends APMidasBaseRequest {
	public String serviceCode;
	public String serviceName;
	public String remark;
}
