/*
 * Shows a vertically scrolling list of selectable levels: one picture and caption for each level
 * LoadExtras keeps, plus a column of dots on the right marking the one in view. The constructor
 * builds everything in a fixed order. A per-frame update handler then polls SMS payment state, a
 * return from the offer wall, and a short start-up delay during which touches are ignored. Touch
 * batches arrive in handleTouchEvent, where a short vertical movement inside one picture selects
 * that level and a longer vertical drag scrolls by half a screen. A selected level passes SMS,
 * fixed-lock and points-based unlock checks before moveToNext switches the activity status.
 */
package com.nordelio.games.common.scene;

import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ShopButton;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.cpa.Cumulation4CPATable;
import com.nordelio.games.common.cpa.LevelLockInfo;
import com.nordelio.games.common.cpa.LevelLockInfoTable;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.scene.dialog.CPATextDialog;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LevelScene extends F2FScene {
	/**
	 * Half the camera height, the vertical gap between consecutive pictures and the unit that
	 * snapping works in.
	 */
	private float mDistanceModePic = 0;
	private float mModeStartPositionX = 0;
	/**
	 * Y of the first picture before any scrolling, the reference point when snapping the list.
	 */
	private float mModeStartPositionY = 0;
	
	/**
	 * Layer holding the background; pictures, captions, dots and the back button go on the top
	 * layer so they draw over it.
	 */
	private final int Layer_Zero = 0;

	/**
	 * Expected picture size in texture pixels before scaling; with dynamic pictures, a texture of
	 * any other size is stretched to 300 by 250.
	 */
	private static final float modePicWid = 300;
	private static final float modePicHei = 300;
	private static final float modeDifPicHei = 250;
	
	private Text[] mModeDescribe;
	
	private BaseSprite[] mSpriteMode;
	private TextureRegion[] mTextureRegionMode;
	private String[] mStrModeDescrib;
	private BaseAnimatedSprite[] mSpritePoint; 
	private CommonAnimatedSprite mSpriteBack;
	private Font mFont;
	
	private int mLevelCount = 0;
	
	/**
	 * Start-up delay state: the update handler counts remainTime down in 200 ms ticks and, at
	 * zero, sets mEnableOprate and clears isMove so taps and swipes are accepted.
	 */
	private boolean isRemainTimeFirst = true;
	private long gameupdateTime;
	private int remainTime = 120;	
	/**
	 * While true, taps on pictures and the back button are ignored; backToMenu sets it again so
	 * nothing more is handled while leaving.
	 */
	private boolean isMove = true;
	private boolean mEnableOprate = false;
	
	/**
	 * Touch-down point of the current gesture, compared with the touch-up point kept in curretPX
	 * and curretPY.
	 */
	private float targetPX = 0;
	private float targetPY = 0;
	private float curretPX = 0;
	private float curretPY = 0;
	
	/**
	 * Maps each on-screen slot to its level index; slot arrays such as mSpriteMode are indexed by
	 * slot, while the selection code works with level indexes.
	 */
	private ArrayList<Integer> mEffectLevelIndex = new ArrayList<Integer>();
	
	/**
	 * Level waiting for an SMS payment, or -1 when none is pending.
	 */
	private int clickLevelIndex = -1;
	
	/**
	 * Makes the send prompt and its analytics event fire once per attempt rather than on every
	 * frame.
	 */
	private boolean isFirstShowSMSDialog = true;
	
	LevelLockInfoTable levelLockInfo = null;
	
	public LevelScene(F2FGameActivity pContext) {
		super(2,pContext);
		
		// Must be set before loadTableInfo and loadLevelLockInfo, which only load the CPA tables
		// when a SIM is usable.
		isCanUseSim = Utils.isCanUseSim(pContext);

		// Order matters: LoadExtras sizes its arrays from the textures, the strings need the slot
		// map, and the sprites, dots and restored position need all of these.
		loadResource();
		loadTableInfo();
		iniBackGroud();
		iniBackButton();
		new ShopButton().showShop(pContext,this,1,"LevelScene");
		iniModeSprite();
		iniStatusPoint();
		initializePosition();
		
		loadLevelLockInfo();
		enableSceneTouch();
		
		registerUpdateHandler(new IUpdateHandler() {	
			public void reset() {
			}
			
			// Runs each frame, so the SMS and CPA checks are polled rather than event-driven.
			public void onUpdate(float pSecondsElapsed) {
				checkSMSStatus();
				updateCpa();
				if(!mEnableOprate){
					// The first frame overwrites the 120 default with 1, so touches open after a
					// single 200 ms tick.
					if(isRemainTimeFirst){
						remainTime = 1;
						gameupdateTime = System.currentTimeMillis();
						isRemainTimeFirst = false;
					}
					
					if(System.currentTimeMillis() - gameupdateTime >= 200){
						gameupdateTime = System.currentTimeMillis();
						remainTime--;
					}

					if(remainTime <= 0){
						mEnableOprate = true;
						isMove = false;
					}
				}			
			}
		});
	}
	
	/**
	 * A cancelled send clears the pending level. Otherwise, while a level is pending, it shows the
	 * send prompt once and then reacts to SMS_STATUS: 0 records the level as paid and shows dialog
	 * 20, while 1 rearms the prompt and shows dialog 18.
	 */
	private void checkSMSStatus(){
		if(Const.enableSMS){

			if(isSMSSendCanle){
				isSMSSendCanle = false;
				clickLevelIndex = -1;
				Utils.writeCommonGoogleAnalytics(mContext, "Send_SMS", "/cancle");
				return;
			}
			
			if(clickLevelIndex != -1){
				
				if(isFirstShowSMSDialog){
	   				mContext.showMsgDialog(19);  
	   				Utils.writeCommonGoogleAnalytics(mContext, "Send_SMS", "/send_in_level_"+(clickLevelIndex+1)); 
	   				isFirstShowSMSDialog = false;
				}
				
				if(SMSConst.SMS_STATUS == 0){
					mContext.saveSMSSettings(String.valueOf(clickLevelIndex));
					mContext.showMsgDialog(20);  
				}else if(SMSConst.SMS_STATUS == 1){
					isFirstShowSMSDialog = true;
					mContext.showMsgDialog(18);  
				}

			}
		}
	}
	
	
	/**
	 * Continues to the level that raised the SMS prompt.
	 */
	@Override
	public void setSMSNextProcess(){
		moveToNext(clickLevelIndex);
	}	

	public void loadScene(){
	}
	
	/**
	 * Builds the slot map. A level is kept when its LevelInfo first value is positive, or when it
	 * has a texture but no LevelInfo row. For example, rows {1},{0},{3} with four textures give
	 * slots for levels 0, 2 and 3, and mLevelCount becomes 3.
	 */
	private void LoadExtras(){
		mLevelCount = mTextureRegionMode.length;
		for(int i =0;i<mLevelCount;i++){
			
			if(i<PortConst.LevelInfo.length){
				if(PortConst.LevelInfo[i][0]>0)
					mEffectLevelIndex.add(i);
			}else{
				mEffectLevelIndex.add(i);
			}	
		}
		
		mLevelCount = mEffectLevelIndex.size();
		mSpriteMode = new BaseSprite[mLevelCount];		
		mModeDescribe = new Text[mLevelCount];
		mStrModeDescrib = new String[mLevelCount];
		mSpritePoint = new BaseAnimatedSprite[mLevelCount]; 
	}
	
	private void loadResource(){
		loadTextrue();
		LoadExtras();
		loadFont();
		loadStringsFromXml();
	}
	
	private void loadFont(){
		mFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.LEVELDESCRIB.mKey);
	}

	
	/**
	 * The caption for slot i is the title of the level that slot maps to, so skipped levels leave
	 * no gap.
	 */
	private void loadStringsFromXml(){

		Resources res = mContext.getResources();
	    
		for(int i=0;i < mLevelCount;i++){
			mStrModeDescrib[i] = res.getString(PortConst.LevelTitle[mEffectLevelIndex.get(i)]);
		}
	}
	
	private void loadTextrue(){
		mTextureRegionMode = mContext.commonResource.getArrayTextureRegionByKey(CommonResource.TEXTURE.LEVEL_MODE.mKey);
	}
	
	private void iniBackGroud(){
		TextureRegion backGroundRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LEVEL_BG.mKey);
		
		Sprite bg = new Sprite(0, 0, CommonConst.CAMERA_WIDTH,
		 CommonConst.CAMERA_HEIGHT, backGroundRegion);
		
		getLayer(Layer_Zero).addEntity(bg);
	}
	
	private void iniBackButton(){
		TiledTextureRegion backRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ARROW.mKey);
		
		final float width = backRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
		final float height = backRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
					
		// The back button sits at the bottom-left, a fifth of its width in from the edge and 1.2
		// of its heights up from the bottom.
		float back_original_x = width * 0.2f;
		float back_original_y = CommonConst.CAMERA_HEIGHT - height * 1.2f;
		
		mSpriteBack = new CommonAnimatedSprite(back_original_x, back_original_y, width,
				height, backRegion.clone()){
			@Override
			public void doAction(){			
				backToMenu();
			}
			
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		    		// Returning false leaves the touch unhandled, so the button neither animates
		    		// nor acts during the start-up delay or after leaving.
		    		if(isMove){
		    			return false;
		    		}else{
		    			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);	
		    		}

		    }
		};
		
		// Loops the idle frames; the click frames set below play when the button is touched.
		int startIndex  = mContext.commonResource.mNormal_Left_Start_Index;
		int endIndex = mContext.commonResource.mNormal_Left_End_Index;
		mSpriteBack.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);		
				
		startIndex  = mContext.commonResource.mClick_Left_Start_Index;
		endIndex = mContext.commonResource.mClick_Left_End_Index;
		mSpriteBack.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex,endIndex,0);
		registerTouchArea(mSpriteBack);
		getTopLayer().addEntity(mSpriteBack);
	}
	
	private void iniModeSprite(){
		if(mLevelCount > 0){
			// Each picture is centred horizontally, and the first is also centred vertically; each
			// later one sits half a screen lower, so about one is fully visible at a time.
			float start_X = (CommonConst.CAMERA_WIDTH - modePicWid * CommonConst.RALE_SAMALL_VALUE)/2;
			float start_Y = (CommonConst.CAMERA_HEIGHT - modePicHei * CommonConst.RALE_SAMALL_VALUE)/2;
		
			mModeStartPositionY = start_Y;
			mDistanceModePic = CommonConst.CAMERA_HEIGHT/2;
		
			for(int i =0;i<mLevelCount;i++){
				mSpriteMode[i] = new BaseSprite(start_X,start_Y,CommonConst.RALE_SAMALL_VALUE
						,mTextureRegionMode[mEffectLevelIndex.get(i)],false);
				
				// With dynamic pictures, any texture that isn't 300 by 300 is forced to 300 by 250
				// scaled, keeping all pictures one size.
				if(Const.enableDynamicPic && ((mTextureRegionMode[mEffectLevelIndex.get(i)].getWidth() != modePicWid) 
						|| (mTextureRegionMode[mEffectLevelIndex.get(i)].getHeight() != modePicHei))){
					
					mSpriteMode[i].setWidth(modePicWid*CommonConst.RALE_SAMALL_VALUE);
					mSpriteMode[i].setHeight(modeDifPicHei*CommonConst.RALE_SAMALL_VALUE);	
				}
				
				mModeDescribe[i] = new Text(0, 0, mFont, mStrModeDescrib[i]);
				
				// The caption sits 70% of the way down the picture, or right under it for dynamic
				// pictures, and is centred on the picture's width.
				float describeY = mSpriteMode[i].getY() +  mSpriteMode[i].getHeight() * 3.5f/5;
				
				if(Const.enableDynamicPic){
					describeY = mSpriteMode[i].getY() +  mSpriteMode[i].getHeight();
				}
				
				mModeDescribe[i].setPosition(
						mSpriteMode[i].getX() + mSpriteMode[i].getWidth()/2 - mModeDescribe[i].getWidth()/2, describeY);
				

				start_Y += CommonConst.CAMERA_HEIGHT/2;

				getTopLayer().addEntity(mSpriteMode[i]);			
				getTopLayer().addEntity(mModeDescribe[i]);
			}
		}
	}	
	
	/**
	 * Dots stack top to bottom near the right edge, one per slot; tile 0 marks the slot in view
	 * and tile 1 the rest, and only the first starts lit.
	 */
	private void iniStatusPoint(){
		TiledTextureRegion pointRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.TILED_POINT.mKey);
		final float distance_X = 20*CommonConst.RALE_SAMALL_VALUE;
		float totalLenght = pointRegion.getTileWidth()*CommonConst.RALE_SAMALL_VALUE*mLevelCount+(mLevelCount-1)*distance_X;
		
		float offsetX = (CommonConst.CAMERA_WIDTH - totalLenght)/2;
		float bottomY = CommonConst.CAMERA_HEIGHT - pointRegion.getTileHeight()*CommonConst.RALE_SAMALL_VALUE*2;
		float start_X = CommonConst.CAMERA_WIDTH - (pointRegion.getTileWidth() + 10)*CommonConst.RALE_SAMALL_VALUE; 
		// The total length is built from tile width but used to centre the column vertically; with
		// a 20 px tile, scale 1 and 3 slots it is 60 + 40 = 100, so the column starts at (H -
		// 100)/2.
		float start_Y = (CommonConst.CAMERA_HEIGHT - totalLenght)/2;
	
		for(int i=0;i<mLevelCount;i++){
			mSpritePoint[i] = new BaseAnimatedSprite(start_X,start_Y,CommonConst.RALE_SAMALL_VALUE 
					, pointRegion.clone(),false);
			
			start_Y += distance_X;
			start_Y += pointRegion.getTileHeight()*CommonConst.RALE_SAMALL_VALUE;
			getTopLayer().addEntity(mSpritePoint[i]);
			
			if(i != 0){
				mSpritePoint[i].setCurrentTileIndex(1);
			}
		}
	}
	
	/**
	 * Bounds are inclusive on all four sides; a null sprite never matches.
	 */
	private boolean checkInTouch(BaseSprite pBaseSprite,float pTouchX,float pTouchY){
		if(pBaseSprite == null){
			return false;
		}
		
		if(pTouchX >= pBaseSprite.getX() && pTouchX <= (pBaseSprite.getX()+pBaseSprite.getWidth())
				&& pTouchY >= pBaseSprite.getY() && pTouchY <= (pBaseSprite.getY()+pBaseSprite.getHeight())){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * A gesture is a down followed by an up, and only vertical movement decides tap versus swipe.
	 * After a selection, or an up that closed a child dialog, the rest of the batch is dropped.
	 */
	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents){
		
		for(int i=0;i<touchEvents.size();i++){
			TouchEvent touchEvent = touchEvents.get(i);
			
			if(touchEvent == null){
				continue;
			}
			
			if(touchEvent.getAction() == TouchEvent.ACTION_DOWN){
				targetPX =  touchEvent.getX();
				targetPY =  touchEvent.getY();
			}else if(touchEvent.getAction() == TouchEvent.ACTION_UP){

				// An up that closed a child dialog is consumed here so it doesn't also select a
				// level.
				if (isChildSceneClick)
				{
					isChildSceneClick = false;
					return;
				}
				
	    		if(isMove){
	    			return;
	    		}
				
				curretPX = touchEvent.getX();
				curretPY = touchEvent.getY();
				// A tap counts only when both the down and up points lie in the same picture, so a
				// drag from one picture to another selects nothing.
				if(Math.abs(targetPY - curretPY) < CommonConst.MIN_TOUCH_DEFAUT_Y*CommonConst.RALE_SAMALL_VALUE)
				{
					for(int j=0;j<mLevelCount;j++){
						if(mSpriteMode[j] != null){
							if(checkInTouch(mSpriteMode[j],targetPX,targetPY) 
						&& checkInTouch(mSpriteMode[j],curretPX,curretPY)){
								onAreaTouch(mEffectLevelIndex.get(j));
								return;//touch is just one(only can touch one mode after up)
							}
						}
					}
				}else if(Math.abs(targetPY - curretPY) >= CommonConst.MIN_TOUCH_DEFAUT_Y*CommonConst.RALE_SAMALL_VALUE)
				{
					// A swipe of at least the threshold scrolls exactly one step, however long it
					// is.
					move(targetPX,targetPY,curretPX,curretPY);
					updateStatusPoint();
				}
			}
		}
	}
	
	/**
	 * True only for a level listed in SMS_LEVEL whose payment hasn't been saved under its index,
	 * the key that saveSMSSettings in checkSMSStatus writes.
	 */
	private boolean checkIsNeedSMS(int index){
        for (int i = 0; i < Const.SMS_LEVEL.length; i++) {
            if(index == Const.SMS_LEVEL[i]){          
                return !mContext.loadSMSPreferences(String.valueOf(index));
            }
        }       
        return false;
	}
	
	/**
	 * Takes a level index, not a slot. The checks run in order: an unpaid SMS level raises the
	 * prompt and waits; a level in LOCK_LEVEL does nothing; a points-locked level opens the unlock
	 * dialog; otherwise the level starts, with storage-mode and multi-mode levels handled first.
	 */
	private void onAreaTouch(int i){
		
		if(Const.enableSMS && checkIsNeedSMS(i)){
			isSMSSendCanle = false;
			mContext.showMsgDialog(17);  
			clickLevelIndex = i;
			return;
		}
		
		if (checkIsLock(i) == true)
		{
		}

		else
		{
			// Remembered so the unlock dialog, its OK button and a return from the offer wall all
			// act on this level.
			lastTouchIndex = i;
			
			if (chkLevelLock(i) == true)
			{				
				showTextDialog(i);	
			}
			else
			{
				if (CommonConst.GAME_STORAGE_MODE_ON &&  i == CommonConst.GAME_STORAGE_MODE_LEVEL)
				{
					Const.isMultiMode = false;
					mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);
					CommonConst.LEVEL_ACTIVE_MODE_INDEX = i;
				}
				else if(Const.GMAE_MULTIMODE == i){
					if(PortConst.enableMultiMode){
						Const.isMultiMode = true;
					}else{
						Const.isMultiMode = false;
					}
					
					moveToNext(i);
				}
				else
				{
					Const.isMultiMode = false;
					moveToNext(i);
				}		
			}
		}
	}
	
	/**
	 * Does nothing when LevelInfo is missing or has no row for i. A level with a positive first
	 * value unloads level resources unless all are kept loaded, records itself as active, and
	 * opens the sub-level screen when that option is on and the value is above 1. A zero shows a
	 * toast instead.
	 */
	private void moveToNext(int i)
	{
	    if(PortConst.LevelInfo == null)
		{
		}
		else
		{
		    if(i >= PortConst.LevelInfo.length)
			{
			} 
			else 
			{
				if(PortConst.LevelInfo[i][0]>0)
				{
				    if(!Const.ONCE_LOAD_ALL_RESOURES)
					{
				    	mContext.commonResource.unloadLevelResource();
					}
					
				    Const.GAME_MODEID = i;
				    CommonConst.LEVEL_ACTIVE_MODE_INDEX = i;
				    mContext.getMGameInfo().setMLevelIndex(i);

					if(PortConst.enableSubLevelOption && PortConst.LevelInfo[i][0] > 1)
				    {
						mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
					}
					else
					{
						mContext.setStatus(F2FGameActivity.Status.GAME);
					}
				}
				else
				{
					Toast.makeText(mContext, mContext.getResources().getString(R.string.Barrier_shielding), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	private void initializePosition(){
		// Restores the scroll so the last active level is on screen. Each slot before the level's
		// own shifts every picture and its caption up by half the camera height.
		int activeSlot = mEffectLevelIndex.indexOf(CommonConst.LEVEL_ACTIVE_MODE_INDEX);
		// indexOf gives -1 when the active level has no slot and 0 for the first slot; neither
		// needs a shift.
		if(activeSlot > 0){
			
			float distance = -CommonConst.CAMERA_HEIGHT / 2;
			
			for(int i=0;i<mLevelCount;i++){
				mSpriteMode[i].setPosition(
						mSpriteMode[i].getX(), mSpriteMode[i].getY() 
						+ activeSlot*distance );
				
				mModeDescribe[i].setPosition(mModeDescribe[i].getX()
						, mModeDescribe[i].getY() + activeSlot*distance);
			}
			
			// Refreshes the dots so the lit one matches the restored scroll.
			updateStatusPoint();
		}
	}
	
	/**
	 * Moves every picture and caption half a screen: up when the finger moved up, down otherwise.
	 * checkOutSide refuses swipes past either end of the list.
	 */
	private void move(float orginal_x,float orginal_y,float target_x,float target_y){	
		boolean isUp = false;
		
		if(target_y - orginal_y <= 0){
			isUp = true;
		}else{
			isUp = false;
		}
		
		if(checkOutSide(isUp)){
			return;
		}
		
		float distance = 0;
		
		if(isUp){
			distance = -(CommonConst.CAMERA_HEIGHT / 2);
		}else{
			distance = CommonConst.CAMERA_HEIGHT / 2;
		}

		for(int i=0;i<mLevelCount;i++){	
			mSpriteMode[i].setPosition(mSpriteMode[i].getX(), mSpriteMode[i].getY() + distance);
			mModeDescribe[i].setPosition(
					mModeDescribe[i].getX(), mModeDescribe[i].getY() + distance);
		}
		
		updateStatusPoint();
	}
	
	private void updatePositon(){
		if(mLevelCount > 0)
		{
			float distance = mSpriteMode[0].getY() - mModeStartPositionY;
			
			boolean isUp = false;
			
			if(distance < 0){
				isUp = true;
			}
			
			// Snaps to the nearest whole step. For example, a distance of -500 with a 240 px step
			// gives 2.08, so steps = 2 and the list snaps to start - 480.
			float multiple = Math.abs(distance)/mDistanceModePic;
			
			int steps = (int)multiple;
			
			if((Math.abs(distance)%mDistanceModePic)/mDistanceModePic >= 0.5f){
				steps++;
			}

			setPositionFromBefore((isUp? mModeStartPositionY - steps*mDistanceModePic: mModeStartPositionY + steps*mDistanceModePic));
		}

	}
	
	/**
	 * A downward swipe is blocked once the first picture's centre plus half a screen reaches the
	 * bottom. An upward swipe is blocked once the last picture is within half a screen of the top.
	 */
	private boolean checkOutSide (boolean isUp){
		if(!isUp){
			if(mSpriteMode == null ||mSpriteMode[0] == null){
				return false;
			}
			
			// For example, with H = 480 and a centred 300 px picture at y = 90, 90 + 150 + 240 =
			// 480 reaches H, so a downward swipe at the start is refused.
			if(mSpriteMode[0].getY() + mSpriteMode[0].getHeight()/2 + CommonConst.CAMERA_HEIGHT/2 >= CommonConst.CAMERA_HEIGHT){
				return true;
			}		
		}
		else{
			if(isUp){
				if(mSpriteMode == null || mSpriteMode[mLevelCount-1] == null){
					return false;
				}
				
				// With H = 480, an upward swipe is refused once the last picture's top is at 240
				// or higher.
				if(mSpriteMode[mLevelCount-1].getY() - CommonConst.CAMERA_HEIGHT/2 <= 0){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Lights the dot of the first picture lying wholly inside the screen, with its top above 0 and
	 * its bottom above H, and dims all the others; if no picture fits, every dot is dim.
	 */
	private void updateStatusPoint(){
		boolean isFind = false;
		for(int i=0;i<mLevelCount;i++){

			if(mSpriteMode[i].getY() > 0
					&& mSpriteMode[i].getY() + mSpriteMode[i].getHeight() < CommonConst.CAMERA_HEIGHT)
			{		
				if(!isFind){  // 使不存在显示两个亮起来点的情况
				mSpritePoint[i].setCurrentTileIndex(0);
				isFind = true;
				}else{
					mSpritePoint[i].setCurrentTileIndex(1);
				}
			}else{
				mSpritePoint[i].setCurrentTileIndex(1);
			}
		}
	}

	private void setPositionFromBefore(float position){
		float result_position = position;
		float start_X = result_position;
		float start_Y = result_position;
		for(int i=0;i<mLevelCount;i++){
			mSpriteMode[i].setPosition(mSpriteMode[i].getX(), start_Y);
			mModeDescribe[i].setPosition(mSpriteMode[i].getX(),
					mSpriteMode[i].getY()+ mSpriteMode[i].getHeight() * 3.5f/5);
			start_X += mDistanceModePic;
		}
	}
	
	/**
	 * Hardware back plays the back button's click animation, as a tap on it would.
	 */
	@Override
	public void back(){
		mSpriteBack.setAreaTouchecdAnimation();
	}	
	
	/**
	 * Setting isMove blocks further taps and the back button while the scene is being left.
	 */
	public void backToMenu(){
		isMove = true;
		
		if(!Const.ONCE_LOAD_ALL_RESOURES)
		{
		}
		
		mContext.setStatus(F2FGameActivity.Status.MAINMENU);
	}
	

	/**
	 * Levels in LOCK_LEVEL can't be entered at all; taps on them are ignored.
	 */
	private boolean checkIsLock(int pIndex){
		for(int i = 0; i < Const.LOCK_LEVEL.length;i++){
			if(pIndex == Const.LOCK_LEVEL[i]){
				return true;
			}
		}
		
		return false;
	}


	private boolean isCanUseSim;
	/**
	 * Which unlock dialog is showing; onCPADialogOKBtn spends points for SHOW_DIALOG and opens the
	 * offer wall for SHOW_CPA_DIALOG.
	 */
	private ChildSceneStatus mStatus = ChildSceneStatus.UNDIFINE;
	/**
	 * Cost shown in the last unlock dialog, deducted when OK is pressed.
	 */
	private int spendScoreValue = 0;
	private int lastTouchIndex = 0;
	Cumulation4CPATable mCumulation4cpaTable;
	
	public enum ChildSceneStatus
	{
		UNDIFINE,		
		SHOW_DIALOG,		
		SHOW_CPA_DIALOG;
	};
		
	/**
	 * Loads the per-level flags only when CPA is on and a SIM is usable. It then gives a flag of 0
	 * to every level in the cost table that has none and saves; errors in that step are only
	 * logged.
	 */
	public void loadLevelLockInfo() {
		if (PortConst.enableCPA && isCanUseSim) {
			levelLockInfo = new LevelLockInfoTable(mContext);
			levelLockInfo.load(mContext);

			try {
				writeSubLockInfo();
			} catch (Exception e) {
				Log.e("loadLevelLockInfo_erro", e.toString());
			}
		}
	}
	
	/**
	 * True when the level has an entry in the cost table, a positive cost and a stored flag of 0.
	 * A level whose flag is 1, or that has no stored entry, is not held back.
	 */
	public boolean chkLevelLock(int pLevelIndex){

		for(int i = 0; i< PortConst.UNLOCK_LEVEL_CPA_INTEGRAL.length ;i++){
			if(pLevelIndex == i && PortConst.UNLOCK_LEVEL_CPA_INTEGRAL[i] > 0 && chkIsUnLock(i)){
				return true;
			}		
		}
		return false;
	}	
	
	/**
	 * Scans all stored entries for the level id. A flag of 0 returns true and 1 returns false; any
	 * other value keeps scanning, and the method ends false if nothing matches.
	 */
	public boolean chkIsUnLock(int pLevelIndex){
     	Iterator<Map.Entry<String, LevelLockInfo>> iter = levelLockInfo.serviceInfo.entrySet().iterator();
     	while (iter.hasNext()) {
    		 Map.Entry<String, LevelLockInfo> entry =  iter.next();
 			
 			if(pLevelIndex == entry.getValue().levelId){
 				if(entry.getValue().islock == 0){
 					return true;
 				}else if(entry.getValue().islock == 1){
 					return false;
 				}		
 			}
 		}
     	return false;
	}

	/**
	 * The flag is cleared before the dialog opens, so one return from the offer wall reopens the
	 * dialog once, for the level last tapped.
	 */
	private void updateCpa(){

		if(isCanUseSim && PortConst.enableCPA && Const.checkBackFromCapInterface){
			Const.checkBackFromCapInterface = false;
			showTextDialog(lastTouchIndex);
		}
	}
	
	private void loadTableInfo(){
		if (PortConst.enableCPA && isCanUseSim) 
		{
			mCumulation4cpaTable = new Cumulation4CPATable();
			
		    try {
		    	mCumulation4cpaTable.load(mContext);
			} catch (Exception e) {
				Log.e("load user data of cpa error!", e.toString());
			}
		}	  
	}
	
	/**
	 * Compares stored points with the level's cost. For example, 30 points against a cost of 50
	 * picks the second text and SHOW_CPA_DIALOG, so OK opens the offer wall; 60 against 50 picks
	 * the first text and lets OK spend the points. The caption's %d becomes the points and #s the
	 * cost, by plain text replacement.
	 */
	public void showTextDialog(int pIndexValue)
	{
		BaseFont captionFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		Resources res = mContext.getResources();
		
		try {
			// Reloaded each time, so the score shown reflects points stored since the scene was
			// built. The points the offer wall moved out on its way back go into the table again.
			mCumulation4cpaTable.load(mContext);
			if (Const.GAME_GOLD_4_CPA != 0) {
				mCumulation4cpaTable.mTotalScore4CPA += Const.GAME_GOLD_4_CPA;
				Const.GAME_GOLD_4_CPA = 0;
				mCumulation4cpaTable.write(mContext);
			}
		} catch (Exception e) {
			Log.e("LevelScene_showTextDialog_mCumulation4cpaTable_load", e.toString());
		}
		
		int localScore = mCumulation4cpaTable.mTotalScore4CPA;
		int spendScore = PortConst.UNLOCK_LEVEL_CPA_INTEGRAL[pIndexValue];
		String captionValue = "";
		
		if(localScore >= spendScore){
			captionValue = res.getString(R.string.str_lock_level_context0);
			mStatus = ChildSceneStatus.SHOW_DIALOG;
		}else{
			captionValue = res.getString(R.string.str_lock_level_context1);
			mStatus = ChildSceneStatus.SHOW_CPA_DIALOG;
		}
				
		captionValue = captionValue.replace("%d", String.valueOf(localScore));
		captionValue = captionValue.replace("#s", String.valueOf(spendScore));	
		spendScoreValue = spendScore;
		
		String strTitleRules = res.getString(R.string.game_title_tips);
      
        
		String[] text = {captionValue};
		Font[] textFont = {captionFont};	

		CPATextDialog dialog = new CPATextDialog(3, mContext.getEngine().getCamera(), strTitleRules, text, captionFont, textFont,
                mContext,this);
		
		setChildScene(dialog, false, true, true);
	}	
	
	/**
	 * Reloads the table so the deduction uses the stored total, clamps the result at 0, saves it,
	 * marks the level paid with flag 1 and starts it. Any exception ends this silently, before the
	 * level starts.
	 */
	@Override
	public void onCPADialogOKBtn()
	{
		if (mStatus == ChildSceneStatus.SHOW_DIALOG)
		{
			try{
				mCumulation4cpaTable.load(mContext);
				mCumulation4cpaTable.mTotalScore4CPA = mCumulation4cpaTable.mTotalScore4CPA - spendScoreValue;
				
				if(mCumulation4cpaTable.mTotalScore4CPA < 0){
					mCumulation4cpaTable.mTotalScore4CPA = 0;
				}
				
				mCumulation4cpaTable.write(mContext);
				saveSubLockInfo(lastTouchIndex);
				gotoNextScene();
				
			}catch (Exception e) {
			}
		}else if (mStatus == ChildSceneStatus.SHOW_CPA_DIALOG)
		{
			showTaskWall();
		}
	}
	
	@Override
	public void onCPADialogCancelBtn()
	{
		if (mStatus == ChildSceneStatus.SHOW_DIALOG || mStatus != ChildSceneStatus.SHOW_CPA_DIALOG){}
	}
	
	/**
	 * Same routing as the end of onAreaTouch, applied to lastTouchIndex after an unlock.
	 */
	public void gotoNextScene()
	{
		if (CommonConst.GAME_STORAGE_MODE_ON && lastTouchIndex == CommonConst.GAME_STORAGE_MODE_LEVEL)
		{
			Const.isMultiMode = false;
			mContext.setStatus(F2FGameActivity.Status.GAME_STORAGE);
			CommonConst.LEVEL_ACTIVE_MODE_INDEX = lastTouchIndex;
		}
		else if(Const.GMAE_MULTIMODE == lastTouchIndex){
			if(PortConst.enableMultiMode){
				Const.isMultiMode = true;
			}else{
				Const.isMultiMode = false;
			}
			
			moveToNext(lastTouchIndex);
		}
		else
		{
			Const.isMultiMode = false;
			moveToNext(lastTouchIndex);
		}
	}
	
	/**
	 * Existing flags are kept; only levels without an entry get a flag of 0, which chkLevelLock
	 * treats as still needing points.
	 */
	public void writeSubLockInfo() throws Exception {
		for (int i = 0; i < PortConst.UNLOCK_LEVEL_CPA_INTEGRAL.length; i++) {
			if (levelLockInfo.serviceInfo.get(String.valueOf(i)) == null) {
				levelLockInfo.serviceInfo.put(String.valueOf(i), new LevelLockInfo(i, 0));
			}
		}		
		levelLockInfo.write(mContext);
	}
	
	/**
	 * Sets the level's flag to 1, creating the entry if needed, and saves, so later taps on that
	 * level skip the unlock dialog.
	 */
	public void saveSubLockInfo(int pLevelIndex) throws Exception {
	
		if (levelLockInfo.serviceInfo.get(String.valueOf(pLevelIndex)) == null) {
			levelLockInfo.serviceInfo.put(String.valueOf(pLevelIndex), new LevelLockInfo(pLevelIndex, 1));
		}else{
			levelLockInfo.serviceInfo.get(String.valueOf(pLevelIndex)).islock = 1;
		}		

		levelLockInfo.write(mContext);
	}

	/**
	 * Posts message 0 to the activity's showCPAHandler, which decides what opens.
	 */
	private void showTaskWall() {
	    mContext.showCPAHandler.sendEmptyMessage(0);   	
	}

}
