/*
 * Declares the payment plugin contract: setup with key, secret and channel, account binding,
 * product purchase and lookup, redeem codes, sound and exit queries, resume and pause forwarding,
 * and third-party agreement sign, verify, query and unsign calls. Most operations report back
 * asynchronously through a PluginResultHandler2, while the rest return a String, boolean or int
 * directly or return nothing.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler2;

public interface LedouPaymentInterface extends PluginBaseInterface{
	/**
	 * Takes the key, secret and channel id together, and the result arrives through the handler
	 * rather than as a return value.
	 */
	public void initialize(Activity activity, String key, String secret,
							String channelId, PluginResultHandler2 resultHandler);
	/**
	 * Has no result handler and returns void, so callers get no confirmation from this call.
	 */
	public void setAccountInfo(Activity activity, String accessToken, String tokenSecret,
								String userId, String gameId);
	public void purchaseProduct(Activity activity, String productIdentifier,
								PluginResultHandler2 resultHandler);
	public void purchaseProduct(Activity context, String identifier, int methodId,
			float discount, PluginResultHandler2 resultHandler);
	public String getGivensForProduct(String productIdentifier);
	public void getGivensListForProduct(PluginResultHandler2 resultHandler);
	public boolean isProductPurchased(String productIdentifier);
	public void setCurrentActivity(Activity activity);
	public void showRedeemView(Activity activity, PluginResultHandler2 resultHandler);
	public void getRedeemResult(Activity activity, String redeemCode, PluginResultHandler2 resultHandler);
	public boolean isSoundEnabled();
	public int getSoundStatus();
	public boolean isOperaterVersion();
	public void onResume(Activity activity);
	public void onPause(Activity activity);
	public void showExit(Activity activity, PluginResultHandler2 cb);
	public void getPredictPayment(String productIdentifier, PluginResultHandler2 cb);
	public void getPredictPayment(PluginResultHandler2 cb);
	public void isAvailablePayment(Activity ctx, int methodId, PluginResultHandler2 cb);
	public void getPayInfo(Activity ctx, PluginResultHandler2 cb);
	/**
	 * The four third-party agreement calls are all keyed by methodId; sign also takes a phone and
	 * login id, verify takes an ack number, and query and unsign take nothing else.
	 */
	public void thirdpayAgreementQuery(int methodId, PluginResultHandler2 handler);
	public void thirdpayAgreementSign(int methodId, String phone ,String alipay_login_id , PluginResultHandler2 handler);
	public void thirdpaySignAckVerify(int methodId, String ack_no , PluginResultHandler2 handler);
	public void thirdpayAgreementunsign(int methodId, PluginResultHandler2 handler);
	/**
	 * 查询产品对应话费接口是否可用
	 * @param productIdenfiter 产品标识
	 * @param cb
	 */
	public void isSupportSms(String productIdenfiter, PluginResultHandler2 cb);
	/**
	 * 查询拥有的产品
	 * @param productIdenfiter 产品标识
	 */
	public void isOwnProudct(String playerId, String productIdenfiter, PluginResultHandler2 cb);
}
