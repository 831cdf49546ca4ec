package com.nordelio.games.res;

import com.nordelio.games.framework.R;

/**
 * Features and data of this port.
 */
public class PortConst {
	public static boolean enableLevelOption = true;
	// no scene of the sub-level option exists in this port
	public static boolean enableSubLevelOption = false;
	public static boolean enableRenRen = true;
	public static boolean enableFaceBook = true;
	public static boolean enableTwitter = true;
	public static boolean enableInviteFriend = true;
	public static boolean SHOW_SAMSUNG_FEATURE = false;
	public static boolean enableCPA = true;
	// no second game scene exists for a multi-player mode
	public static boolean enableMultiMode = false;
	public static boolean enableAds = false;
	public static boolean enablePromotion = true;
	public static boolean enableNewPomotion = true;
	public static boolean enableShowPartnerLogo = true;

	// partner logos: the asset list is filled at the logo, the time (ms) is shared out over them
	public static String[] PARTERNERLOGO_PATH = null;
	/**
	 * Shared out over the logos, so with four logos each shows for 1000 ms.
	 */
	public static long PARTERNERLOGO_TIME = 4000;

	// per level: [0] number of sub levels (0 closes the level)
	public static int[][] LevelInfo = { { 1 }, { 1 }, { 1 } };
	/**
	 * One title per level, in the order of LevelInfo.
	 */
	public static int[] LevelTitle = { R.string.game_mode_01, R.string.game_mode_02, R.string.game_mode_03 };
	/**
	 * Also indexed by level, in the order of LevelInfo.
	 */
	public static int[] UNLOCK_LEVEL_CPA_INTEGRAL = { 0, 0, 500 };

	// the SMS that pays for a level
	public static String SMS_NUMBER = "10660000";
	public static String SMS_CONTENT = "BOBJUMP LEVEL";

	public static String AppSupserRewardsHParameter = "SUPERREWARDS_H_PARAMETER";
	public static int SERVICE_COUNT = 100;
}
