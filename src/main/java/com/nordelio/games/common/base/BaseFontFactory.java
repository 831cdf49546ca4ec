package com.nordelio.games.common.base;

/**
 * Where font assets are looked up.
 */
public class BaseFontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}
}
