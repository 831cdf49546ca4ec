package com.nordelio.games.common;

import android.content.Context;

/**
 * Settings and shared state of the company's game framework.
 */
public class CommonConst {
	// screen: the game is laid out on a 480x800 portrait camera
	public static int CAMERA_WIDTH = 480;
	/**
	 * onLoadEngine sizes the camera from these, and resetCamera centres on their halves.
	 */
	public static int CAMERA_HEIGHT = 800;
	public static int CAMERA_MAX_WIDTH_PORTAIT = 480;
	public static int CAMERA_MAX_HEIGHT_PORTAIT = 800;
	public static float Camera_Real_Width = 480;
	public static float Camera_Real_Hight = 800;
	// scale of the art against the camera
	public static float RALE_SAMALL_VALUE = 1.0f;

	// frame time of the buttons' idle and click animations, in ms
	public static long ANIMATION_DURATION_NORMAL = 200;
	public static long ANIMATION_DURATION_CLICK = 120;

	// drag thresholds that tell a swipe from a tap
	public static float MIN_TOUCH_DEFAUT = 20;
	public static float MIN_TOUCH_DEFAUT_Y = 40;

	public static boolean GAME_MUSIC_ON = true;
	public static boolean GAME_HELP_SHOW = true;
	public static boolean IS_GAMEOVER = false;
	public static int GAME_MAX_SCORE = 0;
	public static boolean ENABLE_INVITE_FRIEND = true;

	// no scene of the storage mode exists in this port
	public static boolean GAME_STORAGE_MODE_ON = false;
	public static int GAME_STORAGE_MODE_LEVEL = -1;
	public static int LEVEL_ACTIVE_MODE_INDEX = 0;

	public static String CUSTOMER_ID = "";

	public static RGBA GrayColor = new RGBA(0.2f, 0.2f, 0.2f, 0.6f);

	public enum PROMATION_TYPE {
		NORMAL, ZOOM
	}

	/** The kinds of pushed message, by their id in the message list. */
	public enum MSG_PUSH_TYPE {
		PROMOTION_GAME("1"), UPDATE_GAME("2"), OPEN_GAME("3");

		public final String mId;

		MSG_PUSH_TYPE(String pId) {
			mId = pId;
		}
	}

	public static MSG_PUSH_TYPE getPushTypeByID(String pId) {
		for (MSG_PUSH_TYPE type : MSG_PUSH_TYPE.values()) {
			if (type.mId.equals(pId)) {
				return type;
			}
		}
		// An unknown or null id gives null.
		return null;
	}

	/** Where the company's server keeps a list: a channel's messages, or under "promotion" the promoted games. */
	public static String getMsgInfoUrl(Context pContext, String pXmlName, String pChanel) {
		// Without a server this is null. Otherwise it is the server plus channel, "/" and name.
		// For example, channel "promotion" and "list.xml" give F2FServerUrl +
		// "promotion/list.xml", so F2FServerUrl must end with "/".
		return CommonPortConst.F2FServerUrl == null ? null : CommonPortConst.F2FServerUrl + pChanel + "/" + pXmlName;
	}

	public enum ENUM_LANGUAGE_TYPE {
		CN, EN
	}

	/** Chinese for a Chinese SIM, English otherwise. */
	public static ENUM_LANGUAGE_TYPE getLanguageType(String pSimCountry) {
		// A null or unreadable country gives EN.
		return "cn".equalsIgnoreCase(pSimCountry) ? ENUM_LANGUAGE_TYPE.CN : ENUM_LANGUAGE_TYPE.EN;
	}

	public static class RGBA {
		public final float red, green, blue, alpha;

		public RGBA(float pRed, float pGreen, float pBlue, float pAlpha) {
			red = pRed;
			green = pGreen;
			blue = pBlue;
			alpha = pAlpha;
		}
	}

	public static long getMillisSencod(int pHours) {
		// This uses long arithmetic so large hour counts don't overflow int. For example, 24 gives
		// 86,400,000.
		return pHours * 60L * 60L * 1000L;
	}
}
