/*
 * Drives a ranking screen with three views (local scores, global scores and statistics), switched
 * by four tabs built from the inner Button class. Touching a tab plays its animation and then
 * calls setModeChange with the tab's id. That call either swaps the visible view and sets mStatus,
 * or starts a background refresh of the global table. The refresh thread only raises flags;
 * update, called repeatedly, picks them up and redraws the global list, and doMove sends scroll
 * steps to whichever list mStatus names. The buttons, titles, hints and last-record rows must be
 * loaded before loadRankingList, because its closing setModeChange touches all of them.
 */
package com.nordelio.games.entity;

import android.util.Log;

import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.ranking.IHighScoreRecord;
import com.nordelio.games.common.ranking.IHighScoreRecords;
import com.nordelio.games.common.scene.RankingScene;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.ColorModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MyRankingScene extends RankingScene
{
	public IHighScoreRecords mStatistics;
	public Button mStatisticsButton;
	public Button mLocalButton = null;
	public Button mGlobalButton = null;
	public Button mButtonUpdate = null;
	
	/**
	 * Tiled region for the update tab, which uses its own art instead of mTRButton.
	 */
	private TiledTextureRegion mUpButton;

	
	
	public MyRankingScene(F2FGameActivity pContext, Scene pScene, int pLayerIn, int pLayerOut, Font pFontTitle, Font pFontContent,  String pTextLocalTitle, String pTextGlobalTitle, 
			TextureRegion pTRLocalBg, TextureRegion pTRGlobalBg, TextureRegion pTRFrameOut, TiledTextureRegion pTRButton, TiledTextureRegion pUpButton, int pTiledCount)
	{
		super(pContext,pScene,pLayerIn,pLayerOut,pFontTitle,pFontContent,pTextLocalTitle,pTextGlobalTitle
				,pTRLocalBg
				,pTRGlobalBg
				,pTRFrameOut
				,pTRButton
				,pTiledCount);
		
		mUpButton = pUpButton;
		
	}

	public void loadLocalTitle(float pX, float pY, boolean bIsCenterX)
	{
		// The base loader runs first, so mLocalTitle exists before it is recolored and scaled.
		super.loadLocalTitle(pX, pY, bIsCenterX);
		mLocalTitle.setColor(0,0,0);
		mLocalTitle.setScale(1.8f);
	}
	
	public void loadGlobalTitle(float pX, float pY, boolean bIsCenterX)
	{
		super.loadGlobalTitle(pX, pY, bIsCenterX);
		mGlobalTitle.setColor(0,0,0);
		mGlobalTitle.setScale(1.8f);
	}
	
	public void loadRecordTitle(float pX, float pY, IHighScoreRecord pRecordTitle)
	{
		super.loadRecordTitle(pX, pY, pRecordTitle);
		mRecordTitle.setVisible(false);
	}
	
	public void loadLocalButton(float pX, float pY)
	{
		String strLocalButton = mContext.getResources().getString(R.string.str_ranking_button_global);
		// Id 0 makes this tab open the global view through setModeChange, and it carries the
		// global label; each tab gets its own clone of the region, so tile changes on one do not
		// show on another.
		mLocalButton = new Button(0, mScene, mLayerOut, pX, pY, mTRButton.clone(), mFontContent, strLocalButton);
	}
	
	public void loadGlobalButton(float pX, float pY)
	{
		String strGlobalButton = mContext.getResources().getString(R.string.str_ranking_button_local);
		// Id 1 opens the local view.
		mGlobalButton = new Button(1, mScene ,mLayerOut, pX, pY, mTRButton.clone(), mFontContent, strGlobalButton);
	}
	
	public void loadStatisticsButton(float pX, float pY)
	{
		String strStatisticsButton = mContext.getResources().getString(R.string.str_ranking_button_statistics);
		mStatisticsButton = new Button(3, mScene, mLayerOut, pX, pY, mTRButton.clone(), mFontContent, strStatisticsButton);
	}
	
	public void loadUpdateButton(float pX, float pY)
	{
		String strUpdateButton = mContext.getResources().getString(R.string.str_ranking_button_update);
		// Id 2 switches no view; setModeChange turns it into a global refresh.
		mButtonUpdate = new Button(2, mScene, mLayerOut, pX, pY, mUpButton.clone(), mFontContent, strUpdateButton);
	}
	
	public void loadRankingList(float pFirstRecordPositionX, float pFirstRecordPositionY, float pDistance, 
			int pCount4PerPage, IHighScoreRecords pLocalHighScoreRecords, IHighScoreRecords pGlobalHighScoreRecords, IHighScoreRecords pStatistics)
	{
		mFirstRecordPositionX = pFirstRecordPositionX;
		mFirstRecordPositionY = pFirstRecordPositionY;
		mDistance = pDistance;
		mCount4PerPage = pCount4PerPage;
		mLocalHighScoreRecords = pLocalHighScoreRecords;
		mGlobalHighScoreRecords = pGlobalHighScoreRecords;
		mStatistics = pStatistics;
		
		loadStatistics(mFirstRecordPositionX, mFirstRecordPositionY, mDistance);
		// While the player name is still being collected, the local and global lists are not
		// loaded here.
		if(!isGetNameFromInput)
		{
			loadLocalHighScore(mFirstRecordPositionX, mFirstRecordPositionY, mDistance);
			loadGlobalHighScore(mFirstRecordPositionX, mFirstRecordPositionY, mDistance);
		}
        else
        {
        	// Accepts the last local record's name unless it is a single space, empty or the
        	// default name; an accepted name ends name entry through Const, and otherwise message
        	// 0 goes to the activity's rankingListHandler.
        	if(!(mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer().equals(" "))
        			&& !(mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer().equals(""))
        			&& !(mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer().
        					equals(mContext.getResources().getString(R.string.str_rankinglist_defaultname))))
        	{
        		Const.enterPlayerNameOver = true;
    			Const.enterPlayerName = mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer();
        	}
        	else
        	{
        		mContext.rankingListHandler.sendEmptyMessage(0);
        	}
        }
		
		// The screen opens on the local view, so mStatus starts at 0.
		setModeChange(1);
	}
	
	public void loadGlobalLastRecord(float pX,float pY, IHighScoreRecord pGlobalLastRecord)
	{
		String str4Last = mContext.getResources().getString(R.string.str_ranking_best_record);
		mTextGlobalLastHint = new Text(pX, pY, mFontContent, str4Last);
		mScene.getLayer(mLayerOut).addEntity(mTextGlobalLastHint);
		mTextGlobalLastHint.setColor(0.4627451f, 0.1882353f, 0.06666667f);
		// The record row goes directly under the hint text.
		pY += mTextGlobalLastHint.getHeight();
		String no = mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getNo();
		mGlobalLastRecord = pGlobalLastRecord;
		mGlobalLastRecord.create(mScene ,mLayerOut, no, pX, pY, mFontContent, mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest);
		mGlobalLastRecord.setColor(0.4627451f, 0.1882353f, 0.06666667f);
	}
	
	public void loadLocalLastRecord(float pX,float pY, IHighScoreRecord pLocalLastRecord)
	{
		String str4Last = mContext.getResources().getString(R.string.str_ranking_last_record);
		mTextLocalLastHint = new Text(pX, pY, mFontContent, str4Last);
		mScene.getLayer(mLayerOut).addEntity(mTextLocalLastHint);
		mTextLocalLastHint.setColor(0.4627451f, 0.1882353f, 0.06666667f);
		pY += mTextLocalLastHint.getHeight();
		String no = mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getNo();
		mLocalLastRecord = pLocalLastRecord;
		mLocalLastRecord.create(mScene ,mLayerOut, no, pX, pY, mFontContent, mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord);
		mLocalLastRecord.setColor(0.4627451f, 0.1882353f, 0.06666667f);
	}
	
	/**
	 * Types follow the tab ids while mStatus has its own codes: type 0 gives mStatus 1 (global),
	 * type 1 gives 0 (local), type 3 gives 3, and type 2 keeps the current view. Each show method
	 * sets every tab's tile and the update tab whatever its argument, so the view being shown must
	 * be called last; mSpriteLocalBg is shared by the local and statistics views, and hiding
	 * before showing keeps it visible.
	 */
	public void setModeChange(int type)
	{
		if( type == 0 )
		{
			setStatisticsVisible(false);
			setLocalHighScoreVisible(false);
			setGlobalHighScoreVisible(true);
			mStatus = 1;
		}
		else if( type == 1 )
		{
			setGlobalHighScoreVisible(false);
			setStatisticsVisible(false);
			setLocalHighScoreVisible(true);
			mStatus = 0;
		}
		else if(type == 3)
		{
			setLocalHighScoreVisible(false);
			setGlobalHighScoreVisible(false);
			setStatisticsVisible(true);
			mStatus = 3;
		}
		else if(type == 2)
		{
			updateGlobalHighScore();
		}
		// Clearing the flag lets tabs take touches again, including after a refresh request.
		isBottonClick = false;
	}
	
	public void loadStatistics(float pX,float pY, float pDistance)
	{
		mStatistics.create(mScene,mLayerIn, mCount4PerPage, mFontContent, pDistance,mContext.mHighScoreGlobalList.mHighScoreGlobalTable.globalHighScore, pX, pY);
	}
	
	/**
	 * Whatever isVisible is, this puts the global tab on tile 1 and the others on tile 0, and
	 * hides the update tab.
	 */
	public void setLocalHighScoreVisible(boolean isVisible)
	{
		mTextLocalLastHint.setVisible(isVisible);
		mLocalTitle.setVisible(isVisible);
		mSpriteLocalBg.setVisible(isVisible);
		mStatisticsButton.mButton.setCurrentTileIndex(0);
		mLocalButton.mButton.setCurrentTileIndex(0);
		mGlobalButton.mButton.setCurrentTileIndex(1);
		mLocalLastRecord.setVisible(isVisible);
		mLocalHighScoreRecords.setVisible(isVisible);
		
		mButtonUpdate.mButton.setVisible(false);
	}
	
	public void setStatisticsVisible(boolean isVisible)
	{
		// Shares mSpriteLocalBg with the local view.
		mSpriteLocalBg.setVisible(isVisible);
		mStatistics.setVisible(isVisible);
		mStatisticsButton.mButton.setCurrentTileIndex(1);
		mLocalButton.mButton.setCurrentTileIndex(0);
		mGlobalButton.mButton.setCurrentTileIndex(0);
		
		mButtonUpdate.mButton.setVisible(false);
	}
	
	public void setGlobalHighScoreVisible(boolean isVisible)
	{
		mTextGlobalLastHint.setVisible(isVisible);
		mGlobalTitle.setVisible(isVisible);
		mSpriteGlobalBg.setVisible(isVisible);
		// The update tab shows only with the global view and is enabled only while the network
		// check passes.
		mButtonUpdate.setVisible(isVisible);
		if(Utils.checkNetWork(mContext))
		{
			mButtonUpdate.setEnable(true);
		}
		else
		{
			mButtonUpdate.setEnable(false);
		}
		mStatisticsButton.mButton.setCurrentTileIndex(0);
		mLocalButton.mButton.setCurrentTileIndex(1);
		mGlobalButton.mButton.setCurrentTileIndex(0);
		mGlobalLastRecord.setVisible(isVisible);
		mGlobalHighScoreRecords.setVisible(isVisible);
	}
	
	public void updateGlobalHighScore()
	{
		// At most one refresh runs at a time: none without network, none while one is running, and
		// none while a finished one still waits for update.
		if(Utils.checkNetWork(mContext) && !isUpdate && !isUpdating)
		{
			mButtonUpdate.setModifier();
			isUpdating = true;
			new Thread(new Runnable() 
			{
				public void run()
				{
					// With no best score above zero, nothing is submitted and the table is only
					// fetched again.
					if(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getScore() > 0)
					{
						mContext.mHighScoreGlobalList.updateHighScores(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest);
						
						// The count includes the score just put, so it is the rank itself.
						int no = mContext.mHighScoreGlobalList.getNubmer(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getScore());
						if(no >= 0)
						{
							Log.i("F2FHighSocreUpdate", "get current no:" + no);
							
							if(mContext.mHighScoreGlobalList.initializeHighScore()==true)
							{
								// The counted rank stands unless the best entry's id is found in
								// the fetched list, where its 1-based position wins: found at
								// index 4, the rank becomes 5.
								mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.setNo(String.valueOf(no));
								for( int j = 0 ; j < mContext.mHighScoreGlobalList.mHighScoreGlobalTable.globalHighScore.size(); j++ )
								{
									if(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getId().equals(
											mContext.mHighScoreGlobalList.mHighScoreGlobalTable.globalHighScore.get(j).getId()))
									{
										mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.setNo(String.valueOf(j + 1));
										break;
									}
								}
								
								try
								{
									// Write failures are only logged, and the flags below are
									// still raised.
									mContext.mHighScoreGlobalList.mHighScoreGlobalTable.write(mContext);
								}
								catch(Exception e)
								{
									Log.e("write global table error!", e.toString());
								}
							}
						}
					}
					else
					{
						mContext.mHighScoreGlobalList.initializeHighScore();
					}
					// The worker changes no scene objects; it only sets these flags for update to
					// act on.
					isNeedUpdate = true;
					isUpdate = true;
					Log.i("update over", "true");
				}
			}).start();
		}
	}
	
    /**
     * Once the worker has finished, this clears both flags so a new refresh can start and stops
     * the label effect; it reloads and redraws the global list only when isNeedUpdate is set.
     */
    public void update()
    {
		if(isUpdate == true)
		{
			isUpdating = false;
			isUpdate = false;
			mButtonUpdate.removeModifier();
			if(isNeedUpdate == true)
			{
				isNeedUpdate = false;
				reloadGlobalHighScore();
				resetVisible();
			}
		}
		
		if(isGetNameFromInput == true)
		{
			checkUserEnter();
		}
    }
    
    /**
     * Scrolls only the current view's list: mStatus 0 is local, 1 is global and 3 is statistics.
     */
    public void doMove(float fOffsetY)
	{
		if(mStatus == 0)
		{
			mLocalHighScoreRecords.checkMove(fOffsetY);
		}
		else if(mStatus == 1)
		{
			mGlobalHighScoreRecords.checkMove(fOffsetY);
		}
		else if(mStatus == 3)
		{
			mStatistics.checkMove(fOffsetY);
		}
	}
	
	public class Button
	{
		public int id;
		public Scene mScene;
		public AnimatedSprite mButton;
		public Text mText;
		
		public Button(int pId, Scene pScene, int pLayer, float pX, float pY, TiledTextureRegion pTRButton, Font pFont, String pText)
		{
			id = pId;
			float buttonWidth = pTRButton.getTileWidth();
			float buttonHeight = pTRButton.getTileHeight();
			
			mScene = pScene;
			mButton = new AnimatedSprite(pX, pY, buttonWidth, buttonHeight, pTRButton){
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY )
				{
					// isBottonClick is shared by all tabs, so only one click is handled until
					// setModeChange clears it; hidden tabs ignore touches.
					if(this.isVisible() && isBottonClick==false)
					{
						isBottonClick = true;
						// The mode change runs when the tab's animation ends, not at the moment of
						// the touch.
						mButton.animate(200, 0, new IAnimationListener() {
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) 
							{
								setModeChange(id);
							}
						});
					}
					
					// Returns true even when the touch is ignored, so the touch is always
					// consumed.
					return true;
			    }
			};
			
			mScene.getLayer(pLayer).addEntity(mButton);
			mScene.registerTouchArea(mButton);
			
			
			mText = new Text(0, 0, pFont, pText);
			// Centres the label on the sprite: a 200-wide button at x 40 with an 80-wide label
			// puts the label at 40 + 60 = 100.
			float textCentreX = mButton.getX() + (mButton.getWidth() - mText.getWidth()) / 2;
			float textCentreY = mButton.getY() + (mButton.getHeight() - mText.getHeight()) / 2;
			mText.setPosition(textCentreX, textCentreY);
			mScene.getLayer(pLayer).addEntity(mText);
			mText.setColor(0,0,0);
		}
		
		public void setModifier()
		{
			// Loops a 0.2-second color change on the label only, not on the sprite.
			SequenceShapeModifier seqShapeModifier =  new SequenceShapeModifier(new ColorModifier(0.2f, 0, 0, 0, 1, 0, 0));  
			LoopShapeModifier loopShapeModifier =  new LoopShapeModifier(seqShapeModifier);  
			mText.addShapeModifier(loopShapeModifier);
		}
		
		public void removeModifier()
		{
			mText.clearShapeModifiers();
		}
		public void setEnable(boolean bEnable)
		{
			if(bEnable)
			{
				mButton.setCurrentTileIndex(0);
				mText.setColor(0f,0f,0f);
			}
			else
			{
				// A disabled tab shows the last tile and lighter text.
				mButton.setCurrentTileIndex(mTiledCount-1);
				mText.setColor(0.7529412f, 0.7529412f, 0.7529412f);
			}
		}
		
		public void setVisible(boolean bVisible)
		{
			this.mButton.setVisible(bVisible);
			this.mText.setVisible(bVisible);
		}
	}
}
