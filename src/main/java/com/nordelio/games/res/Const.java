package com.nordelio.games.res;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.framework.R;

/**
 * Settings, tables and shared state of the game.
 */
public class Const {
	public static String GAME_NAME = "BobJump";
	public static String GAMEDATA = "BobJumpData";
	public static String CUSTOMER_ID = "";

	// statistics: the preference keys of the counters a run adds to, and their labels
	public static String[] ACHIEVEMENT = { "TotalScore", "Bloom", "LaunchShit", "Dead", "FallDead", "StingDead",
			"SquirrelDead", "JumpTime", "SuperJump", "LeftJump", "RightJump", "Pulverize", "Shield", "SpringShoe",
			"Bubble", "Balloon", "TrippleShit", "ParabolaShit", "BigCushion", "Expand", "Shrink" };
	/**
	 * Paired with ACHIEVEMENT by index, so both must keep the same length and order.
	 */
	public static int[] LOG = { R.string.str_data_totalscore, R.string.str_data_bloom, R.string.str_data_launchshit,
			R.string.str_data_dead, R.string.str_data_falldead, R.string.str_data_stingdead,
			R.string.str_data_squirreldead, R.string.str_data_jumptime, R.string.str_data_superjump,
			R.string.str_data_leftjump, R.string.str_data_rightjump, R.string.str_data_pulverize,
			R.string.str_data_Shield, R.string.str_data_SpringShoe, R.string.str_data_Bubble,
			R.string.str_data_Balloon, R.string.str_data_TrippleShit, R.string.str_data_ParabolaShit,
			R.string.str_data_BigCushion, R.string.str_data_Expand, R.string.str_data_Shrink };

	// ranking
	public static int[] INITIALIZE_RANKING = { 5000, 4000, 3000, 2000, 1000 };
	public static int LAST_ARENA_SCORE = 0;
	public static int LAST_ARENA_HIGHSCORE_NO = -1;
	public static String enterPlayerName = "";
	public static boolean enterPlayerNameOver = false;

	// levels
	public static int[] LOCK_LEVEL = {};
	public static boolean enableSMS = true;
	public static int[] SMS_LEVEL = { 1 };
	public static int GMAE_MULTIMODE = -1;
	public static boolean isMultiMode = false;
	public static int GAME_MODEID = 0;
	public static boolean ONCE_LOAD_ALL_RESOURES = true;
	public static boolean enableDynamicPic = false;
	public static boolean checkBackFromCapInterface = false;
	public static int GAME_GOLD_4_CPA = 0;
	public static int CPA_INTERFACE_COUNT = 2;
	public static boolean enableUU = true;
	public static boolean enableTapjoy = true;

	// loading screen
	public static float BTN_SCALE_TIME = 0.5f;
	public static String SEPARATOR_ITEM_COMMA = ",";
	public static boolean isCustomLoading = false;
	public static float loadTextPX = 0.5f;

	// sharing and services
	public static boolean enableSDCard = true;
	public static boolean ENABLE_SHOW_ADVIEW = false;
	public static String FILE_NAME_SHARE_GOLD = "share_gold.txt";
	public static String RENREN_SHARE_URL = "http://example.com/bobjump";
	public static String RENREN_API_KEY = "RENREN_API_KEY";
	public static String RENREN_SECRET_KEY = "RENREN_SECRET_KEY";
	public static String RENREN_APP_ID = "RENREN_APP_ID";
	public static String FACEBOOK_LINK = "http://www.facebook.com/sharer.php?u=";
	public static String TWITTER_LINK = "http://twitter.com/share?url=";
	public static String TWITTER_LINK_CONTENT = "http://example.com/bobjump";
	public static String F2FServiceName = "com.nordelio.games.common.activity.F2FGameService";

	public static CommonConst.RGBA RectBlankColor = new CommonConst.RGBA(1f, 1f, 1f, 0.9f);
	public static CommonConst.RGBA RectDarkColor = new CommonConst.RGBA(0.1f, 0.35f, 0.15f, 0.9f);

	// game play
	public enum TRANSFORM_TYPE {
		TURTLES
	}

	public enum PLATFORM_STATUS {
		/**
		 * PlatformInterval's columns [0..6] follow this order, and ITEMS, last, takes whatever
		 * chance is left.
		 */
		NORMAL, MOVING, SPRING, STING, PULVERIZE, STEALTH, BOMB, ITEMS
	}

