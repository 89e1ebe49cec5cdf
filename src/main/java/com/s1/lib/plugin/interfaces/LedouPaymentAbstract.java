/*
 * Supplies empty or constant-returning bodies for every method LedouPaymentInterface itself
 * declares, so a payment plugin can extend Plugin and override only what it handles. Methods that
 * take a PluginResultHandler2 never invoke it here. A caller waiting on a purchase, redeem, exit
 * or agreement result therefore gets no reply unless the subclass implements that call. Query
 * methods answer false, null or -1.
 */
package com.s1.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResultHandler2;

public abstract class LedouPaymentAbstract extends Plugin implements LedouPaymentInterface {

	@Override
	public void initialize(Activity activity, String key, String secret, String channelId, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void setAccountInfo(Activity activity, String accessToken, String tokenSecret, String userId, String gameId) {
	}

	@Override
	public void purchaseProduct(Activity activity, String productIdentifier, PluginResultHandler2 callback) {
	}

	@Override
	public String getGivensForProduct(String productIdentifier) {
		// The default is null rather than an empty string, so callers must check it before
		// parsing.
		return null;
	}

	@Override
	public void getGivensListForProduct(PluginResultHandler2 resultHandler) {
	}

	@Override
	public boolean isProductPurchased(String productIdentifier) {
		return false;
	}

	@Override
	public void setCurrentActivity(Activity activity) {
	}

	@Override
	public void showRedeemView(Activity activity, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void getRedeemResult(Activity activity, String redeemCode, PluginResultHandler2 resultHandler) {
	}

	@Override
	public boolean isSoundEnabled() {
		return false;
	}

	@Override
	public int getSoundStatus() {
		// The default is -1, so a caller that compares the result against 0 or 1 matches neither.
		return -1;
	}

	@Override
	public boolean isOperaterVersion() {
		return false;
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	/**
	 * Protected Plugin hook left empty; unlike initialize, it receives only the application
	 * context and no key, secret or channel.
	 */
	@Override
	protected void onInitialize(Context applicationContext) {
	}

	@Override
	public void showExit(Activity activity, PluginResultHandler2 cb) {
	}

	@Override
	public void getPredictPayment(String productIdentifier, PluginResultHandler2 cb) {
	}

	@Override
	public void getPredictPayment(PluginResultHandler2 cb) {
	}

	/**
	 * Second purchase overload, taking a method id and a discount. A subclass that overrides one
	 * purchaseProduct must override the other too, or calls through it do nothing.
	 */
	@Override
	public void purchaseProduct(Activity context, String identifier,
			int methodId, float discount, PluginResultHandler2 resultHandler) {
	}

	@Override
	public void isAvailablePayment(Activity ctx,
			int methodId, PluginResultHandler2 cb) {
	}

	@Override
	public void getPayInfo(Activity ctx, PluginResultHandler2 cb) {
	}

	@Override
	public void thirdpayAgreementQuery(int methodId, PluginResultHandler2 handler) {
	}

	@Override
	public void thirdpayAgreementSign(int methodId, String phone, String alipay_login_id,
			PluginResultHandler2 handler) {
	}

	@Override
	public void thirdpaySignAckVerify(int methodId, String ack_no,
			PluginResultHandler2 handler) {
	}

	@Override
	public void thirdpayAgreementunsign(int methodId, PluginResultHandler2 handler) {
	}

	@Override
	public void isSupportSms(String productIdenfiter, PluginResultHandler2 cb) {
	}

	@Override
	public void isOwnProudct(String playerId, String productIdenfiter, PluginResultHandler2 cb) {
	}

}
