/*
 * Shows one row for each counter in Const.ACHIEVEMENT: its label comes from the Const.LOG string
 * at the same index, and its value from the game's shared preferences. All rows sit in one layer
 * that checkMove shifts up and down. Values are read on create and again each time the page is
 * made visible. The high-score list passed in is ignored, and no record objects are made.
 */
package com.nordelio.games.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.ranking.HighScore;
import com.nordelio.games.common.ranking.IHighScoreRecord;
import com.nordelio.games.common.ranking.IHighScoreRecords;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

/**
 * The statistics page: every saved counter of the runs, a row each, scrolled like the rankings.
 */
public class Statistics extends IHighScoreRecords {
	private F2FGameActivity mContext;
	private DynamicCapacityLayer mLayer;
	private ChangeableText[] mValues;
	private float mTotalOffsetY = 0;
	private float mLimitedMinY = 0;

	public Statistics(F2FGameActivity pContext) {
		mContext = pContext;
	}

	@Override
	public void create(Scene pScene, int pLayerIndex, int pCount4PerPage, Font pFont, float pDistanceY,
			ArrayList<HighScore> pHighScoreList, float pX, float pY) {
		mLayer = new DynamicCapacityLayer();
		mValues = new ChangeableText[Const.ACHIEVEMENT.length];
		// The lowest scroll offset is the rows beyond one page times the row spacing, negated. For
		// example, 21 counters, 8 per page and 40 px spacing give -520; it is 0 when all rows fit.
		mLimitedMinY = -Math.max(0, Const.ACHIEVEMENT.length - pCount4PerPage) * pDistanceY;
		for (int i = 0; i < Const.ACHIEVEMENT.length; i++) {
			Text label = new Text(pX, pY, pFont, mContext.getString(Const.LOG[i]));
			label.setColor(0, 0, 0);
			mLayer.addEntity(label);
			// Values sit 300 px right of their labels, and each ChangeableText has room for 12
			// characters.
			mValues[i] = new ChangeableText(pX + 300, pY, pFont, "", 12);
			mValues[i].setColor(0, 0, 0);
			mLayer.addEntity(mValues[i]);
			pY += pDistanceY;
		}
		reloadGlobalHighScore(pHighScoreList);
		pScene.getLayer(pLayerIndex).addEntity(mLayer);
	}

	@Override
	public IHighScoreRecord createHighScoreRecord() {
		return null;
	}

	/** Reads the counters again. */
	@Override
	public void reloadGlobalHighScore(ArrayList<HighScore> pHighScoreList) {
		SharedPreferences settings = mContext.getSharedPreferences(Const.GAMEDATA, Context.MODE_PRIVATE);
		for (int i = 0; i < mValues.length; i++) {
			mValues[i].setText(String.valueOf(settings.getInt(Const.ACHIEVEMENT[i], 0)));
		}
	}

	@Override
	public void setVisible(boolean pVisible) {
		if (mLayer != null) {
			if (pVisible) {
				reloadGlobalHighScore(null);
			}
			mLayer.setVisible(pVisible);
		}
	}

	@Override
	public void checkMove(float pY) {
		// Clamps the running offset to the range from mLimitedMinY to 0 and moves every entity
		// only by the part that stays in range. For example, at -500 with limit -520, a move of
		// -50 shifts the rows by -20.
		float offset = Math.max(mLimitedMinY, Math.min(0, mTotalOffsetY + pY)) - mTotalOffsetY;
		mTotalOffsetY += offset;
		for (int i = 0; i < mLayer.getEntityCount(); i++) {
			Text text = (Text) mLayer.getEntity(i);
			text.setPosition(text.getX(), text.getY() + offset);
		}
	}
}
