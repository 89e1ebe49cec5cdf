package com.tencent.midas.api.request;

/** Stand-in for Midas's goods request (a billing service). */
public class APMidasGoodsRequest extends APMidasBaseRequest {
	public int tokenType;
	public String goodsTokenUrl;
	public String prodcutId;
}
