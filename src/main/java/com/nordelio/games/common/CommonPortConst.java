package com.nordelio.games.common;

/**
 * Port settings of the company's game framework.
 */
public class CommonPortConst {
	// the storage switch: without an SD card the tables go AES-128 into the shared preferences
	public static boolean isNoSDCard = false;
	/**
	 * The isNoSDCard default above is replaced at load by whether external storage is mounted.
	 */
	public static boolean isStartF2FService = false;
	// Flurry key of the service analytics
	public static String ServiceDataAnalyticsID = "SERVICE_ANALYTICS_KEY";
	// the company's server of the promotion and message lists; null: none, the cached lists stay
	public static String F2FServerUrl = null;
	// the SimpleDB endpoint of the global ranking; null keeps the client's own
	public static String SimpleDBEndpoint = null;
}
