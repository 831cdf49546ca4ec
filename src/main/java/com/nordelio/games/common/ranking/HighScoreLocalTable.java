/*
 * Keeps a local table of 100 high scores plus a separate last record, and saves them either to a
 * file under the game folder or, when CommonPortConst.isNoSDCard is set, as one string in the
 * game's private SharedPreferences. The constructor prepares the file and fills all 100 slots with
 * default HighScore objects, so later code can index slots 0 to 99 directly. load overwrites slots
 * from storage. addTopValue inserts a score into the descending table and then calls write, which
 * stores the last record as row 0 followed by every slot.
 */
package com.nordelio.games.common.ranking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

public class HighScoreLocalTable {
	/**
	 * Kept in descending order, with the highest score at index 0 and the lowest at 99;
	 * checkTopValue and addTopValue rely on this.
	 */
	public ArrayList<HighScore> localHighScore;
	public String RANKING_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
			+ "HighScoreLocal.txt";
	public String PROP_PERFERENCES = "HighScoreLocal";
	public HighScore mLastRecord;
	private Context mContext;
	private String mNameAnonymous = "Anonymous";

	public HighScoreLocalTable(Context pContext) {
		localHighScore = new ArrayList<HighScore>(100);
		mContext = pContext;
		if (!CommonPortConst.isNoSDCard) {
			try {
				Utils.createDir(TablePath.GAME_PATH);
				Utils.createFile(RANKING_PATH);
			} catch (Exception e) {
				Log.e("create game folder error!", e.toString());
			}
		}
		// Must run after mContext is set, because initialize reads the anonymous name from a
		// string resource through it.
		initialize();
	}

	public void initialize() {
		mNameAnonymous = mContext.getString(R.string.rankinglist_unknown);
		for (int i = 0; i < 100; i++) {
			try {
				localHighScore.add(new HighScore());
			} catch (Exception e) {
				Log.e("initialize global data error!", e.toString());
			}
		}
		try {
			mLastRecord = new HighScore();
		} catch (Exception e) {
			Log.e("initialize global data error!", e.toString());
		}
	}

	public String checkPreferences() {
		SharedPreferences preferences = mContext.getSharedPreferences(
				Const.GAME_NAME, Context.MODE_PRIVATE);
		return preferences.getString(PROP_PERFERENCES, "");
	}

	public void load() {
		String[] results = null;

		if (!CommonPortConst.isNoSDCard) {
			try {
				results = Utils.readFile(RANKING_PATH);
			} catch (Exception e) {
				Log.e("load high score local from file error!", e.toString());
			}
		} else {
			String result = checkPreferences();
			if (result != null && !result.equals("")) {
				try {
					results = OriginalDataProcess.AES1282Strings(result);
				} catch (Exception e) {
					Log.e("load high score local from preferences error!",
							e.toString());
				}
			}
		}
		if (results != null && results.length > 0) {
			try {
				// Stored row 0 is the last record, and rows 1 onward fill slots 0, 1 and so on.
				// Each row is split on SEPARATOR_ITEM into the fields that HighScore(String[])
				// reads. A failure in any row ends the loop, and the slots already set are kept.
				String[] aResult = results[0].split(TablePath.SEPARATOR_ITEM);
				mLastRecord = new HighScore(aResult);
				for (int i = 1; i < results.length; i++) {
					aResult = results[i].split(TablePath.SEPARATOR_ITEM);
					localHighScore.set(i - 1, new HighScore(aResult));
				}
			} catch (Exception e) {
				Log.e("load high score local error!", e.toString());
			}
		}
	}

	public void write() {
		try {
			String[] results = new String[localHighScore.size() + 1];
			results[0] = mLastRecord.toString();
			for (int i = 1; i < localHighScore.size() + 1; i++) {
				results[i] = localHighScore.get(i - 1).toString();
			}
			if (results != null && results.length > 0) {
				if (!CommonPortConst.isNoSDCard) {
					Utils.writeFile(RANKING_PATH, results);
				} else {
					SharedPreferences preferences = mContext
							.getSharedPreferences(
									Const.GAME_NAME,
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(PROP_PERFERENCES,
							OriginalDataProcess
									.Strings2AES128(results));
					editor.commit();
				}
			}
		} catch (Exception e) {
			Log.e("write local high score error!", e.toString());
		}
	}

	public boolean checkIsTopScore(int pScore) {
		// Slot 99 holds the lowest kept score, so a new score must beat it strictly; a tie does
		// not qualify.
		return pScore > localHighScore.get(99).getScore();
	}

	public int checkTopValue(int pScore) {
		int index = -1;
		// Returns the first slot with a strictly lower score, so a new score ranks below equal
		// ones: against 500, 300, 300, 100, a new 300 gets index 3. Returns -1 when no slot is
		// lower.
		for (int i = 0; i < 100; i++) {
			if (pScore > localHighScore.get(i).getScore()) {
				index = i;
				break;
			}
		}
		return index;
	}

	public int addTopValue(String pPlayer, int pScore, String pCountry,
			long timestamp, String id, String no) {
		// Only null or a single space becomes the anonymous name; an empty string is kept as it
		// is.
		if (pPlayer == null || pPlayer.equals(" ")) {
			pPlayer = mNameAnonymous;
		}
		int index = -1;
		for (int i = 0; i < 100; i++) {
			if (pScore > localHighScore.get(i).getScore()) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			return -1;
		} else {
			// Walks upward from the bottom, copying each slot from the one above, which drops the
			// old slot 99. At index it stores the new record, saves the table and returns. With
			// index 2, slots 3 to 99 receive the old slots 2 to 98.
			for (int i = 99; i >= index; i--) {
				if (index == i) {
					try {
						localHighScore.set(i, new HighScore(new String[] {
								String.valueOf(pScore), pPlayer, pCountry,
								String.valueOf(timestamp), id, no }));
					} catch (Exception e) {
						Log.e("add local high score to top error",
								e.toString());
					}
					write();
					return index;
				} else {
					if (i - 1 >= 0) {
						localHighScore.set(i, localHighScore.get(i - 1));
					}
				}
			}
		}
		return -1;
	}
}
