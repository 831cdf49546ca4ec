/*
 * Holds the promoted games' package names and placement, with mGamePromotionIndex marking the one
 * shown; downLoadGameApk sends a chosen package to the store app.
 */
package com.nordelio.games.common.promotion;

import android.content.Intent;
import android.net.Uri;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.ArrayList;

/**
 * The games promoted on the loading screen, and the download of the one shown.
 */
public class PromotionHandler {
	public int mGamePromotionIndex = 0;
	public ArrayList<PromationInfo> promationInfo = new ArrayList<PromationInfo>();

	public void downLoadGameApk(int pIndex, F2FGameActivity pContext) {
		// Opens the market details page for the package at pIndex; an index outside the list makes
		// ArrayList.get throw IndexOutOfBoundsException.
		pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promationInfo.get(pIndex).packageName)));
	}

	public static class PromationInfo {
		public String packageName;
		public float promationActionPicPX, promationActionPicPY;
		public CommonConst.PROMATION_TYPE promationType = CommonConst.PROMATION_TYPE.NORMAL;
		public String promationActionInfo = "";
	}
}
