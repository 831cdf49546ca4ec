/*
 * Holds one play-time counter and stores it either in a text file under the share folder or, when
 * there is no SD card, as a converted string in the game's private preferences. toString() builds
 * the stored line: the value, a separator and a 0. load() parses only the first field of the first
 * line back. The constructor creates the share folder first whenever an SD card is present.
 */
package com.nordelio.games.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

public class PlayTime {

	public static String SHARE_PATH = TablePath.SHARE_PATH + TablePath.SEPARATOR_PATH + "play_time.txt";

	public static String PROP_PERFERENCES = "PlayTime";

	public int mPlayTime;

	public PlayTime() {
		this.mPlayTime = 0;

		if (!CommonPortConst.isNoSDCard) {
			try {
				Utils.createDir(TablePath.SHARE_PATH);
			} catch (Exception e) {
				Log.e("Create share folder error!", e.toString());
			}
		}
	}

	public String checkPreferences(Context pContext) {
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been stored yet.
		return gamePreferences.getString(PROP_PERFERENCES, "");
	}

	public void load(Context pContext) throws Exception {
		String[] data = null;
		// without an SD card the value is kept encrypted in the preferences
		if (!CommonPortConst.isNoSDCard) {
			try {
				data = Utils.readFile(SHARE_PATH);
			} catch (Exception e) {
			}
		} else {
			String stream = checkPreferences(pContext);
			if (stream != null && !stream.equals("")) {
				data = OriginalDataProcess.AES1282Strings(stream);
			}
		}

		// A missing file or an empty preference leaves data null and mPlayTime unchanged, which is
		// 0 after construction.
		if (data != null && data.length > 0) {
			try {
				// A stored line of 42, the separator and 0 yields 42. A non-numeric first field is
				// logged, and the old value is kept.
				this.mPlayTime = Integer.parseInt(data[0].split(TablePath.SEPARATOR_ITEM)[0]);
			} catch (Exception e) {
				Log.e("load high score global error!", e.toString());
			}
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The trailing 0 only fills a second field, which load() ignores.
		sb.append(this.mPlayTime).append(TablePath.SEPARATOR_ITEM).append(0);

		return sb.toString();
	}

	public void write(Context pContext) throws Exception {
		String[] data = { toString() };

		if (data != null && data.length > 0) {
			if (!CommonPortConst.isNoSDCard) {
				Utils.writeFile(SHARE_PATH, data);
			} else {
				SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = gamePreferences.edit();
				// The lines are converted with Strings2AES128, whose counterpart AES1282Strings is
				// what load() applies.
				editor.putString(PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(data));
				editor.commit();
			}
		}
	}

	
}
