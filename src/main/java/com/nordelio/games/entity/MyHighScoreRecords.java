/*
 * Builds and scrolls a fixed list of 100 high-score rows. create makes one record per rank, places
 * each mDistanceY below the previous one, and draws them all into its own DynamicCapacityLayer,
 * which it then attaches to a scene layer. reloadGlobalHighScore rewrites the rows in place, and
 * checkMove shifts every text child of that layer by a clamped step. setVisible and checkMove do
 * nothing until create has made the layer.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.ranking.HighScore;
import com.nordelio.games.common.ranking.IHighScoreRecord;
import com.nordelio.games.common.ranking.IHighScoreRecords;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class MyHighScoreRecords extends IHighScoreRecords
{
	private Font mFont;
	public ArrayList<IHighScoreRecord> mHighScoreList;
	/**
	 * Sum of all scroll steps applied so far; checkMove keeps it between mLimitedMinY and
	 * mLimitedMaxY.
	 */
	private float mTotalOffsetY;
	private float mLimitedMinY;
	private float mLimitedMaxY;
	private float mDistanceY;
	private int mLayerIndex;
	private DynamicCapacityLayer mLayer = null;
	private Scene mScene;
	private int mCount4PerPage;
	
	public MyHighScoreRecords()
	{
		mHighScoreList = new ArrayList<IHighScoreRecord>();
	}
	
	public void create(Scene pScene
			,int pLayerIndex
			,int pCount4PerPage
			,Font pFont
			,float pDistanceY
			,ArrayList<HighScore> pHighScoreList
			,float pX
			,float pY)
	{
		mScene = pScene;
		mLayerIndex = pLayerIndex;
		mFont = pFont;
		mDistanceY = pDistanceY;
		mCount4PerPage = pCount4PerPage;
		// Lowest allowed offset, so the last page can still be reached: with 10 rows per page and
		// 30-pixel spacing it is -(100-10)*30 = -2700.
		mLimitedMinY = -(100 - mCount4PerPage) * mDistanceY;
		mLimitedMaxY = 0;
		mLayer = new DynamicCapacityLayer();
		for(int i=0;i<100 ;i++)
		{
			IHighScoreRecord addRecord = createHighScoreRecord();
			// pHighScoreList must hold at least 100 entries; rank labels are 1-based.
			addRecord.create( mLayer,String.valueOf((i+1)),pX,pY,mFont, pHighScoreList.get(i));
			mHighScoreList.add(addRecord);
			pY += mDistanceY;
		}
		mScene.getLayer(mLayerIndex).addEntity( mLayer);
	}
	
	public IHighScoreRecord createHighScoreRecord()
	{
		return new MyHighScoreRecord();
	}
	
	public void reloadGlobalHighScore(ArrayList<HighScore> pHighScoreList)
	{
		// Only as many rows as the new list holds are rewritten, and the rest keep their old text;
		// a list longer than 100 would run past mHighScoreList.
		for(int i=0; i< pHighScoreList.size() ;i++)
		{
			mHighScoreList.get(i).update(String.valueOf((i+1)), pHighScoreList.get(i));
		}
	}
	
	public void setVisible(boolean isVisible)
	{
		if(mLayer != null)
			mLayer.setVisible(isVisible);
	}
	
	public void checkMove(float fOffsetY)
	{
		if(mLayer != null)
		{
			// Cuts the step so the total never leaves the range: at a total of -2690 with a limit
			// of -2700, a step of -20 becomes -10.
			if(mTotalOffsetY + fOffsetY < mLimitedMinY)
			{
				fOffsetY = mLimitedMinY - mTotalOffsetY;
				mTotalOffsetY += fOffsetY;
			}
			else if(mTotalOffsetY + fOffsetY > mLimitedMaxY)
			{
				fOffsetY = mLimitedMaxY - mTotalOffsetY;
				mTotalOffsetY += fOffsetY;
			}
			else
			{
				mTotalOffsetY += fOffsetY;
			}
			
			// Only ChangeableText children move, and each gets the same clamped step, so the rows
			// keep their spacing.
			int nCount = mLayer.getEntityCount();
			for(int i=0; i<nCount; i++)
			{
				IEntity entity = mLayer.getEntity(i);
				if(entity != null && entity instanceof ChangeableText)
				{
					ChangeableText text = (ChangeableText)entity;
					text.setPosition(text.getX(), text.getY()+fOffsetY);
				}
			}
		}
	}
}
