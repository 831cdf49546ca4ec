package com.nordelio.games.common.base;

/**
 * Where font assets are looked up. The game's fonts are made from typefaces, so nothing reads it.
 */
public class BaseFontFactory {
	/**
	 * Does nothing, so callers may call it any number of times.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
	}
}
