/*
 * Lays out 100 ranking rows on one DynamicCapacityLayer and scrolls them vertically. create builds
 * each row through createHighScoreRecord at a rising y and attaches the layer to the scene.
 * reloadGlobalHighScore rewrites rows in place, and checkMove shifts their texts while keeping the
 * total offset within bounds. setVisible and checkMove do nothing until create has run.
 */
package com.nordelio.games.common.ranking;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class HighScoreRecords extends IHighScoreRecords {
	public ArrayList<IHighScoreRecord> mHighScoreList;

	private DynamicCapacityLayer mLayer = null;
	private float mDistanceY;
	private int mCount4PerPage;
	private float mLimitedMinY;
	private float mLimitedMaxY;

	private float mTotalOffsetY;
	private Scene mScene;
	private int mLayerIndex;
	private Font mFont;

	public HighScoreRecords() {
		mHighScoreList = new ArrayList<IHighScoreRecord>();
	}

	@Override
	public IHighScoreRecord createHighScoreRecord() {
		return new HighScoreRecord();
	}

	@Override
	public void create(Scene pScene, int pLayerIndex, int pCount4PerPage,
			Font pFont, float pDistanceY, ArrayList<HighScore> pHighScoreList,
			float pX, float pY) {
		mScene = pScene;
		mLayerIndex = pLayerIndex;
		mFont = pFont;
		mDistanceY = pDistanceY;
		mCount4PerPage = pCount4PerPage;
		// Sets how far the list can scroll up so the last page can be reached: with 10 rows per
		// page and a spacing of 40, the content can move up 3600 and no further.
		mLimitedMinY = -(100 - mCount4PerPage) * mDistanceY;
		mLimitedMaxY = 0;
		mLayer = new DynamicCapacityLayer();

		IHighScoreRecord highScoreRecord;
		for (int i = 0; i < 100; i++) {
			highScoreRecord = createHighScoreRecord();
			// Rank labels start at 1, and pHighScoreList must hold at least 100 entries.
			highScoreRecord.create(mLayer, String.valueOf(i + 1), pX, pY,
					mFont, pHighScoreList.get(i));
			mHighScoreList.add(highScoreRecord);

			pY += mDistanceY;
		}

		mScene.getLayer(mLayerIndex).addEntity(mLayer);
	}

	@Override
	public void reloadGlobalHighScore(ArrayList<HighScore> pHighScoreList) {
		// Rows past the list's size keep their previous text.
		for (int i = 0; i < pHighScoreList.size(); i++) {
			mHighScoreList.get(i).update(String.valueOf(i + 1),
					pHighScoreList.get(i));
		}
	}

	@Override
	public void setVisible(boolean pVisible) {
		if (mLayer != null) {
			mLayer.setVisible(pVisible);
		}
	}

	@Override
	public void checkMove(float pY) {
		if (mLayer != null) {
			// Clamps the step so the running offset stays between mLimitedMinY and 0: at -3590
			// with a limit of -3600, a step of -20 becomes -10.
			if (mTotalOffsetY + pY < mLimitedMinY) {
				pY = mLimitedMinY - mTotalOffsetY;
				mTotalOffsetY += pY;
			} else if (mTotalOffsetY + pY > mLimitedMaxY) {
				pY = mLimitedMaxY - mTotalOffsetY;
				mTotalOffsetY += pY;
			} else {
				mTotalOffsetY += pY;
			}

			int count = mLayer.getEntityCount();
			IEntity entity = null;
			ChangeableText text = null;
			for (int i = 0; i < count; i++) {
				entity = mLayer.getEntity(i);
				if (entity != null && entity instanceof ChangeableText) {
					text = (ChangeableText) entity;
					text.setPosition(text.getX(), text.getY() + pY);
				}
			}
		}
	}
}