	public enum ITEM_STATUS {
		/**
		 * Item's nine chances follow this order, and PIWAN, last, takes the rest.
		 */
		SHIELD, SPRING, BUBBLE, BALL, TRIPPLE, PARABOLA, PINK, EXPAND, SHRINK, PIWAN
	}

	public enum BOB_STATUS {
		READY, LEFT_JUMP, RIGHT_JUMP, LEFT_SHIT, RIGHT_SHIT, FINALDEAD
	}

	public enum BULLET_STATUS {
		NORMAL, TRIPPLE, PARABOLA
	}

	public static int Plat_Count = 12;
	public static float startPY = 0;
	public static float BULLET_VELOCITY = 700;
	// power-up times, in ticks of 500 ms
	public static int pinkTime = 10;
	public static int ballTime = 8;
	public static int bubbleTime = 8;
	/**
	 * For example, 16 ticks of 500 ms last 8 seconds, and pinkTime's 10 last 5 seconds.
	 */
	public static int shoeTime = 16;
	public static int trippleTime = 20;
	public static int parabolaTime = 20;
	public static int REMAIN_TIME = 10;

	// per difficulty level: [0..6] cumulative chances of NORMAL, MOVING, SPRING, STING, PULVERIZE,
	// STEALTH and BOMB (ITEMS for the rest), [7] unused, [8] divisor of the screen height giving the
	// gap between platforms, [9] speed of moving platforms, [10] score that raises the level, [11] the level
	public static float[][] PlatformInterval = {
			{ 0.60f, 0.70f, 0.77f, 0.79f, 0.83f, 0.87f, 0.89f, 0, 10, 1.0f, 1000, 0 },
			{ 0.55f, 0.66f, 0.73f, 0.76f, 0.81f, 0.85f, 0.88f, 0, 9.5f, 1.1f, 2500, 1 },
			{ 0.50f, 0.62f, 0.69f, 0.73f, 0.78f, 0.83f, 0.87f, 0, 9, 1.2f, 4500, 2 },
			{ 0.45f, 0.58f, 0.65f, 0.70f, 0.76f, 0.81f, 0.86f, 0, 8.5f, 1.3f, 7000, 3 },
			{ 0.40f, 0.54f, 0.61f, 0.67f, 0.73f, 0.79f, 0.85f, 0, 8, 1.4f, 10000, 4 },
			{ 0.36f, 0.51f, 0.58f, 0.65f, 0.71f, 0.78f, 0.84f, 0, 7.5f, 1.5f, 14000, 5 },
			{ 0.32f, 0.48f, 0.55f, 0.63f, 0.70f, 0.77f, 0.84f, 0, 7, 1.6f, 19000, 6 },
			{ 0.28f, 0.45f, 0.52f, 0.61f, 0.68f, 0.76f, 0.83f, 0, 6.5f, 1.7f, 25000, 7 },
			{ 0.25f, 0.42f, 0.49f, 0.59f, 0.67f, 0.75f, 0.83f, 0, 6, 1.8f, 32000, 8 },
			{ 0.22f, 0.40f, 0.47f, 0.57f, 0.66f, 0.74f, 0.82f, 0, 5.5f, 1.9f, 40000, 9 },
			{ 0.20f, 0.38f, 0.45f, 0.56f, 0.65f, 0.73f, 0.82f, 0, 5, 2.0f, 99999999, 10 } };

	// per difficulty level: cumulative chances of SHIELD, SPRING, BUBBLE, BALL, TRIPPLE, PARABOLA, PINK,
	// EXPAND and SHRINK (PIWAN for the rest)
	public static float[][] Item = new float[11][];
	static {
		// One row per difficulty level, matching the 11 rows of PlatformInterval and
		// Squirrel_Percent.
		for (int i = 0; i < Item.length; i++) {
			// The chances are cumulative in steps of 0.1, so each of the ten items, PIWAN
			// included, has a 10% chance at every level.
			Item[i] = new float[] { 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f };
		}
	}

	// per difficulty level: chance that a squirrel coming back shows
	public static float[] Squirrel_Percent = { 0.10f, 0.15f, 0.20f, 0.25f, 0.30f, 0.35f, 0.40f, 0.45f, 0.50f, 0.55f, 0.60f };
}
