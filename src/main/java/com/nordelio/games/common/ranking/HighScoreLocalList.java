/*
 * Holds a locally stored ranking in a HighScoreLocalTable and seeds it with default entries on
 * first use. initalize loads the table and then, when its first entry has no positive score and
 * Const.INITIALIZE_RANKING is set, fills one entry per default score with the resource default
 * name, the SIM country, Const.CUSTOMER_ID and the current time, then writes it back.
 */
package com.nordelio.games.common.ranking;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

/**
 * High score local list.
 */
public class HighScoreLocalList {
	public HighScoreLocalTable mHighScoreLocalTable;

	private Context mContext;

	public HighScoreLocalList(Context pContext) {
		this.mContext = pContext;
	}

	public void initalize() {
		loadHighScoreTable();
		initializeOriginalData();
	}

	public void loadHighScoreTable() {
			mHighScoreLocalTable = new HighScoreLocalTable(mContext);
			mHighScoreLocalTable.load();
	}

	public void writeHighScoreTable() {
		try {
			mHighScoreLocalTable.write();
		} catch (Exception e) {
			Log.e("write local high score error!", e.toString());
		}
	}

	/**
	 * The first entry having a score of 0 or less is taken to mean no real scores yet; the table
	 * needs at least as many entries as INITIALIZE_RANKING, and each seeded entry gets its index
	 * as no.
	 */
	public void initializeOriginalData() {
		if (mHighScoreLocalTable.localHighScore.get(0).getScore()<= 0
				&& Const.INITIALIZE_RANKING != null) {
			String name = mContext.getResources().getString(R.string.str_rankinglist_defaultname);
			String country = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
			for (int i = 0; i < Const.INITIALIZE_RANKING.length; i++) {
				mHighScoreLocalTable.localHighScore.get(i).setHighScore(Const.CUSTOMER_ID,
						String.valueOf(i), name,
						Const.INITIALIZE_RANKING[i], country,
						String.valueOf(System.currentTimeMillis()));
			}
			// Write failures are only logged, so the seeded values may exist only in memory.
			writeHighScoreTable();
		}
	}
}
