package com.nordelio.games.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;
import android.view.Window;
import android.view.WindowManager;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.ranking.HighScoreLocalTable;
import com.nordelio.games.res.Const;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.anddev.andengine.opengl.font.Font;
import org.xmlpull.v1.XmlPullParser;

/**
 * Device, text, ranking and analytics helpers of the framework.
 */
public class Utils {
	public static boolean checkNetWork(Context pContext) {
		NetworkInfo info = ((ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one not connected, gives false.
		return info != null && info.isConnected();
	}

	public static boolean checkSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSimCountry(Context pContext) {
		return ((TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
	}

	/** Whether a SIM is ready, as SMS billing and the CPA walls need. */
	public static boolean isCanUseSim(F2FGameActivity pContext) {
		return ((TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** A new id for the player, kept by CustomerTable for all of the company's games. */
	public static String getCustomerId(Context pContext) {
		// Each call gives a new random id; keeping it is left to the caller.
		return UUID.randomUUID().toString();
	}

	public static void setFullScreen(Activity pActivity) {
		pActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** A design size on this screen. */
	public static float getWidth(int pWidth) {
		// For example, 100 at scale 1.0 gives 100.
		return pWidth * CommonConst.RALE_SAMALL_VALUE;
	}

	public static float getHeight(int pHeight) {
		return pHeight * CommonConst.RALE_SAMALL_VALUE;
	}

	/** The text cut with "..." to fit the width in the font. */
	public static String getOmissionString(String pText, int pWidth, Font pFont) {
		if (pFont.getStringWidth(pText) <= pWidth) {
			return pText;
		}
		String text = pText;
		// This drops one character at a time until the text plus "..." fits. If nothing fits, the
		// result is "..." alone, even when that is wider.
		while (text.length() > 0 && pFont.getStringWidth(text + "...") > pWidth) {
			text = text.substring(0, text.length() - 1);
		}
		return text + "...";
	}

	/** The text cut with "..." to the number of characters. */
	public static String getOmissionString(String pText, int pLength) {
		// For example, "abcdef" with 3 gives "abc...", six characters in all.
		return pText.length() <= pLength ? pText : pText.substring(0, pLength) + "...";
	}

	/** The text broken into lines that fit the width in the font. */
	public static String getSplitString(float pWidth, BaseFont pFont, String pText) {
		StringBuilder result = new StringBuilder();
		String line = "";
		// This splits on single spaces only; existing newlines are not measured. A line is never
		// broken before its first word, so a word wider than pWidth gets a line of its own.
		for (String word : pText.split(" ")) {
			String candidate = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && pFont.getStringWidth(candidate) > pWidth) {
				result.append(line).append("\n");
				line = word;
			} else {
				line = candidate;
			}
		}
		return result.append(line).toString();
	}

	/** The width of the widest line. */
	public static float getMaxCharacterLens(BaseFont pFont, String pText) {
		float width = 0;
		for (String line : pText.split("\n")) {
			// Dropping "\r" makes CRLF text measure like LF text.
			width = Math.max(width, pFont.getStringWidth(line.replace("\r", "")));
		}
		return width;
	}

	/** The place a score would take in the local top 100, or -1. */
	public static int checkInTop(F2FGameActivity pContext, int pScore) {
		return pContext.mHighScoreLocalList.mHighScoreLocalTable.checkTopValue(pScore);
	}

	/** Puts the score in the local top 100; returns its place, or -1. */
	public static int checkAddToRankingList(F2FGameActivity pContext, String pName, int pScore, String pCountry) {
		HighScoreLocalTable table = pContext.mHighScoreLocalList.mHighScoreLocalTable;
		int no = table.checkTopValue(pScore);
		// A score outside the top gets no row.
		if (no < 0) {
			return -1;
		}
		// The place number is stored as text alongside the row.
		return table.addTopValue(pName, pScore, pCountry, System.currentTimeMillis(), Const.CUSTOMER_ID, String.valueOf(no));
	}

	/** Analytics of a run: 0 replay, 1 back to menu, 2 game over. */
	public static void setGoogleAnalytics(F2FGameActivity pContext, int pType, int pScore, long pMeter) {
		// pType must be 0, 1 or 2.
		String[] actions = { "/Replay", "/Menu", "/GameOver" };
		GoogleAnalyticsUtils.setTracker(pContext, "Game", actions[pType] + "/Score=" + pScore + "/Meter=" + pMeter);
	}

	public static void writeCommonGoogleAnalytics(F2FGameActivity pContext, String pCategory, String pAction) {
		GoogleAnalyticsUtils.setTracker(pContext, pCategory, pAction);
	}

	/** Opens a store: the action on the data, or with the extra when a key is given, in the store's activity if named. */
	public static void goAppStore(Activity pActivity, String pActionName, String pStoreClass, String pExtraKey, String pExtraValue) {
		Intent intent = new Intent(pActionName);
		// A non-empty key sends the value as an extra; otherwise the value is parsed as the
		// intent's data URI.
		if (pExtraKey != null && !pExtraKey.equals("")) {
			intent.putExtra(pExtraKey, pExtraValue);
		} else {
			intent.setData(Uri.parse(pExtraValue));
		}
		if (pStoreClass != null && !pStoreClass.equals("")) {
			// The package is everything before the last dot. For example, "a.b.store.Main" gives
			// package "a.b.store". The class name must contain a dot.
			intent.setClassName(pStoreClass.substring(0, pStoreClass.lastIndexOf('.')), pStoreClass);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pActivity.startActivity(intent);
	}

	/** Opens an activity of another game. */
	public static void startNewActivity(Activity pActivity, String pPackage, String pClassName) {
		pActivity.startActivity(new Intent().setClassName(pPackage, pClassName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The log's stage flags with the stage pNewStatus set. */
	public static String getLogStatus(String pNewStatus, String pOldStatus) {
		StringBuilder status = new StringBuilder(pOldStatus);
		// pNewStatus is the index of the flag to set. For example, "2" on "0000" gives "0010". The
		// index must lie inside pOldStatus.
		status.setCharAt(Integer.parseInt(pNewStatus), '1');
		return status.toString();
	}

	/**
	 * The elements of a list on the company's server, each as its attributes. The list is fetched
	 * into the cache file when the network allows, else the cached one is read.
	 */
	public static List<Map<String, String>> loadXmlList(Context pContext, String pUrl, String pCachePath, String pTag) {
		List<Map<String, String>> elements = new ArrayList<Map<String, String>>();
		File cache = new File(Environment.getExternalStorageDirectory(), pCachePath);
		try {
			cache.getParentFile().mkdirs();
			// A failed fetch is only logged, and the cached file is read instead.
			if (pUrl != null && checkNetWork(pContext)) {
				try {
					download(pUrl, cache);
				} catch (Exception e) {
					Log.e("fetch list error!", pUrl + " " + e);
				}
			}
			XmlPullParser parser = Xml.newPullParser();
			// With no cache file this throws, and the list comes back empty.
			InputStream in = new FileInputStream(cache);
			try {
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					// Elements named pTag are taken at any depth; only their attributes are kept,
					// not their text.
					if (event == XmlPullParser.START_TAG && parser.getName().equals(pTag)) {
						Map<String, String> element = new HashMap<String, String>();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
						}
						elements.add(element);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure returns the elements read so far.
			Log.e("load list error!", pUrl + " " + e);
		}
		return elements;
	}

	/** Fetches the URL into the file; the file stays as it was when the server can't be reached. */
	public static void download(String pUrl, File pFile) throws IOException {
		InputStream in = new URL(pUrl).openStream();
		try {
			// The file is opened only once the connection is open, so an unreachable server leaves
			// it as it was. A failure during the copy leaves it partly written.
			FileOutputStream out = new FileOutputStream(pFile);
			try {
				byte[] buffer = new byte[4096];
				// read returns -1 at the end of the stream, which stops the loop.
				for (int count; (count = in.read(buffer)) > 0;) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Opens the game's page: 0 on Facebook, 1 on Twitter. */
	public static void gotoSns(F2FGameActivity pContext, int pType) {
		// The shared text is URI-encoded so spaces and symbols survive in the query.
		String url = pType == 0 ? Const.FACEBOOK_LINK + Uri.encode(Const.TWITTER_LINK_CONTENT)
				: Const.TWITTER_LINK + Uri.encode(Const.TWITTER_LINK_CONTENT);
		pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
