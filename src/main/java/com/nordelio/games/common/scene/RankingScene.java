/*
 * Builds and runs a two-page high-score screen on an AndEngine scene. One page shows local scores
 * and the other global scores, and each page has a background, a title, a last or best record row
 * and a scrolling list. The constructor only stores fonts, textures and layer indices; the load
 * methods then create the entities, and they must all run before any visibility or mode call,
 * because those calls use every field they set. `update()` picks up a player name that another
 * part of the program hands over through static `Const` fields, and records the score. It also
 * applies the result of a global refresh run on a worker thread, which reports that it has
 * finished through two volatile flags. `mStatus` selects the page shown and the list that vertical
 * drags scroll.
 */
package com.nordelio.games.common.scene;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.ranking.IHighScoreRecord;
import com.nordelio.games.common.ranking.IHighScoreRecords;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.ColorModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class RankingScene {
	
	public F2FGameActivity mContext = null;
	public Scene mScene = null;
	public IHighScoreRecord mRecordTitle;

	public Sprite mSpriteFrameOut, mSpriteLocalBg, mSpriteGlobalBg;
	public Text mTextLocalLastHint,mTextGlobalLastHint;
	public ChangeableText mLocalTitle, mGlobalTitle;
	
	public IHighScoreRecord mLocalLastRecord,mGlobalLastRecord;
	public IHighScoreRecords mLocalHighScoreRecords,mGlobalHighScoreRecords;
	
	public Font mFontTitle, mFontContent;
	public TextureRegion mTRFrameOut, mTRLocalBg, mTRGlobalBg;
	public TiledTextureRegion mTRButton;
	public String mTextLocalTitle, mTextGlobalTitle;

	public int mLayerIn, mLayerOut;
	public float mFirstRecordPositionX, mFirstRecordPositionY;
	
	/**
	 * When true, `loadRankingList` leaves the lists unbuilt. They are built later by
	 * `addToRankingList`, once `checkUserEnter` sees a name.
	 */
	public boolean isGetNameFromInput = true;
	
	public Button mLocalButton = null, mGlobalButton = null;
	public Button mButtonUpdate = null;
	/**
	 * Number of tiles in the button texture. `setEnable` shows tile 0 when a button is enabled and
	 * the last tile (`mTiledCount - 1`) when it is disabled.
	 */
	public int mTiledCount = 1;
	
	public float mDistance = 0;//每一行之间的距离
	public int mCount4PerPage = 6;//每页显示的行数
	
	/**
	 * Makes `checkUserEnter` record an entered name at most once per instance.
	 */
	public boolean hasEntered = false;
	/**
	 * Set on the calling thread when a refresh thread starts and cleared in `update()`. Together
	 * with `isUpdate`, it stops `updateGlobalHighScore` from starting a second thread.
	 */
	public boolean isUpdating = false;
	
	/**
	 * Written by the refresh thread and read in `update()`. Both flags are volatile so the reading
	 * thread sees the writes.
	 */
	public volatile boolean isUpdate = false;//更新结束
	public volatile boolean isNeedUpdate = false;
	
	//显示状态:0,Local mode,1:Global mode
	public int mStatus = 0;
	/**
	 * One flag shared by all three buttons, so only one press is handled at a time.
	 * `setModeChange` clears it when the press animation ends.
	 */
	public boolean isBottonClick = false;
	
	/**
	 * Last value passed to `setVisible`. `resetVisible` reads it so that a finished refresh does
	 * not show a page while the screen is hidden.
	 */
	public boolean visible = true;
	
	//move
	public float mLastTouchX = 0.0f, mLastTouchY = 0.0f;// 记录前一个点
	/**
	 * A drag counts only when its larger axis moves more than this many scene units from the last
	 * recorded point.
	 */
	public float ERROR_VALUE_X = 20;// 误差值
	public float ERROR_VALUE_Y = 20;// 误差值
	
	
	/**
	 * Only stores references; no entity exists until the load methods are called.
	 */
	public RankingScene(F2FGameActivity context, Scene scene,
			int layer_in, int layer_out,
			Font font_title, Font font_content,
			String text_localtitle, String text_globaltitle,
			TextureRegion bg_local, TextureRegion bg_global,
			TextureRegion frame_out, TiledTextureRegion tr_button,
			int tiledCount){
		mContext = context;
		mScene = scene;
		mFontTitle = font_title;
		mFontContent = font_content;
		mLayerIn = layer_in;
		mLayerOut = layer_out;
		mTextLocalTitle = text_localtitle;
		mTextGlobalTitle = text_globaltitle;
		mTRLocalBg = bg_local;
		mTRButton = tr_button;
		mTiledCount = tiledCount;
		mTRGlobalBg = bg_global;
		mTRFrameOut = frame_out;
	}
	

	/**
	 * 加载框外背景
	 * @param x
	 * @param y
	 */
	public void loadBackGroundOutSide(float x, float y){
		mSpriteFrameOut = new Sprite(x, y, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,mTRFrameOut);
		mScene.getLayer(mLayerOut).addEntity(mSpriteFrameOut);
	}
	
	/**
	 * 加载框内背景
	 * @param x
	 * @param y
	 */
	public void loadBackGroundInside(float x, float y){
		// Both inner backgrounds are placed at the same spot, one on top of the other. Only
		// visibility toggling decides which one is seen.
		mSpriteLocalBg = new Sprite(x, y, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,mTRLocalBg);
		mScene.getLayer(mLayerIn).addEntity(mSpriteLocalBg);
		mSpriteGlobalBg = new Sprite(x, y, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,mTRGlobalBg);
		mScene.getLayer(mLayerIn).addEntity(mSpriteGlobalBg);
		
	}
	
	//Local
	public void loadLocalTitle(float x, float y, boolean isAlignCenter) {
		// The text is created at the origin first so its width can be measured for centering. For
		// example, a camera width of 480 and a title width of 200 give x = 140. The width used is
		// the one before `setScale(0.8f)` is applied.
		mLocalTitle = new ChangeableText(0,0, mFontTitle, mTextLocalTitle);
		
		if(isAlignCenter) {
			x = (CommonConst.CAMERA_WIDTH - mLocalTitle.getWidth())/2;
		}
		
		mLocalTitle.setPosition(x, y);
		mScene.getLayer(mLayerOut).addEntity(mLocalTitle);
		mLocalTitle.setColor(0.2431f, 0.3882f, 0.1882f);
		mLocalTitle.setScale(0.8f);
	}
		
	//Global
	public void loadGlobalTitle(float x, float y, boolean isAlignCenter) {
		mGlobalTitle = new ChangeableText(0,0,mFontTitle, mTextGlobalTitle);
		
		if(isAlignCenter){
			x=(CommonConst.CAMERA_WIDTH-mGlobalTitle.getWidth())/2;
		}
		mGlobalTitle.setPosition(x, y);
		mScene.getLayer(mLayerOut).addEntity(mGlobalTitle);
		mGlobalTitle.setColor(0.2431f, 0.3882f, 0.1882f);
		mGlobalTitle.setScale(0.8f);
		// Starts hidden because `mStatus` starts at 0, the local page.
		mGlobalTitle.setVisible(false);
	}
	

	//Local button
	public void loadLocalButton(float x,float y){
		// The button on the local page carries the global label because its id 0 makes
		// `setModeChange` switch to the global page.
		String text = mContext.getResources().getString(R.string.str_ranking_button_global);
		
		// Each button gets its own clone of the tiled region, so tile changes on one button don't
		// show on the others.
		mLocalButton = new Button(0, mScene, mLayerOut,x, y,
				mTRButton.clone(), mFontContent, text);
		
	}

	//Global button
	public void loadGlobalButton(float x,float y){
		// Id 1 switches back to the local page, so this button carries the local label.
		String text = mContext.getResources().getString(R.string.str_ranking_button_local);
		mGlobalButton = new Button(1, mScene, mLayerOut, x, y,
				mTRButton.clone(), mFontContent, text);
		mGlobalButton.setVisible(false);
	}
	
	//Update button
	public void loadUpdateButton(float x,float y){
		String text = mContext.getResources().getString(R.string.str_ranking_button_update);
		// Id 2 makes `setModeChange` start a global refresh.
		mButtonUpdate = new Button(2, mScene, mLayerOut, x, y,
				mTRButton.clone(), mFontContent, text);
		mButtonUpdate.setVisible(false);
	}
	
	//Record title
	public void loadRecordTitle(float x, float y, IHighScoreRecord highScoreRecordTitle){
		String name=mContext.getResources().getString(R.string.rankinglist_name);
		String number=mContext.getResources().getString(R.string.rankinglist_index);
		String score=mContext.getResources().getString(R.string.rankinglist_score);
		String country=mContext.getResources().getString(R.string.rankinglist_contry);
		mRecordTitle = highScoreRecordTitle;
		// The header strings are passed in the order number, name, country, score.
		mRecordTitle.create(mScene, mLayerOut,x,y,mFontContent,number,name,country,score);
	}
	
	
	//Local member list
	public void loadRankingList(float sX, float sY,
			float distance,int count4perpage,
			IHighScoreRecords localHightScoreRecords,
			IHighScoreRecords globalHightScoreRecords){
		
		// The layout is kept in fields so that `addToRankingList` can build the lists later with
		// the same values.
		mFirstRecordPositionX = sX;
		mFirstRecordPositionY = sY;
		mDistance = distance;
		mCount4PerPage = count4perpage;
		mLocalHighScoreRecords = localHightScoreRecords;
		mGlobalHighScoreRecords = globalHightScoreRecords;

		
		// With no name input, both lists are built at once and the local page is shown.
		if(!isGetNameFromInput){
			loadLocalHighScore(mFirstRecordPositionX, mFirstRecordPositionY, mDistance);
			loadGlobalHighScore(mFirstRecordPositionX, mFirstRecordPositionY, mDistance);
			//update
			setModeChange(1);
		}else {
			//load player's name for input
			if(!mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer().equals(" ") 
					&& !mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer().equals("")
					&& !mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer().equals(mContext.getString(R.string.str_rankinglist_defaultname))){
				// The last local record already holds a real name (not empty, a single space or
				// the default name). It is reused by setting the static fields that
				// `checkUserEnter` watches.
				Const.enterPlayerNameOver = true;
				Const.enterPlayerName=mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getPlayer();
			}else{
				// Otherwise message 0 goes to the activity's `rankingListHandler`. The lists stay
				// unbuilt until `Const.enterPlayerNameOver` becomes true.
				mContext.rankingListHandler.sendEmptyMessage(0);
			}
			
		}
	}
	
	
	
	
	//scene method for update
	public void update(){
		//update start
		if(isUpdate){
			// The worker sets `isNeedUpdate` before `isUpdate`, so once `isUpdate` is seen here
			// the refilled table can be read. Removing the modifier stops the update button's
			// flashing.
			isUpdating = false;
			isUpdate = false;
			mButtonUpdate.removeModifier();
			if(isNeedUpdate){
				isNeedUpdate = false;
				// Rebuilds the global rows from the refilled table. `resetVisible` then reapplies
				// visibility to the new entities while respecting `visible`.
				reloadGlobalHighScore();
				resetVisible();
			}
		}
		
		if(isGetNameFromInput){
			checkUserEnter();
		}
	}
	
	public void reloadGlobalHighScore(){
		// Rebuilds the rows from `globalHighScore`, then refreshes the best-record row with the
		// rank string stored on `mMyBest`.
		this.mGlobalHighScoreRecords.reloadGlobalHighScore(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.globalHighScore);
		String no = mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getNo();
		this.mGlobalLastRecord.update(no, mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest);
	}
	
	
	public void checkUserEnter(){
		// The `Const` fields are static and shared with the code that collects the name. They are
		// cleared after use, along with the last score and rank, so the same score is not added
		// again.
		if(!hasEntered && Const.enterPlayerNameOver){
			addToRankingList(Const.enterPlayerName);
			//reset
			Const.enterPlayerName = "";
			Const.enterPlayerNameOver = false;
			
			Const.LAST_ARENA_SCORE = 0;
			Const.LAST_ARENA_HIGHSCORE_NO = -1;
			
			hasEntered = true;
		}
	}
	
	/**
	 * Local遍及Global排行
	 */
	public void addToRankingList(String pName){
		// An empty name becomes the default name string. A null name would throw at `equals`.
		String name = pName;
		
		if(name.equals(""))
			name = mContext.getResources().getString(R.string.str_rankinglist_defaultname);
		
		String country = Utils.getSimCountry(this.mContext);
		// A negative result means the score is not added. Position 0 is also treated as a new
		// global best, and the local rank is stored 1-based, so a result of 2 is shown as "3".
		int no = Utils.checkAddToRankingList(mContext,name, Const.LAST_ARENA_SCORE,country);
		Log.i("F2FRanking", String.valueOf(no));
		if(no>=0){
			//global
			if(no==0){
				// The new global best gets the rank "?" until a refresh finds its real position.
				mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.setHighScore(Const.CUSTOMER_ID, "?",
						name, Const.LAST_ARENA_SCORE, country, String.valueOf(System.currentTimeMillis()));
				try{
					mContext.mHighScoreGlobalList.mHighScoreGlobalTable.write(mContext);
				}catch(Exception e) {
					// A failed write is only logged; the in-memory best is still shown and sent by
					// the refresh.
					Log.e("write global high score error!", e.toString());
				}
				
				String strNO = mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getNo();
				this.mGlobalLastRecord.update(strNO, mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest);
				
			}
			
			//local
			mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.setHighScore(Const.CUSTOMER_ID,
					String.valueOf(no+1), name, Const.LAST_ARENA_SCORE, country,String.valueOf(System.currentTimeMillis()));
			mContext.mHighScoreLocalList.mHighScoreLocalTable.write();
			this.mLocalLastRecord.update(String.valueOf(no+1),
					mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord);
			
			if(no==0){
				// The refresh starts only after the local table is written, so both records
				// already hold the new score.
				updateGlobalHighScore();
			}
		}
		
		
		
		// The lists are rebuilt even when the score did not qualify, and the local page is shown.
		loadLocalHighScore(mFirstRecordPositionX, mFirstRecordPositionY, mDistance);
		loadGlobalHighScore(mFirstRecordPositionX, mFirstRecordPositionY, mDistance);
		
		//update
		setModeChange(1);
		
		
	}

	/**
	 * 显示/不显示框外背景,包括最上面的标题
	 * @param isV
	 */
	public void setVisibleFrameOut(boolean isV){
		// Hides or shows the outer frame and the header row. The two page setters do not touch
		// them.
		mSpriteFrameOut.setVisible(isV);
		mRecordTitle.setVisible(isV);
	}
	
	/**
	 * 获取按钮是否已经点过
	 * @return
	 */
	public boolean isBottonClick(){
		return isBottonClick;
	}
	
	/**
	 * 设置按钮点击状态
	 * @param isClick
	 */
	public void setBottonClick(boolean isClick){
		isBottonClick = isClick;
	}
	
	/**
	 * Change Ranking Page
	 */
	public void setModeChange(int id){
		// The ids match the button ids: 0 shows the global page, 1 shows the local page, 2 starts
		// a refresh. Any other id only clears the click flag.
		if(id==0){
			//Local to global
			setLocalHighScoreVisible(false);
			setGlobalHighScoreVisible(true);
			mStatus = 1;
		}else if(id==1){
			//Global to local
			setLocalHighScoreVisible(true);
			setGlobalHighScoreVisible(false);
			mStatus = 0;
		}else if(id==2){
			updateGlobalHighScore();//Update call
		}
		//set click
		this.isBottonClick = false;
	}
	
	
	public void updateGlobalHighScore(){
		// Does nothing without network, or while a refresh is running or its result has not yet
		// been picked up by `update()`.
		boolean isCheckNetWork = Utils.checkNetWork(mContext);
		if(isCheckNetWork
				 && !isUpdate
				 && !isUpdating){
				
				
				// The label flashes until `update()` removes the modifier after the worker ends.
				this.mButtonUpdate.setModifier();
				isUpdating = true;
				
				
				new Thread(new Runnable(){

					public void run() {
						// If a best score exists, it is submitted and its rank fetched. On a rank
						// of 0 or more and a successful reload, the rank is taken from the
						// position of the same id in the list; for example, index 4 gives "5".
						// With no score, the table is only reloaded.
						if(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getScore()>0){
							mContext.mHighScoreGlobalList.updateHighScores(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest);
							int no = mContext.mHighScoreGlobalList.getNubmer(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getScore());
							if(no>=0){
								Log.i("F2FHighSocreUpdate", "get current no:"+no);
								if(mContext.mHighScoreGlobalList.initializeHighScore()){
									mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.setNo(String.valueOf(no));
									for(int i=0;i<mContext.mHighScoreGlobalList.mHighScoreGlobalTable.globalHighScore.size();i++){
										
										if(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getId().equals(mContext.mHighScoreGlobalList.mHighScoreGlobalTable.globalHighScore.get(i).getId())){
											mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.setNo(String.valueOf(i+1));
											break;
										}
										
									}
																
									try{
										mContext.mHighScoreGlobalList.mHighScoreGlobalTable.write(mContext);
									}catch(Exception e){
										Log.e("write global table error!", e.toString());
									}
								}
							}
							
						}else{
							mContext.mHighScoreGlobalList.initializeHighScore();
						}
						
						// Both flags are set on every path through `run()`, with `isNeedUpdate`
						// first, so `update()` always reloads when it sees the thread has
						// finished.
						isNeedUpdate = true;
						isUpdate = true;

						
						Log.i("update over", "true");
					}
					
				}).start();
				
			}
	}
	
	/**
	 * Global 最后一条记录
	 * @param x
	 * @param y
	 * @param lastRecord
	 */
	public void loadGlobalLastRecord(float x, float y,IHighScoreRecord lastRecord){
		String bestrecord_hint=mContext.getResources().getString(R.string.str_ranking_best_record);
		
		// Hidden at the end of this method, because the local page is shown first.
		mTextGlobalLastHint = new Text(x, y, mFontContent, bestrecord_hint);
		mScene.getLayer(mLayerOut).addEntity(mTextGlobalLastHint);
		mTextGlobalLastHint.setColor(0.4627451f, 0.1882353f, 0.06666667f);
		
		// The record row starts at the bottom of the hint minus `Utils.getHeight(10)`, pulling it
		// up slightly to overlap the hint.
		y = y+( mTextGlobalLastHint.getHeight()- Utils.getHeight(10));
		
		String number=mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest.getNo();
		mGlobalLastRecord = lastRecord;
		mGlobalLastRecord.create(mScene, mLayerOut,number,x, y, mFontContent,mContext.mHighScoreGlobalList.mHighScoreGlobalTable.mMyBest);
		mGlobalLastRecord.setColor(0.4627451f, 0.1882353f, 0.06666667f);
		mTextGlobalLastHint.setVisible(false);
		mGlobalLastRecord.setVisible(false);
	}
	
	public void loadGlobalHighScore(float x, float y,float distance){
		// Builds the rows on the inner layer from `globalHighScore`, with `mCount4PerPage` rows
		// per page spaced `distance` apart.
		mGlobalHighScoreRecords.create(mScene,mLayerIn,mCount4PerPage,mFontContent,distance,mContext.mHighScoreGlobalList.mHighScoreGlobalTable.globalHighScore,x,y);
		
	}
	
	
	public void loadLocalLastRecord(float x, float y, IHighScoreRecord lastRecord){
		String lastrecord_hint=mContext.getResources().getString(R.string.str_ranking_last_record);
		
		mTextLocalLastHint = new Text(x, y, mFontContent, lastrecord_hint);
		mScene.getLayer(mLayerOut).addEntity(mTextLocalLastHint);
		mTextLocalLastHint.setColor(0.4627451f, 0.1882353f, 0.06666667f);
		
		y = y + (mTextLocalLastHint.getHeight()-Utils.getHeight(10));
		String number=mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getNo();

		mLocalLastRecord = lastRecord;
		mLocalLastRecord.create(mScene, mLayerOut,number,x, y,
				mFontContent,mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord);
		mLocalLastRecord.setColor(0.4627451f, 0.1882353f, 0.06666667f);
		
		
	}

	public void loadLocalHighScore(float x, float y,float distance){
		// Same as the global list, but fed from `localHighScore`.
		mLocalHighScoreRecords.create(mScene,mLayerIn,mCount4PerPage,mFontContent,distance,mContext.mHighScoreLocalList.mHighScoreLocalTable.localHighScore,x,y);
		
	}
	
	
	public void setLocalHighScoreVisible(boolean isV){
		mTextLocalLastHint.setVisible(isV);
		mLocalTitle.setVisible(isV);
		mSpriteLocalBg.setVisible(isV);
		mLocalButton.setVisible(isV);
		// A button is enabled only when shown. Hiding it goes through `Button.setVisible`, which
		// also unregisters its touch area.
		if(isV)
			mLocalButton.setEnable(true);
		mLocalLastRecord.setVisible(isV);
		mLocalHighScoreRecords.setVisible(isV);
		
	}

	public void setGlobalHighScoreVisible(boolean isV){
		mTextGlobalLastHint.setVisible(isV);
		mGlobalTitle.setVisible(isV);
		mSpriteGlobalBg.setVisible(isV);
		
		mGlobalButton.setVisible(isV);
		mButtonUpdate.setVisible(isV);
		if(isV){
			mGlobalButton.setEnable(true);
			// The update button is greyed out if there is no network at the moment the page is
			// shown.
			if(Utils.checkNetWork(this.mContext))
				mButtonUpdate.setEnable(true);
			else
				mButtonUpdate.setEnable(false);
		}

		mGlobalLastRecord.setVisible(isV);
		mGlobalHighScoreRecords.setVisible(isV);
		
	}
	
	
	/**
	 * Called after a refresh. Unlike `setVisible`, it leaves the outer frame alone.
	 */
	public void resetVisible(){
		if(visible){
			if(mStatus ==0){
				setLocalHighScoreVisible(true);
				setGlobalHighScoreVisible(false);
			}else{
				setLocalHighScoreVisible(false);
				setGlobalHighScoreVisible(true);
			}
		}else{
			setGlobalHighScoreVisible(false);
			setLocalHighScoreVisible(false);
		}
	}
	
	public void setVisible(boolean isV){
		// Stored so that a later `resetVisible` keeps the screen hidden.
		visible = isV;
		if(isV){
			setVisibleFrameOut(isV);
			if(mStatus ==0){
				setLocalHighScoreVisible(true);
				setGlobalHighScoreVisible(false);
			}else{
				setLocalHighScoreVisible(false);
				setGlobalHighScoreVisible(true);
			}
			
		}else{
			setVisibleFrameOut(isV);
			setLocalHighScoreVisible(isV);
			setGlobalHighScoreVisible(isV);
		}
	}
	
	public void clear(){
		// Only the two list references are dropped; the other fields keep their entities.
		mLocalHighScoreRecords = null;
		mGlobalHighScoreRecords = null;
	}
	
	
	/**
	 * A down event records the anchor point and a move event is judged by `doTouchMove`. Every
	 * other action returns false.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent){
		// / In the first time, record current location
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mLastTouchX = pSceneTouchEvent.getX();
			mLastTouchY = pSceneTouchEvent.getY();
		}  else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
		    // /Check the effective of move, if true，then draw.
		    // /Reason : to prevent you press your screen, which leads the problem.
			return doTouchMove(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
		} 
		
		return false;
	}
	
	public boolean doTouchMove(float target_x, float target_y) {
		boolean result = false;
		// The larger axis decides the gesture. A horizontal drag over 20 returns true without
		// scrolling or moving the anchor. A vertical drag over 20 scrolls by the signed change and
		// moves the anchor; for example, y going from 100 to 130 calls `doMove(30)`. Equal offsets
		// do nothing.
		float offset_x = Math.abs(target_x - mLastTouchX);
		float offset_y = Math.abs(target_y - mLastTouchY);
		
		// /Check if the move effective
	    if (offset_x > offset_y && offset_x > ERROR_VALUE_X)
	      result = true;
	    else if (offset_y > offset_x && offset_y > ERROR_VALUE_Y){
	    	this.doMove(target_y-mLastTouchY);

			mLastTouchX = target_x;
			mLastTouchY = target_y;
	    }

		
		return result;
	}
	
	public void doMove(float distanceY){
		//move
		
		if(mStatus==0){
			// Only the list of the current page scrolls.
			mLocalHighScoreRecords.checkMove(distanceY);
		}else if(mStatus==1){
			mGlobalHighScoreRecords.checkMove(distanceY);
		}
		
	}
	
	/**
	 * 按钮
	 *
	 */
	public class Button{
		public AnimatedSprite mButton;
		public Scene mScene;//得使用scene来注册touch event
		public Text mText;//内容
		public int id;
		public boolean isRegist=false;
		
		
		/**
		 * `type` becomes the id passed to `setModeChange` when the press animation ends.
		 */
		public Button(int type,final Scene scene,int layer,float x, float y,
				final TiledTextureRegion tr,final Font font,final String content){
			
			id = type;
			final float width = tr.getTileWidth(), height = tr.getTileHeight();
			
			mScene = scene;
			mButton = new AnimatedSprite(x, y, width, height, tr){
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY){
					// Touches are ignored while the button is hidden or another press is pending.
					// A press greys the label and animates the button at 200 ms per frame before
					// the mode change. True is returned for every touch.
					if (isVisible() && !isBottonClick) {
						isBottonClick = true;
						mText.setColor(0.56078434f,0.56078434f,0.56078434f);
						
						this.animate(200, 0, new IAnimationListener(){
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								setModeChange(id);
				            }
						});
						
					}
					return true;
				}
			};
			scene.getLayer(layer).addEntity(mButton);
			
			mText = new Text(0, 0, font, content);
			// Centers the label on the button. For example, a 120-wide button at x = 10 with a
			// 60-wide label puts the label at x = 40.
			x = mButton.getX()
					+ (mButton.getWidth() - mText.getWidth()) /2;
			y = mButton.getY()
					+ (mButton.getHeight() - mText.getHeight()) /2;
			mText.setPosition(x, y);
			scene.getLayer(layer).addEntity(mText);
			mText.setColor(1f,1f,1f);
		}
		
		public void setModifier(){
			// A 0.2-second color fade on the label, repeated endlessly until `removeModifier` is
			// called.
			mText.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
					new ColorModifier(0.2f, 0,0,0, 1, 0,0))));
		}
		
		public void removeModifier(){
			
			mText.clearShapeModifiers();
		}
		
		public void setEnable(boolean isEnable){
			if(isEnable)
			{
				mButton.setCurrentTileIndex(0);
				mText.setColor(1f,1f,1f);
			}
			else
			{
				mButton.setCurrentTileIndex(mTiledCount-1);
				mText.setColor(0.56078434f,0.56078434f,0.56078434f);
			}
		}
		
		public void registerTouchArea(){
			// `isRegist` keeps the sprite from being registered or unregistered twice.
			if(!isRegist){
				isRegist = true;
				mScene.registerTouchArea(mButton);
			}
		}
		
		public void unregisterTouchArea(){
			if(isRegist){
				isRegist = false;
				mScene.unregisterTouchArea(mButton);
			}
		}
		
		public void setVisible(boolean isV){
			if(isV){
				registerTouchArea();
			}else{
				unregisterTouchArea();
			}
			mButton.setVisible(isV);
			mText.setVisible(isV);
		}
	}
}
