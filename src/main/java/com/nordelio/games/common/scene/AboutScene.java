/*
 * Builds and animates an "about" overlay: a gray full-screen backdrop, a framed panel, a rotated
 * back-arrow button, and a title and body text assembled from string resources. The constructor
 * loads the texture region and fonts and computes every start and rest position before any entity
 * is created, because sizes and coordinates below depend on them. showAboutSceneMoveAnimation
 * slides the button, panel and texts between their off-screen start positions and their rest
 * positions. Sliding out ends by clearing the current scene's child scene. Unless
 * PortConst.SHOW_SAMSUNG_FEATURE is set, the texts sit in a parallax layer that scrolls every
 * frame and that a drag on the panel can pause and offset.
 */
package com.nordelio.games.common.scene;

import android.view.MotionEvent;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.ParallaxLayer;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

public class AboutScene extends CameraScene {
	/**
	 * Layer roles: 0 is the backdrop, 1 the two panel rectangles, 2 the back button, and 3 the
	 * texts.
	 */
	private static final int mLayerCount = 4;

	F2FGameActivity mContext;
	private BaseFont mFontAbout_Title;
	private BaseFont mFontAbout;
	private TiledTextureRegion mbackRegion;
	private CommonAnimatedSprite mbackSprite;
	/**
	 * Both stay zero until setSpritePosition runs; the backdrop's touch test and the panel size
	 * read them.
	 */
	private float AboutFrameWidth = 0 ;
	private float AboutFrameHeight = 0 ;

	
	/**
	 * Each original/target pair is a start position above the screen and a rest position. The move
	 * animation runs from original to target when sliding in and the reverse when sliding out.
	 */
	private float aboutpic_original_x;
	private float aboutpic_original_y;
	private float aboutpic_target_x;
	private float aboutpic_target_y;

	private float aboutText_original_x;
	private float aboutText_original_y;
	private float aboutText_target_x;
	private float aboutText_target_y ;

	private float aboutTextTitle_original_x;
	private float aboutTextTitle_original_y;
	private float aboutTextTitle_target_x;
	private float aboutTextTitle_target_y ;

	
	private float backpic_original_x;
	private float backpic_original_y;
	private float backpic_target_x;
	private float backpic_target_y;
	
	private Text mAboutTitle;
	private Text mAboutText;	
	private Rectangle mRectBackground;
	/**
	 * Scene Y of the last press on the panel. Drag offsets are measured from it and it is not
	 * updated while moving.
	 */
	private float mLastY = 0;
	/**
	 * True while the panel is held, so the per-frame handler skips auto-scrolling.
	 */
	private boolean mStopAout = false;
	/**
	 * Cleared during the slide-in so backdrop taps cannot trigger the back button until the panel
	 * has arrived.
	 */
	private boolean enableTouch = true;
	private Rectangle mRectBlank;
	private Rectangle mRectDarkGreen;
	private String f2fStr = "gamestudio.example";
	
	public AboutScene(Camera pCamera, F2FGameActivity pContext) {
		super(mLayerCount, pCamera);
		this.mContext = pContext;
		loadScene();
		this.setBackgroundEnabled(false);
	}

