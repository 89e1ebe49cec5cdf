package com.s1.lib.config;

/**
 * The SDK's environment and the servers it talks to in each one.
 */
public final class SkynetConfig {
	public static final int ENV_PRODUCTION = 1;
	public static final int ENV_TEST = 2;

	/** 1 is production; any other value is the test environment. */
	public static int serverEnv;

	/** The SDK server's address for each environment. */
	public static String productionServer = "https://api.skynet.example/";
	public static String testServer = "https://api-test.skynet.example/";

	/** The billing server's pay-token address for each environment. */
	public static String midasPayUrl = "https://billing.example/tx_msdk_pay";
	public static String midasPayTestUrl = "https://billing-test.example/tx_msdk_pay";

	/** The SDK server of the current environment, set by applyEnv. */
	public static String server;

	static {
		init();
		applyEnv();
	}

	/**
	 * Production unless an environment was already chosen.
	 */
	public static void init() {
		if (serverEnv == 0) {
			serverEnv = ENV_PRODUCTION;
		}
	}

	public static void applyEnv() {
		server = serverEnv == ENV_PRODUCTION ? productionServer : testServer;
	}
}
