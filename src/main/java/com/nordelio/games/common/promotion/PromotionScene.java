/*
 * Builds and runs a promotion screen that shows promoted games as a horizontal carousel of icons,
 * with buttons for moving it, downloading, skipping and, optionally, social sharing. The
 * constructor computes five horizontal slot positions and then calls loadScene, which places the
 * background, the buttons and the icons and registers a per-frame handler. Touches and button
 * presses shift every icon through movePic. On each frame, setSprZIndex rescales the icons by
 * their distance from the centre slot, snaps resting icons onto slots and pulls the largest icon
 * to the centre. Tapping the centred icon goes through setDownLoadInfo, which records the choice
 * in local tables and analytics and may open an app store.
 */
package com.nordelio.games.common.promotion;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.loginfo.LogInfo;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.service.DownloadInfo;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class PromotionScene extends F2FScene{
	/**
	 * Slot x positions shared by layout, dragging and snapping; the constructor recomputes all
	 * five from picWidth, so these initial values are replaced.
	 */
	public boolean enableTouch = true;
	public float scaleValue = 1.0f;
	public ArrayList<PromationInfoEntity> promotionList = new ArrayList<PromationInfoEntity>();
	public Sprite fridayTitle = null;
	public Sprite newGameTitle = null;
	/**
	 * Base z-index for icons; icons loaded at index 4 or later start below it, and setSprZIndex
	 * later adds scale times 1000 to it.
	 */
	public int newGameIndex = 50;
	public int iconIndex = 1;
	public float maxRightValue = 580		;
	public float midRightValue = 460;
	public float minLeftValue = 100	;
	public float midLeftValue = 220;
	public float  centerValue = 340;
	public float picWidth = 120;
	public float picHeight = 120;
	boolean enableSDCard = false;
	public Sprite loadSprite;
	public Sprite loadTxtSprite;
	LogInfoTable logInfo = null;
	public float minRateValue = 0.75f;
	Text mtitleText = null;
	Sprite skipBtn = null;
	Sprite backGroundSpr;
	/**
	 * Set by onDrawFinsh; every touch handler checks it, so no input is acted on until the first
	 * draw has finished.
	 */
	boolean isDrawFinsh = false;
	public boolean isSkip = false;
	String twitter_link;
	public PromotionScene(F2FGameActivity pContext) {
		// scaleValue is the inverse of the camera zoom, so sprites passed to setSprScale cancel
		// the zoom: a zoom factor of 2 gives 0.5.
		super(3, pContext);		
		scaleValue = 1.0f / ((SmoothCamera) (mContext.getEngine()
				.getCamera())).getZoomFactor();
		twitter_link = Const.TWITTER_LINK + Const.TWITTER_LINK_CONTENT;
		enableSDCard = Utils.checkSDCardEnable();
		logInfo = new LogInfoTable();
		logInfo.load(mContext);
		// Slots are one icon width apart. With a 480-wide camera, centre = (480-85)/2 = 197.5,
		// giving 27.5, 112.5, 197.5, 282.5 and 367.5 from minLeft to maxRight.
		picWidth = 85;
		picHeight = picWidth;
		centerValue = (CommonConst.CAMERA_WIDTH-picWidth)*0.5f;
		midLeftValue = centerValue - picWidth;
		minLeftValue = midLeftValue - picWidth;
		midRightValue = centerValue + picWidth;
		maxRightValue = midRightValue + picWidth;
		// The slot values must be set before loadScene, because loadIcon places the icons with
		// them. mScene is already set here, since field initializers run before the constructor
		// body.
		loadScene();
		enableSceneTouch();
	}
	
	@Override
	public void onDrawFinsh()
	{
		// Latches once; after this every button and the scene touch handler respond.
		if(!isDrawFinsh)
		{
			isDrawFinsh = true;
		}
	}

	@Override
	public void loadScene() {
		final float cameraMinX = mContext.getEngine().getCamera().getMinX();
		final float cameraMinY = mContext.getEngine().getCamera().getMinY();
		backGroundSpr = new Sprite(cameraMinX, cameraMinY, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BACKGROUND.mKey));
		mScene.getLayer(0).addEntity(backGroundSpr);
		// Background, titles and side buttons go on layer 0; download and skip go on the top
		// layer, so they draw above the icons on layer iconIndex.
		setSprScale(backGroundSpr);
		loadFrameOut(backGroundSpr);
		loadIcon(backGroundSpr);
		// Share buttons are added only when this port flag is set.
		if(PortConst.enableFaceBook){
			loadSns(backGroundSpr);
		}
		
		IUpdateHandler updateHandler = new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Rescaling, z-ordering, snapping and centring of icons all happen every frame
				// through this call.
				setSprZIndex();
			}

			@Override
			public void reset() {
			}
	};
		
	this.registerUpdateHandler(updateHandler);
	}
	
	public void loadFrameOut(Sprite pBackGroundSpr)
	{
		Sprite f2fTitle = new Sprite(0,	0, 	mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_F2FTITLE.mKey));
		fridayTitle = new Sprite(0,	0, 	mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_FRIDAY_TITLE.mKey));
		BaseSprite leftBtn = new BaseSprite(0,	0,2.0f, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_LEFT_BTN.mKey),false){        
	        @Override 
	        public  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	        	if(isDrawFinsh)
	        	{
	        		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
	        			this.setScale(1.5f);
	        			// Each press moves the carousel left by one slot width. The button grows
	        			// to 1.5 while held and returns to 1.0 on release.
	        			moveLeft(picWidth);
	        		}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
	        			this.setScale(1.0f);
	        		}
	        	}

	            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	        };
	    };
	    BaseSprite rightBtn = new BaseSprite(0,	0, 2.0f,	mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_RIGHT_BTN.mKey),false){        
	        @Override 
	        public  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	        	if(isDrawFinsh)
	        	{
	        		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
	        			this.setScale(1.5f);
	        			moveRight(picWidth);
	        		}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
	        			this.setScale(1.0f);
	        		}
	        	}
	        	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	        };
	    };
		Sprite downloadBtn = new Sprite(0,	0, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_DOWNLOAD.mKey)){        
	        @Override 
	        public  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
	        	if(isDrawFinsh)
	        	{
	        		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
	        			// Acts on whichever icon movePic or loadIcon last marked as centred;
	        			// setDownLoadInfo slides an off-centre icon to the centre instead of
	        			// downloading.
	        			setDownLoadInfo(downLoadIndexValue);
	        		}
	        	}
	            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	        };
	    };
		
	    skipBtn = new Sprite(0, 0, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_RIGHT_SKIP.mKey)){        
	        @Override 
	        public  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
		        	if(isDrawFinsh)
		        	{
		        		// Only the release of a touch starts the skip; see touchSkipsBtn.
		        		touchSkipsBtn(pSceneTouchEvent);
		        	}
	            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	        };
	    };
	    
	    // Positions are offsets from the background's top-left, in unscaled sprite sizes;
	    // setSprScale later anchors scaling at each sprite's top-left corner.
	    f2fTitle.setPosition(pBackGroundSpr.getX()+(pBackGroundSpr.getWidth()-f2fTitle.getWidth())*0.5f, pBackGroundSpr.getY()+65);
	    fridayTitle.setPosition(pBackGroundSpr.getX()+pBackGroundSpr.getWidth()-fridayTitle.getWidth()-10, f2fTitle.getY()+f2fTitle.getHeight()+20);
	    leftBtn.setPosition(pBackGroundSpr.getX()+15, pBackGroundSpr.getY()+520);
	    rightBtn.setPosition(pBackGroundSpr.getX()+pBackGroundSpr.getWidth()-rightBtn.getWidth()-15, leftBtn.getY());
	    downloadBtn.setPosition(pBackGroundSpr.getX()+(pBackGroundSpr.getWidth()-downloadBtn.getWidth())*0.5f+5, leftBtn.getY()-10);
	    skipBtn.setPosition(pBackGroundSpr.getX()+pBackGroundSpr.getWidth()-skipBtn.getWidth()-8, pBackGroundSpr.getY()+pBackGroundSpr.getHeight()-skipBtn.getHeight()-10);
	    
	    mScene.getLayer(0).addEntity(f2fTitle);
	    mScene.getLayer(0).addEntity(fridayTitle);
	    mScene.getLayer(0).addEntity(leftBtn);
	    mScene.getLayer(0).addEntity(rightBtn);
	    mScene.getTopLayer().addEntity(downloadBtn);
	    mScene.getTopLayer().addEntity(skipBtn);
	    
	    // Only sprites registered as touch areas receive onAreaTouched; the icons are not
	    // registered and are hit-tested in onSceneTouchEvent instead.
	    mScene.registerTouchArea(skipBtn);
	    mScene.registerTouchArea(downloadBtn);
	    mScene.registerTouchArea(rightBtn);
	    mScene.registerTouchArea(leftBtn);
	    
	    setSprScale(f2fTitle);
	    setSprScale(leftBtn);
	    setSprScale(rightBtn);
	    setSprScale(downloadBtn);
	    setSprScale(skipBtn);
	    setSprScale(leftBtn);
	    setSprScale(rightBtn);
	    
	}
	
	public void touchSkipsBtn(TouchEvent pSceneTouchEvent)
	{
		// isSkip makes the skip run only once, even if more release events or calls arrive during
		// the blink.
		if(!isSkip)
		{
			// A null event counts as a release, so code can start the skip without a touch.
			if((pSceneTouchEvent==null)||(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP))
			{
				isSkip = true;
				// Plays one fade-out and fade-in of 0.15 s each, then switches the activity to the
				// main menu 0.3 s after the release.
				skipBtn.addShapeModifier(new LoopShapeModifier(new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						mContext.setStatus(F2FGameActivity.Status.MAINMENU);
					}
				},1,new SequenceShapeModifier(new AlphaModifier(0.15f,1,0),new AlphaModifier(0.15f,0,1))));
			}
		}
	}
	public F2FScene mScene = this;
	
	//////////////////////////////ICON///////////////
	public int downLoadIndexValue = 0;//下载位置
	public int minValue = 2;
	public int maxValue = 5;
	/**
	 * Icons are created from the texture array but are paired by index with the promotion message
	 * list, so each index i needs an entry in both.
	 */
	public void loadIcon(Sprite pBackGroundSpr)
	{	
		TextureRegion[] regionList = mContext.commonResource.getArrayTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_RESOURCE.mKey);
		float leftValue = minLeftValue;
		// Picks the starting x so the chosen icon lands in the centre: 1 or 2 entries start at the
		// centre (icon 0 centred), 3 start one slot left (icon 1 centred), and 4 or more start at
		// minLeft (icon 2 centred).
		if((mContext.newPromHandler.mPromotionXml.mMsgInfo.mMsgInfoList.size()==1))	
		{
			downLoadIndexValue = 0;
			leftValue = (centerValue);
		}else if((mContext.newPromHandler.mPromotionXml.mMsgInfo.mMsgInfoList.size()==2)){
			downLoadIndexValue = 0;
			leftValue = (centerValue);
		}else if((mContext.newPromHandler.mPromotionXml.mMsgInfo.mMsgInfoList.size()==3)){
			downLoadIndexValue = 1;
			leftValue = (midLeftValue);
		}else{
			downLoadIndexValue = 2;
		}
		float topValue = pBackGroundSpr.getY()+pBackGroundSpr.getHeight()*0.5f;
		for(int i = 0; i<regionList.length;i++)
		{
			BaseSprite iconSpr = new BaseSprite(0, 0, 1.0f, regionList[i],false);
			mScene.getLayer(iconIndex).addEntity(iconSpr);
			iconSpr.setZIndex(newGameIndex);
			// Icons from index 4 on are stacked in the same spot with falling z-index (floored at
			// 0), so each later one sits behind the one before.
			if(i>=4)
			{
				if((newGameIndex-i)>0)
				{
					iconSpr.setZIndex(newGameIndex-i);
				}
				else
				{
					iconSpr.setZIndex(0);
				}
			}
			iconSpr.setWidth(picWidth);
			iconSpr.setHeight(picHeight);
			iconSpr.setPosition(leftValue,topValue-iconSpr.getHeight()*0.5f-25);
			// Only the first four icons advance x, so icon 4 lands at minLeft + 4 * 85 =
			// maxRightValue, and every later icon shares that position.
			if(i<4)
			{
				leftValue += iconSpr.getWidth();
			}
			PromotionElementEntity elementEntity = mContext.newPromHandler.mPromotionXml.mMsgInfo.mMsgInfoList.get(i);
			promotionList.add(new PromationInfoEntity(iconSpr,elementEntity.mGameKey,elementEntity.mActionName,elementEntity.mExtraInfo,elementEntity.mDataInfo,elementEntity.mActionName,elementEntity.mAppstoreClassName,elementEntity.mVesionCode,elementEntity.mChanelId,elementEntity.mPromotionId,mContext));
		}
		// maxValue is the icon count that enableMoveToLeft and enableMoveToRight use.
		maxValue = promotionList.size();
		newGameTitle = new BaseSprite(0, 0, 0.85f,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_NEW_GAME.mKey),false);
		newGameTitle.setPosition(pBackGroundSpr.getX()+(pBackGroundSpr.getWidth()-newGameTitle.getWidth())*0.5f+45,topValue-newGameTitle.getHeight()*0.5f-50);
		newGameTitle.setVisible(false);
		mScene.getLayer(iconIndex).addEntity(newGameTitle);
		newGameTitle.setZIndex(newGameIndex);
		
		BaseFont titleFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DOWNLOAD_CONTEXT.mKey);
		// Hidden status text; showText makes it flash when a download is queued.
		mtitleText = new Text(0, 0, titleFont,"DownLoading...");
		mtitleText.setPosition(pBackGroundSpr.getX()+(pBackGroundSpr.getWidth()-mtitleText.getWidth())*0.5f,pBackGroundSpr.getY()+15);
		mtitleText.setVisible(false);
		mtitleText.setColor(0, 1, 0);
		mScene.getLayer(iconIndex).addEntity(mtitleText);
	}

	
	public void showText()
	{
		mtitleText.setVisible(true);
		// Holds full opacity for 1.5 s, fades out over 1.0 s, then hides the text, 2.5 s in all.
		// Each call adds another modifier to the same text.
		mtitleText.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener(){
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				mtitleText.setVisible(false);
			}
		},new AlphaModifier(1.5f,1,1),new AlphaModifier(1.0f,1,0)));
	}
	
	/**
	 * Share buttons sit in a row from the bottom-left of the background, each centred on its own
	 * backing sprite plus a 5 px x nudge. Unlike the other buttons, they do not wait for
	 * isDrawFinsh.
	 */
	public void loadSns(Sprite pBackGroundSpr)
	{
		BaseSprite facebookBackground = new BaseSprite(0,	0, 1.2f, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BUTTON_BACKGROUND.mKey),false);
		BaseSprite facebookBtn = new BaseSprite(0,	0, 0.9f,	mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BUTTON_FACEBOOK.mKey),false){
		@Override 
	        public  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					touchSns(1);
	            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);	        
			};
		};
	   
		BaseSprite twitterBackground = new BaseSprite(0,	0, 1.2f, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BUTTON_BACKGROUND.mKey),false);
		BaseSprite tritterBtn = new BaseSprite(0,	0, 0.9f,	mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BUTTON_TWITTER.mKey),false){
			@Override 
	        public  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					touchSns(2);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			};
		};
		
		setSprScale(facebookBackground);
		setSprScale(twitterBackground);
		setSprScale(facebookBtn);
		setSprScale(tritterBtn);
		
		
		facebookBackground.setPosition(pBackGroundSpr.getX()+10, pBackGroundSpr.getY()+pBackGroundSpr.getHeight()-facebookBackground.getHeight()-20);
		facebookBtn.setPosition(facebookBackground.getX()+(facebookBackground.getWidth()-facebookBtn.getWidth())*0.5f+5,facebookBackground.getY()+(facebookBackground.getHeight()-facebookBtn.getHeight())*0.5f);
		
		twitterBackground.setPosition(facebookBackground.getX()+facebookBackground.getWidth()+1, facebookBackground.getY());
		tritterBtn.setPosition(twitterBackground.getX()+(twitterBackground.getWidth()-tritterBtn.getWidth())*0.5f+5,twitterBackground.getY()+(twitterBackground.getHeight()-tritterBtn.getHeight())*0.5f);
	    mScene.getLayer(0).addEntity(facebookBackground);
	    mScene.getLayer(0).addEntity(facebookBtn);
	    mScene.registerTouchArea(facebookBtn);
	    
	    mScene.getLayer(0).addEntity(twitterBackground);
	    mScene.getLayer(0).addEntity(tritterBtn);
	    mScene.registerTouchArea(tritterBtn);
	    
	    // A third, mail invite button is added to the right of the other two only when this flag
	    // is set.
	    if(PortConst.enableInviteFriend){
			BaseSprite inviteBackground = new BaseSprite(0,	0, 1.2f, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BUTTON_BACKGROUND.mKey),false);
			
		    setSprScale(inviteBackground);
		    
			inviteBackground.setPosition(twitterBackground.getX()+twitterBackground.getWidth()+1, facebookBackground.getY());
			BaseSprite inviteBtn = new BaseSprite(0,	0, 0.9f, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BUTTON_INVITE.mKey),false){
				@Override 
		        public  boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
						touchSns(3);
		            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		        };
		    };
		    
		    setSprScale(inviteBtn);
			inviteBtn.setPosition(inviteBackground.getX()+(inviteBackground.getWidth()-inviteBtn.getWidth())*0.5f+5,inviteBackground.getY()+(inviteBackground.getHeight()-inviteBtn.getHeight())*0.5f);
		    mScene.getLayer(0).addEntity(inviteBackground);
		    mScene.getLayer(0).addEntity(inviteBtn);
		    mScene.registerTouchArea(inviteBtn);
	    }
	    	    
	}
	
	public void touchSns(int pSnsIndexValue)
	{
		// Maps button ids to actions: 1 and 2 go to Utils.gotoSns with 0 and 1, and 3 opens the
		// mail sender. Any other value does nothing.
		switch (pSnsIndexValue) {
		case 1:
			Utils.gotoSns(mContext, 0);
			break;
		case 2:
			Utils.gotoSns(mContext, 1);
			break;
		case 3:
			F2FMailSender.setMail(mContext, F2FMailSender.SEND_IN_MAINMENU);
			break;
		default:
			break;
		}
	}
	
	public void setSprScale(BaseRectangle pRectangle)
	{
		// Scaling around (0,0) keeps the top-left corner fixed, so positions set from unscaled
		// sizes still line up after scaling.
		pRectangle.setScaleCenter(0, 0);
	    pRectangle.setScale(scaleValue);
	}
	
	/**
	 * Start point of the current gesture. doTouchMove moves it after each applied drag step, so
	 * moves are measured step by step.
	 */
	private float lastPX = 0;
	private float lastPY = 0;
	private float curretPX = 0;
	private float curretPY = 0;
	/**
	 * Movement in pixels that must be exceeded before a drag counts as horizontal or vertical.
	 */
	private float ERROR_VALUE_X = 15;
	private float ERROR_VALUE_Y = 15;
	boolean isMove = false;
	/**
	 * Set once a drag has been recognised, so the release that ends a drag is not taken as a tap.
	 */
	boolean isPicMove = false;
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(isDrawFinsh && (pSceneTouchEvent!= null )){
			// A press records the start point and sets isMove, which also stops the frame handler
			// from snapping or centring icons during the gesture.
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				lastPX = pSceneTouchEvent.getX();
				lastPY = pSceneTouchEvent.getY();
				isMove = true;
				isPicMove = false;
			}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
				curretPX = pSceneTouchEvent.getX();
				curretPY = pSceneTouchEvent.getY();				
				isMove = false;
				// A tap counts only if there was no drag and the horizontal travel is under the
				// CommonConst threshold. Both the press and release points must fall inside the
				// same icon; the first such icon in list order wins.
				if(!isPicMove&&(Math.abs(lastPX - curretPX) <CommonConst.MIN_TOUCH_DEFAUT*CommonConst.RALE_SAMALL_VALUE))
				{
					for(int j =0; j < promotionList.size();j++)
					{
						if((promotionList.get(j).iconPic!=null)&&checkInTouch(promotionList.get(j).iconPic,lastPX,lastPY)&&checkInTouch(promotionList.get(j).iconPic,curretPX,curretPY))
						{
							setDownLoadInfo(j);
							return true;
						}
					}
				}
				isPicMove = false;
				lastPX = pSceneTouchEvent.getX();
				lastPY = pSceneTouchEvent.getY();
			}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
				if(doTouchMove(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
				{
					isMove = true;
					isPicMove = true;
				}	
			}
		}
		// Returns true for every event, so the scene always consumes the touch.
		return true;
	}
	
	public boolean doTouchMove(float target_x, float target_y) {
		// Drags are followed only while x lies between minLeft and maxRight inclusive.
		if (!(target_x < minLeftValue || target_x > maxRightValue)) {
			if(isMove){
				float deltaX = Math.abs(target_x - lastPX);
				float deltaY = Math.abs(target_y - lastPY);
				// Horizontal-dominant moves beyond 15 px shift the carousel by the delta and
				// re-anchor. Vertical-dominant moves beyond 15 px return true without moving,
				// which still marks the gesture as a drag. Equal deltas or small moves return
				// false.
				if(deltaX >deltaY){
					if(deltaX  >ERROR_VALUE_X){
						doMove(target_x - lastPX);
						lastPX = target_x;
						lastPY = target_y;	
						return true;
					}
				}else if(deltaY > deltaX){
					if(deltaY >ERROR_VALUE_Y){
						return true;
					}
				}
			}
		}
		return false;
	}
	//用手来操作移动时，将滑动距离拆解为10份来进行相应的移动
	private void doMove(float offset) {
		// Ten movePic steps of a tenth each let the per-step bound checks stop the icons at the
		// edge part-way through a large drag, for example 10 steps of 4 px for a 40 px drag.
		for(int i = 0; i<10;i++)
		{
			movePic(offset*0.1f);
		}
	}
	
	//向左滑动
	private void moveLeft(float moveDistance)
	{
		// isMove is a guard: nothing happens during a drag, and the flag is restored afterwards.
		// All 15 steps run within this single call.
		if(!isMove)
		{
			isMove = true;
			float moveDis = moveDistance/15.0f;
			for(int i = 0; i<15;i++)
			{
				movePic(-moveDis);
			}
			isMove = false;
		}
	}
	//向右滑动
	private void moveRight(float pMoveDistance)
	{
		if(!isMove)
		{
			isMove = true;
			float moveDis = pMoveDistance/15.0f;
			for(int i = 0; i<15;i++)
			{
				movePic(moveDis);
			}
			isMove = false;
		}
	}
	
	/**
	 * Inclusive bounding-box test on the sprite's position and unscaled width and height. A null
	 * sprite never matches.
	 */
	private boolean checkInTouch(Sprite pBaseSprite, float pTouchX, float pTouchY) {
		if (pBaseSprite == null)
			return false;
		return (pTouchX >= pBaseSprite.getX() && pTouchX <= pBaseSprite.getX()
				+ pBaseSprite.getWidth() && pTouchY >= pBaseSprite.getY() && pTouchY <= pBaseSprite
				.getY()
				+ pBaseSprite.getHeight());
	}

	
	public boolean movePic(float pDistance) {	
		if(promotionList.size()>0)
		{			
			for( int i = 0; i <promotionList.size();i++)
			{
				// An icon is skipped this step when moving right would push the first icon past
				// centre, or moving left would pull the last icon to or past centre. Those checks
				// also clamp positions as a side effect, so the list ends stop at the centre slot.
				if(!((pDistance>0)&&(isOutRight(promotionList.get(0).iconPic,promotionList.get(i).iconPic)))&&!((pDistance<0)&&(isOutLeft(promotionList.get((promotionList.size()-1)).iconPic,promotionList.get(i).iconPic))))
				{
					// Spacing rules from enableMoveToLeft/Right hold back icons that would
					// otherwise bunch up, such as the ones stacked at maxRightValue.
					if(!((pDistance<0)&&(!enableMoveToLeft(i)))&&!((pDistance>0)&&(!enableMoveToRight(i))))
					{
						float moveToPX = promotionList.get(i).iconPic.getX()+pDistance;
						// Final clamp keeps every icon within minLeft..maxRight.
						if((pDistance>0)&&(moveToPX>=maxRightValue))
						{
							moveToPX = maxRightValue;
						}else if((pDistance<0)&&(moveToPX<=minLeftValue))
						{
							moveToPX = minLeftValue;
						}
						promotionList.get(i).iconPic.setPosition(moveToPX,promotionList.get(i).iconPic.getY());
					}
				}
			}
			for( int i = 0; i <promotionList.size();i++)
			{
				// The first icon within 10 px of the centre slot becomes downLoadIndexValue. If
				// none is that close, the index keeps its old value. The method returns false on
				// every path.
				if(promotionList.get(i).iconPic.getX()>=(centerValue-10)&&promotionList.get(i).iconPic.getX()<=(centerValue+10))
				{
					downLoadIndexValue = i;
					return false;
				}
			}
			return false;
		}
		return false;
	}
	
	public boolean isOutRight(BaseSprite firSpite,BaseSprite pSprite )
	{
		boolean tmpEnoughOut = false;
		float centerX = centerValue;
		float rightPX = maxRightValue;
		// A single icon is never out, so it moves freely within the clamp. With two icons, the
		// right limit is pulled in to the middle-right slot.
		if(promotionList.size()==1)
		{
			return false;
		}else if(promotionList.size()==2)
		{
			rightPX = midRightValue;
		}
		// Whenever the first icon has passed the centre, or pSprite has passed the right limit,
		// both are snapped back and the caller skips pSprite for this step.
		if((firSpite.getX()>centerX)||(pSprite.getX()>rightPX))
		{
			if(pSprite.getX()>rightPX)
			{
				pSprite.setPosition(rightPX,pSprite.getY());
			}
			if(firSpite.getX()>centerX)
				firSpite.setPosition(centerX,firSpite.getY());
			tmpEnoughOut = true;
		}
		return tmpEnoughOut;
	}

	public boolean isOutLeft(BaseSprite lastSpite,BaseSprite pSprite)
	{
		boolean tmpEnoughOut = false;
		float centerX = centerValue;
		float leftPX = minLeftValue;
		if(promotionList.size()==1)
		{
			return false;
		}else if(promotionList.size()==2)
		{
			leftPX = midLeftValue;
		}
		//判断是否越出边界
		if((lastSpite.getX()<=centerX)||(pSprite.getX()<=leftPX))
		{
			if(lastSpite.getX()<=centerX)
			{
				lastSpite.setPosition(centerX,lastSpite.getY());
			}
			if(pSprite.getX()<=leftPX)
				pSprite.setPosition(leftPX,pSprite.getY());
			tmpEnoughOut = true;
		}
		return tmpEnoughOut;
	}
	
	
	public boolean enableMoveToLeft(int pIndexValue) {
		boolean isEnoughMove = false;
		// A single icon can never move left; callers skip icons whose move is not allowed.
		if(maxValue==1)
		{
			return false;
		}else{
			float minddlePicPX = midRightValue;
                       //前三个不判断
			if((pIndexValue==0)||(pIndexValue==1)||(pIndexValue==2))
			{
				return true;
			}else{
				int frontIndex = pIndexValue -1;
				isEnoughMove = (promotionList.get(frontIndex).iconPic.getX() < minddlePicPX);
			}
		}	
		return isEnoughMove;
	}
	public boolean enableMoveToRight(int pIndexValue) {
		boolean isEnoughMove = false;
		if(maxValue==1)
		{
			return false;
		}else{
			float minddlePicPX = midLeftValue;
			//倒数三个不判断
			if((pIndexValue==(maxValue-1))||(pIndexValue==(maxValue-2))||(pIndexValue==(maxValue-3)))
			{
				return true;
			}else{
				int frontIndex = pIndexValue+1;
				isEnoughMove = (promotionList.get(frontIndex).iconPic.getX() > minddlePicPX);
			}
		}	
		return isEnoughMove;
	}
	//在场景的update中调用
	public void setSprZIndex()
	{
		for(int i =0; i<promotionList.size();i++)
		{
			// Scale, and from it the z-index, comes from distance to the centre slot: a centred
			// icon gets scale 2.2 and z 50 + 2200 = 2250, and one a slot away gets 1.7 and z 1750,
			// so nearer icons draw on top.
			setIconScale(promotionList.get(i).iconPic);
			promotionList.get(i).iconPic.setZIndex((int)(newGameIndex+promotionList.get(i).iconPic.getScaleX()*1000));
		}
		// Snapping and centring run only while no drag or button move is in progress.
		if(!isMove)
		{
			for(int i =0; i<promotionList.size();i++)
			{
				promotionList.get(i).iconPic.setZIndex((int)(newGameIndex+promotionList.get(i).iconPic.getScaleX()*1000));
				// The largest icon (nearest the centre) that is off-centre is moved the exact gap
				// to the centre, which also shifts every other icon by the same amount.
				if(isMaxScale(promotionList.get(i).iconPic)){
					if(promotionList.get(i).iconPic.getX()<centerValue)
					{
						moveRight(centerValue-promotionList.get(i).iconPic.getX());
					}else if(promotionList.get(i).iconPic.getX()>centerValue){
						moveLeft(promotionList.get(i).iconPic.getX()-centerValue);
					}
				}
				float piconPX = promotionList.get(i).iconPic.getX();//left
				// An icon resting between two slots snaps to the nearer one. It may take the
				// centre slot only if it is the largest icon; otherwise it goes to the
				// neighbouring side slot.
				if((piconPX>minLeftValue&&piconPX<midLeftValue))
				{
					if((Math.abs(piconPX-minLeftValue)<Math.abs(piconPX-midLeftValue)))
					{
						promotionList.get(i).iconPic.setPosition(minLeftValue,promotionList.get(i).iconPic.getY());
					}else{
						promotionList.get(i).iconPic.setPosition(midLeftValue,promotionList.get(i).iconPic.getY());
					}
				}else if((piconPX>midLeftValue&&piconPX<centerValue)){
					if((Math.abs(piconPX-midLeftValue)<Math.abs(piconPX-centerValue)))
					{
						promotionList.get(i).iconPic.setPosition(midLeftValue,promotionList.get(i).iconPic.getY());
					}else{
						if(isMaxScale(promotionList.get(i).iconPic))
						{
							promotionList.get(i).iconPic.setPosition(centerValue,promotionList.get(i).iconPic.getY());
						}else{
							promotionList.get(i).iconPic.setPosition(midLeftValue,promotionList.get(i).iconPic.getY());
						}
					}
				}else if((piconPX>centerValue&&piconPX<midRightValue)){//right
					if((Math.abs(piconPX-centerValue)<Math.abs(piconPX-midRightValue)))
					{
						if(isMaxScale(promotionList.get(i).iconPic))
						{
							promotionList.get(i).iconPic.setPosition(centerValue,promotionList.get(i).iconPic.getY());
						}else{
							promotionList.get(i).iconPic.setPosition(midRightValue,promotionList.get(i).iconPic.getY());
						}
					}else{
						promotionList.get(i).iconPic.setPosition(midRightValue,promotionList.get(i).iconPic.getY());
					}
				}else if((piconPX>midRightValue&&piconPX<maxRightValue)) {
					if((Math.abs(piconPX-midRightValue)<Math.abs(piconPX-maxRightValue)))
					{
						promotionList.get(i).iconPic.setPosition(midRightValue,promotionList.get(i).iconPic.getY());
					}else{
						promotionList.get(i).iconPic.setPosition(maxRightValue,promotionList.get(i).iconPic.getY());
					}
				}
			}
		}
		// Re-sorting after every z-index change makes the draw order follow the new scales in the
		// same frame.
		getLayer(iconIndex).sortEntities();
	}
	
	public boolean isMaxScale(BaseSprite pScaleSprite)
	{
		// True when no icon has a larger horizontal scale; equal scales give true for each of the
		// tied icons.
		boolean tmpIsMaxSCale = true;
		for(int j = 0; j < promotionList.size();j++)
		{
			if(pScaleSprite.getScaleX()<promotionList.get(j).iconPic.getScaleX())
			{
				tmpIsMaxSCale = false;
				break;
			}
		}
		return tmpIsMaxSCale;
	}

	public void setIconScale(BaseSprite pSprite)
	{
		float spriteCenterPX = pSprite.getX()+pSprite.getWidth()*0.5f;
		float scaleMax = 2.2f;
		float scaleMin = 0.50f;
		float screenCenter = centerValue+picWidth*0.5f;
		// The divisor is the centre-to-edge distance, 2 * picWidth = 170, so scale falls by 0.5
		// per slot: 2.2 at the centre, 1.7 one slot away and 1.2 at the outer slots. It floors at
		// 0.5 from about 289 px away.
		float scale = scaleMax-Math.abs(screenCenter-spriteCenterPX)/(maxRightValue+picWidth*0.5f-screenCenter);
		if(scale<scaleMin)
		{
			scale = scaleMin;
		}
		pSprite.setScale(scale);
	}
	
	public void setDownLoadInfo(int pIndexValue)  {
		// Only a centred icon (within 10 px) triggers the download flow. Tapping any other icon
		// slides it the exact gap to the centre instead.
		PromationInfoEntity promotionInfo = promotionList.get(pIndexValue);
		if(promotionInfo!=null)
		{
			if((promotionInfo.iconPic.getX()>=(centerValue-10))&&promotionInfo.iconPic.getX()<=(centerValue+10))
			{
				try {
					String extraValue = promotionInfo.getDataInfo();
					// A non-empty extra-info key replaces the data info as the value passed on to
					// the store call and the download record.
					if((promotionInfo.getExtraInfoKey()!=null)&&!promotionInfo.getExtraInfoKey().equals(""))
					{
						extraValue = promotionInfo.getExtraInfoKey();
					}
					ServiceAnalyticsUtils.setOperateApkAnalytics(mContext, ServiceAnalyticsUtils.ANALYTICS_TYPE.PROMOTION_DOWNLOAD, promotionInfo.mPromotionId, promotionInfo.mChanelId, promotionInfo.mGameKey);
					//sd卡可外放
					if (promotionInfo.mChanelId.equals("05")&&enableSDCard)
					{
						if(CommonPortConst.isStartF2FService)
						{
							if(promotionInfo.isTouch)
							{
								showText();
							}else{
								showText();
								promotionInfo.isTouch = true;
								writeDownLoadApkInfo(promotionInfo.mPromotionId, promotionInfo.mChanelId, promotionInfo.mGameKey,Const.GAME_NAME,"0","0",promotionInfo.mVesionCode,extraValue);
							}
						}else{
							writeLogMsg(promotionInfo.mPromotionId,promotionInfo.mGameKey,promotionInfo.mChanelId,"0");
							Utils.goAppStore(mContext, promotionInfo.mActionName,promotionInfo.mAppstoreClassName,promotionInfo.getExtraInfoKey(),extraValue);
						}
					}else{
						// Other channels record a download with status "-1" when the service flag
						// is on, and a log entry otherwise. In both cases the app store is opened.
						if(CommonPortConst.isStartF2FService)
						{
							writeDownLoadApkInfo(promotionInfo.mPromotionId, promotionInfo.mChanelId, promotionInfo.mGameKey,Const.GAME_NAME,"-1","0",promotionInfo.mVesionCode,extraValue);
						}else{
							writeLogMsg(promotionInfo.mPromotionId,promotionInfo.mGameKey,promotionInfo.mChanelId,"0");
						}
						Utils.goAppStore(mContext, promotionInfo.mActionName,promotionInfo.mAppstoreClassName,promotionInfo.getExtraInfoKey(),extraValue);
						}
				} catch (Exception e) {
					// Any exception in the flow is reported to analytics under code "02" and goes
					// no further.
					ServiceAnalyticsUtils.setPromotionExceptionApkAnalytics(mContext,"setDownLoadInfo_Exception:"+e.toString(),"02");
				}
			}else if(promotionInfo.iconPic.getX()<centerValue)
			{
				moveRight(centerValue-promotionInfo.iconPic.getX());
			}else if(promotionInfo.iconPic.getX()>centerValue){
				moveLeft(promotionInfo.iconPic.getX()-centerValue);
			}
		}
	}
	
	public void writeDownLoadApkInfo(String pMsgId,String pChanelId,String pGameKey,String fromApk,String pStatus,String pIsShowMsg,String pVersionId,String pDownloadUrl) throws Exception{
		
		// The table is loaded fresh on each call. Whether or not an entry for this message id
		// exists, a new record replaces it and the whole table is written back.
		DownloadInfoTable downLoadInfo = new DownloadInfoTable(mContext);
		downLoadInfo.load(mContext);
		DownloadInfo tagetInfo = downLoadInfo.serviceInfo.get(pMsgId);
		if (tagetInfo == null) {
			downLoadInfo.serviceInfo.put(pMsgId,new DownloadInfo(pMsgId, pChanelId, pGameKey, fromApk, pStatus,pIsShowMsg,"",pDownloadUrl,""));
			downLoadInfo.write(mContext);
		}else{
			downLoadInfo.serviceInfo.put(pMsgId,new DownloadInfo(pMsgId, pChanelId, pGameKey, fromApk, pStatus,pIsShowMsg,"",pDownloadUrl,""));
			downLoadInfo.write(mContext);
		}
	}
	
	public void writeLogMsg(String pMsgId,String pGameName,String pChanelId,String pStatus) throws Exception{		
		if(logInfo!=null)
		{
			// Log entries are keyed by channel id followed by game name. An existing entry has its
			// status merged through Utils.getLogStatus and its time set to now in milliseconds.
			LogInfo gameLogInfo = logInfo.LogInfoList.get(pChanelId+pGameName);
			if (gameLogInfo != null) {
				gameLogInfo.status = Utils.getLogStatus(pStatus,gameLogInfo.status);
				gameLogInfo.updateTime = String.valueOf(System.currentTimeMillis());
			}else{
				// A new entry gets fixed default fields before its status is merged the same way.
				// Either way the whole table is persisted. With no table loaded, nothing is
				// recorded.
				logInfo.LogInfoList.put(pChanelId+pGameName,new LogInfo(pMsgId,pChanelId,pGameName,"Promotion_"+Const.GAME_NAME,"1000000","",""));
				logInfo.LogInfoList.get(pChanelId+pGameName).status = Utils.getLogStatus(pStatus,logInfo.LogInfoList.get(pChanelId+pGameName).status);
				logInfo.LogInfoList.get(pChanelId+pGameName).updateTime = String.valueOf(System.currentTimeMillis());
			}
			logInfo.write(mContext);
		}
	}
	
}