	public void loadScene(){
		// Must run first: the region, fonts and positions it sets are read by everything below.
		loadCommonInfo();
		
		this.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(!mStopAout){
					updateAbout();
				}
			}
		});
		
		mRectBackground = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT){
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				
				// The rectangle sits at the origin, so local Y equals scene Y. Only presses below
				// the panel count: with a camera height of 800 the panel is 432 tall, so y > 432
				// fires the button's touch animation. It always returns true, so no touch passes
				// through the backdrop.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN &&
						pTouchAreaLocalY > AboutFrameHeight && enableTouch){
					mbackSprite.setAreaTouchecdAnimation();
				}
				return true;
			}
		};
		mRectBackground.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		mRectBackground.setAlpha(CommonConst.GrayColor.alpha);
		getLayer(0).addEntity(mRectBackground);
		this.registerTouchArea(mRectBackground);
		
		
		float aboutPicWidth = AboutFrameWidth;
		float aboutPicHeight = AboutFrameHeight;
		float aboutPX = aboutpic_original_x;
		float aboutPY = aboutpic_original_y;
		
		// Rectangles are created only once; a repeated loadScene reuses them and adds them to
		// layer 1 again.
		if(mRectBlank == null || mRectDarkGreen == null) {

			mRectBlank = new Rectangle(aboutPX, aboutPY, aboutPicWidth, aboutPicHeight);
			mRectBlank.setColor(Const.RectBlankColor.red, Const.RectBlankColor.green, Const.RectBlankColor.blue, CommonConst.GrayColor.alpha);
			
			// Inset by 3 scaled units on each side so the blank rectangle shows as a border around
			// the dark one.
			mRectDarkGreen = new Rectangle(aboutPX + 3 * CommonConst.RALE_SAMALL_VALUE,
					aboutPY + 3 * CommonConst.RALE_SAMALL_VALUE, 
					aboutPicWidth - 6 * CommonConst.RALE_SAMALL_VALUE, 
					aboutPicHeight - 6 * CommonConst.RALE_SAMALL_VALUE)
			{
				
				boolean mGrabbed = false;
				
				@Override
				public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					float touchY = event.getY();

					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							mLastY = touchY;
							mGrabbed = true;
							mStopAout = mGrabbed;
							break;
							
						case MotionEvent.ACTION_MOVE:
							
							if (mGrabbed == true)
							{
								// Measured from the press point, so the parallax value becomes the
								// total drag offset. With scale 1, a press at 300 and a move to
								// 340 gives 40, which is above the threshold of 10, so the value
								// is set to 40.
								float distanceY = touchY - mLastY;
								// With the Samsung flag the texts are not in a parallax layer, so
								// dragging does nothing.
								if (Math.abs(distanceY) > 10 * CommonConst.RALE_SAMALL_VALUE && !PortConst.SHOW_SAMSUNG_FEATURE)
								{
									ParallaxLayer layer = (ParallaxLayer) getLayer(3);
									
									layer.setParallaxValue(distanceY);	
								}
							}
							break;
							
						case MotionEvent.ACTION_UP:
							
							if (mGrabbed == true)
							{
								mGrabbed = false;
								// Releasing resumes the per-frame scroll from wherever the drag
								// left it.
								mStopAout = mGrabbed;
							}
							break;
					}
					return true;
				}
			};
			mRectDarkGreen.setColor(Const.RectDarkColor.red, Const.RectDarkColor.green, Const.RectDarkColor.blue, Const.RectDarkColor.alpha);
		}
		
		getLayer(1).addEntity(mRectBlank);
		getLayer(1).registerTouchArea(mRectBlank);
		
		getLayer(1).addEntity(mRectDarkGreen);
		getLayer(1).registerTouchArea(mRectDarkGreen);
		
		
		// The button is drawn at one tile scaled by RALE_SAMALL_VALUE.
		float width = mbackRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
		float height = mbackRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
	
		mbackSprite = new CommonAnimatedSprite(backpic_original_x, backpic_original_y, width, height, mbackRegion.clone()){
			@Override
			public void doAction() {
				// Tapping the button starts the slide-out, then restarts the looping normal
				// animation.
				showAboutSceneMoveAnimation(false);
				int startIndex = AboutScene.this.mContext.commonResource.mNormal_Left_Start_Index;
				int endIndex = AboutScene.this.mContext.commonResource.mNormal_Left_End_Index;
				AboutScene.this.mbackSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
			}
		};
		int startIndex = mContext.commonResource.mNormal_Left_Start_Index;
		int endIndex = mContext.commonResource.mNormal_Left_End_Index;
		// The normal frame range loops while idle; the click range is registered as the touch
		// animation.
		mbackSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
		startIndex = mContext.commonResource.mClick_Left_Start_Index;
		endIndex = mContext.commonResource.mClick_Left_End_Index;
		mbackSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
		
		getLayer(2).addEntity(mbackSprite);
		
		// Installed as layer 3 only in the non-Samsung branch below; otherwise it is unused.
		ParallaxLayer layer = new ParallaxLayer(2);
		mbackSprite.setRotation(90);
		
	    layer.setMMaxHeight(35 * CommonConst.RALE_SAMALL_VALUE);		
		
		String gameAboutTilte = mContext.getResources().getString(R.string.str_gameabout_tilte);
	
	    // The body is the app name, a version line, the channel text, then the framework version.
	    StringBuffer aboutContent = new StringBuffer();
	    aboutContent.append(mContext.getResources().getString(R.string.app_name));
	    aboutContent.append("\r\n").append("Version:");
	    aboutContent.append(mContext.getResources().getString(R.string.version_label));
	    aboutContent.append("\r\n");

 		// channel id of this build
 		String channelID = "02";
 		// "04" selects the short Chinese text, "03" the full one, and any other value the English
 		// text, so "02" gives English.
 		if(channelID.equals("04"))
 		{
 			aboutContent.append(mContext.getResources().getString(R.string.str_gameabout_content_cn));
		}	
 		else if(channelID.equals("03"))
 		{
 			aboutContent.append(mContext.getResources().getString(R.string.str_gameabout_content_cnfull)); 			
 		}
 		else
 		{
 			 aboutContent.append(mContext.getResources().getString(R.string.str_gameabout_content_en)); 
 		}
 		
 		aboutContent.append(mContext.getResources().getString(R.string.framework_version));
 		String gameAboutText = getAboutTxt(aboutContent.toString());
	
	    // Centres the title: a 480-wide camera and a 200-wide title give x = 240 - 100 = 140.
	    aboutTextTitle_target_x = CommonConst.CAMERA_WIDTH/2 - mFontAbout_Title.getStringWidth(gameAboutTilte)/2;
	    aboutTextTitle_original_x = aboutTextTitle_target_x;
	    // The start points sit above the screen; only y changes during the slide.
	    aboutTextTitle_original_y = -(40) * CommonConst.RALE_SAMALL_VALUE;
	    aboutTextTitle_target_y = 0;
	    mAboutTitle = new Text(aboutTextTitle_target_x,aboutTextTitle_target_y, mFontAbout_Title, gameAboutTilte, HorizontalAlign.CENTER);
	    	
	    // Centred on the width that Utils.getMaxCharacterLens returns for the multi-line body.
	    aboutText_target_x = CommonConst.CAMERA_WIDTH/2 - Utils.getMaxCharacterLens(mFontAbout, gameAboutText)/2;
	    aboutText_original_x = aboutText_target_x;
	    aboutText_original_y = -(65) * CommonConst.RALE_SAMALL_VALUE;

	    // The body rests directly under the title.
	    aboutText_target_y = aboutTextTitle_target_y + mAboutTitle.getHeightScaled();
	    mAboutText = new Text(aboutText_target_x,aboutText_target_y, mFontAbout, gameAboutText, HorizontalAlign.CENTER);
	    	
	    // Here the texts go on the default top layer and never scroll, and both are pushed down 65
	    // scaled units.
	    if (PortConst.SHOW_SAMSUNG_FEATURE)
	    {
	    	this.getTopLayer().addEntity(mAboutTitle);
	     	this.getTopLayer().addEntity(mAboutText);
	     	
	     	aboutTextTitle_target_y = 65 * CommonConst.RALE_SAMALL_VALUE;
	    	
	    	mAboutTitle.setPosition(aboutTextTitle_target_x, aboutTextTitle_target_y);
	    	
	    	aboutText_target_y = aboutTextTitle_target_y + mAboutTitle.getHeightScaled();
	    	mAboutText.setPosition(aboutText_target_x, aboutText_target_y);
	    }
	    else
	    {
		     layer.addEntity(mAboutTitle);
		     layer.addEntity(mAboutText);
		     setLayer(3, layer);
	    }
	    
		// Registered last; touches also reach it through the backdrop's handler.
		this.registerTouchArea(mbackSprite);
	}
	
	/**
	 * isOn true slides everything from the original to the target positions, and false slides it
	 * back. All moves last 0.25 s. The texts are hidden for the whole move and shown again only
	 * when the dark rectangle's move ends on a slide-in.
	 */
	public void showAboutSceneMoveAnimation(final boolean isOn)
	{
		mAboutTitle.setVisible(false);
		mAboutText.setVisible(false);
		
		float moveDuration = 0.25f;
		/////back button/////
		mbackSprite.addShapeModifier(new MoveModifier( moveDuration,
				isOn ? backpic_original_x : backpic_target_x, isOn ? backpic_target_x : backpic_original_x,
				isOn ? backpic_original_y : backpic_target_y, isOn ? backpic_target_y : backpic_original_y
				));
		/////pic1/////
		mRectBlank.addShapeModifier(new MoveModifier(moveDuration,
				isOn ? aboutpic_original_x : aboutpic_target_x, isOn ? aboutpic_target_x : aboutpic_original_x,
				isOn ? aboutpic_original_y : aboutpic_target_y, isOn ? aboutpic_target_y : aboutpic_original_y
				));
		
		// Re-enabled in the dark rectangle's finish listener, so backdrop taps are ignored for the
		// 0.25 s slide-in.
		if(isOn)
			enableTouch = false;
		
		/////pic2/////
		mRectDarkGreen.addShapeModifier(new MoveModifier(moveDuration,
				isOn ? aboutpic_original_x + CommonConst.RALE_SAMALL_VALUE * 3 : aboutpic_target_x + CommonConst.RALE_SAMALL_VALUE * 3,
				isOn ? aboutpic_target_x + CommonConst.RALE_SAMALL_VALUE * 3 : aboutpic_original_x + CommonConst.RALE_SAMALL_VALUE * 3,
				isOn ? aboutpic_original_y + CommonConst.RALE_SAMALL_VALUE * 3 : aboutpic_target_y + CommonConst.RALE_SAMALL_VALUE * 3,
				isOn ? aboutpic_target_y + CommonConst.RALE_SAMALL_VALUE * 3 : aboutpic_original_y + CommonConst.RALE_SAMALL_VALUE * 3,
				new IShapeModifier.IShapeModifierListener(){
					// This listener decides when the texts reappear, because the dark rectangle's
					// move is the one the listener is attached to.
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						if(isOn)
						{
							mAboutTitle.setVisible(true);
							mAboutText.setVisible(true);
							enableTouch = true;
						}
						else
						{
							mAboutTitle.setVisible(false);
							mAboutText.setVisible(false);
						}
					}
			}));
		
		// The texts move while invisible, so their slide only places them for the next reveal.
		mAboutTitle.addShapeModifier(new MoveModifier( moveDuration,	
    			isOn ? aboutTextTitle_original_x : aboutTextTitle_target_x, isOn ? aboutTextTitle_target_x : aboutTextTitle_original_x,
    			isOn ? aboutTextTitle_original_y : aboutTextTitle_target_y, isOn ? aboutTextTitle_target_y : aboutTextTitle_original_y
    			));
    		
		mAboutText.addShapeModifier(new MoveModifier( moveDuration,	
    			isOn ? aboutText_original_x : aboutText_target_x, isOn ? aboutText_target_x : aboutText_original_x,
    			isOn ? aboutText_original_y : aboutText_target_y, isOn ? aboutText_target_y : aboutText_original_y,
    			new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						// On slide-out, removing the child scene closes this overlay when it is
						// shown as the engine scene's child.
						if(!isOn)
							mContext.getEngine().getScene().clearChildScene();
					}
    			}));
	}
	
    /**
     * Moves the parallax value by -0.5 on every update regardless of pSecondsElapsed, so the
     * scroll speed follows the frame rate.
     */
    private void updateAbout()
    {
    	if (!PortConst.SHOW_SAMSUNG_FEATURE)
    	{
		    ParallaxLayer layer = (ParallaxLayer) getLayer(3);
	
		    layer.setParallaxValue(layer.getParallaxValue() + -0.5f);
    	}
    }
	
	private void loadCommonInfo() {
		mbackRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ARROW.mKey);
		loadFont();
		setSpritePosition();
	}
	
	private void loadFont(){
		mFontAbout_Title = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.MAINMENU_ABOUTTITLE.mKey);
		mFontAbout = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.MAINMENU_ABOUTCONTENT.mKey);
	}
	
	private void setSpritePosition(){
		// The panel spans the full width and 54% of the height: with a camera height of 800 it is
		// 432 tall and starts at y = -432, fully hidden.
		AboutFrameWidth = CommonConst.CAMERA_WIDTH;
		AboutFrameHeight = CommonConst.CAMERA_HEIGHT*0.54f;
		
		aboutpic_original_x = 0;
		aboutpic_original_y = -AboutFrameHeight;
		
		aboutText_original_x = aboutpic_original_x;
		aboutText_original_y = aboutpic_original_y;

		aboutpic_target_x = 0;
		aboutpic_target_y = 0;
		
		backpic_original_x = (CommonConst.CAMERA_WIDTH*1)/2.0f;
		// The button starts horizontally centred, one scaled tile above the screen.
		backpic_original_y = -mbackRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
		
		backpic_target_x = backpic_original_x;
		// At rest the button's top is half a tile above the panel's bottom edge, so it straddles
		// that edge.
		backpic_target_y = AboutFrameHeight - mbackRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE/2;
	}
	
	/**
	 * The Samsung variant prefixes a newline and doubles every "\n" (a regex match), so "A\r\nB"
	 * becomes "\nA\r\n\nB". The other variant wraps the text in one newline at each end.
	 */
	public String getAboutTxt(String pAboutTxt)
	{
		if(PortConst.SHOW_SAMSUNG_FEATURE)
		{
			return "\n" + pAboutTxt.replaceAll("\n", "\n\n");
		}
		else
		{
			return("\n" + pAboutTxt + "\n");
		}
	}
}
