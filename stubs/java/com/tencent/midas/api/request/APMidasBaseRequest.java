package com.tencent.midas.api.request;

/**
 * Stand-in for Midas's request fields (a billing service, not rebuilt here).
 */
public class APMidasBaseRequest {
	public static class MpInfo {
		public String discountType;
		public String discountUrl;
		public String extras;
		public String payChannel;
	}

	public static class ExtendInfo {
		public boolean isShowNum = true;
	}

	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String zoneId;
	public String pf;
	public String pfKey;
	public String acctType;
	public String saveValue;
	public boolean isCanChange = true;
	public int resId;
	public final MpInfo mpInfo = new MpInfo();
	public final ExtendInfo extendInfo = new ExtendInfo();
}
