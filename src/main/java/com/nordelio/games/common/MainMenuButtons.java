/*
 * Builds the main-menu button column and runs its animations. The column holds an arrow toggle, an
 * about button and a music button, with optional Facebook, Twitter and invite buttons, plus an
 * optional logout button and a shop button. createButtons first computes each button's resting and
 * open positions, then creates every sprite, adds it to one layer and registers its touch area.
 * Tapping the arrow slides the arrow and the column together between the two positions and swaps
 * the arrow's frame ranges when it arrives. The music button toggles the shared
 * CommonConst.GAME_MUSIC_ON flag and background playback, with a separate one-shot path for silent
 * mode.
 */
package com.nordelio.games.common;

import android.widget.Toast;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.AboutScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * One instance drives one scene layer; every sprite field is null until createButtons has run.
 */
public class MainMenuButtons {

	
	/**
	 * Each button has an original position, where it rests while the column is closed, and a
	 * target position, where it rests while open. All are set once, in setSpritePosition.
	 */
	private float about_original_x,about_original_y,about_target_x,about_target_y;
	private float menu_original_x, menu_original_y, menu_target_x, menu_target_y;
	private float music_original_x, music_original_y, music_target_x, music_target_y;
	private float facebook_original_x, facebook_original_y, facebook_target_x, facebook_target_y;
	private float twitter_original_x, twitter_original_y, twitter_target_x, twitter_target_y;
	private float friend_original_x, friend_original_y, friend_target_x, friend_target_y;
	private float renren_original_x, renren_original_y, renren_target_x, renren_target_y;
	
	/**
	 * The arrow is the only button that opens and closes the column; menu_Width and menu_Height
	 * are its tile size scaled by RALE_SAMALL_VALUE.
	 */
	private CommonAnimatedSprite mArrowSprite;
	private TiledTextureRegion mTTRArrowRegion;
	private float menu_Width, menu_Height;
	
	private TiledTextureRegion mMusicRegion;
	private CommonAnimatedSprite mMusicSprite;
	
	private Sprite mFaceBookSprite;
	private TextureRegion mFaceBookRegion;
	private Sprite mTwitterSprite;
	private TextureRegion mTwitterRegion;
	private TextureRegion mFriendRegion;
	private Sprite mFriendSprite;
	
	private TiledTextureRegion mAboutRegion;
	private CommonAnimatedSprite mAboutSprite;
	
	private F2FScene mScene;
	/**
	 * Default layer only; the constructor always overwrites it.
	 */
	private int mLayer = 2;
	/**
	 * Gates the arrow toggle: while false, arrow taps do not move the column.
	 */
	private boolean isEnable = true;
	
	private F2FGameActivity mContext;
	private AboutScene mAboutScene;
	public ShopButton shopButton;

	float AboutFrameWidth = CommonConst.CAMERA_WIDTH * 0.5f;
	float AboutFrameHeight = CommonConst.CAMERA_HEIGHT;
	
	
	/**
	 * When false, buttons show the first tile of a range instead of looping it, and the arrow's
	 * pulse is skipped. It must be set before createButtons to affect the initial frames.
	 */
	private boolean isAnimation = true;
	
	
	/**
	 * These defaults are replaced from commonResource in initArrowSprite. The Left ranges are used
	 * while the column is closed and the Right ranges while it is open.
	 */
	public int mNormal_Left_Start_Index = 0;
	public int mNormal_Left_End_Index = 3;

	public int mClick_Left_Start_Index = 8;
	public int mClick_Left_End_Index = 12;

	public int mNormal_Right_Start_Index = 4;
	public int mNormal_Right_End_Index = 7;
	
	public int mClick_Right_Start_Index = 13;
	public int mClick_Right_End_Index = 17;
	
	/**
	 * These defaults are replaced from commonResource in initMusicSprite. Off and On ranges follow
	 * GAME_MUSIC_ON.
	 */
	private int mNormal_MusicOff_Start_Index = 0;
	private int mNormal_MusicOff_End_Index = 3;
	
	private int mClick_MusicOff_Start_Index = 8;
	private int mClick_MusicOff_End_Index = 12;
	
	private int mNormal_MusicOn_Start_Index = 4;
	private int mNormal_MusicOn_End_Index = 7;
	
	private int mClick_MusicOn_Start_Index = 13;
	private int mClick_MusicOn_End_Index = 17;
	
	
	/**
	 * Armed by setUpdateMusicMode and cleared by the next music tap, so it forces exactly one
	 * state change.
	 */
	private boolean updateSilent = false;
	
	/**
	 * Only the three animated buttons (arrow, music, about) are listed; the plain social sprites
	 * never take part in the scale reset.
	 */
	ArrayList<CommonAnimatedSprite> btnList = new ArrayList<CommonAnimatedSprite>();

	/**
	 * Stores references only; no sprite exists until createButtons is called.
	 */
	public MainMenuButtons(F2FGameActivity pContext, F2FScene pScene,
			int pLayer) {
		mContext = pContext;
		mScene = pScene;
		mLayer = pLayer;
	}

	public void createButtons() {
		initMenuSprites(mScene,mLayer);
	}

	/**
	 * setSpritePosition must run first because it loads the texture regions every init method
	 * reads. All sprites must exist before the first arrow tap, since showMenuItmesMoveAnimation
	 * moves each of them.
	 */
	private void initMenuSprites(Scene pScene, int pLayerIndex) {
		setSpritePosition();
		
		 
		showLogoutSpr(pScene, pLayerIndex);
		
		initArrowSprite(pScene, pLayerIndex);
		initMusicSprite(pScene, pLayerIndex);
		initAboutSprite(pScene, pLayerIndex);
		initFacebookSprite(pScene, pLayerIndex);
		initTwitterSprite(pScene, pLayerIndex);
		initFriendSprite(pScene, pLayerIndex);

		shopButton = new ShopButton();
		// The promotion flag is set before showShop so the shop button is built with it on.
		shopButton.enableShowPromtion =true;
		shopButton.showShop(mContext, pScene, pLayerIndex, "MainMenu");  
		
	}

	/**
	 * Affects only animations started after the call.
	 */
	public void setAnimationEnable(boolean isEnable){
		isAnimation = isEnable;
	}
	
	
	private void initArrowSprite(Scene pScene, int pLayerIndex) {

		// Frame ranges come from the shared resource object, so these fields hold the real values
		// only from here on.
		mNormal_Left_Start_Index = mContext.commonResource.mNormal_Left_Start_Index;
		mNormal_Left_End_Index = mContext.commonResource.mNormal_Left_End_Index;

		mClick_Left_Start_Index = mContext.commonResource.mClick_Left_Start_Index;
		mClick_Left_End_Index = mContext.commonResource.mClick_Left_End_Index;

		mNormal_Right_Start_Index = mContext.commonResource.mNormal_Right_Start_Index;
		mNormal_Right_End_Index = mContext.commonResource.mNormal_Right_End_Index;
		
		mClick_Right_Start_Index = mContext.commonResource.mClick_Right_Start_Index;
		mClick_Right_End_Index = mContext.commonResource.mClick_Right_End_Index;
		
		// The region is cloned so the arrow's current tile is kept apart from any other sprite
		// built on the same region.
		mArrowSprite = new CommonAnimatedSprite(menu_original_x,
				menu_original_y, menu_Width,
				menu_Height, mTTRArrowRegion
						.clone()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Resets the scale of the other animated buttons before the normal touch handling
				// runs.
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			};

			@Override
			public void doAction() {

				if (isEnable) {
					// The arrow's y chooses the direction, using exact float equality. While the
					// arrow is still moving, neither branch matches, so taps during the
					// 0.65-second move are ignored. Before opening, the pulse loop is cleared and
					// the scale is reset to 1, so the arrow does not pulse while the column is
					// open.
					if (getY() == menu_original_y) {
						clearShapeModifiers();
						mArrowSprite.setScale(1.0f);
						showMenuItmesMoveAnimation(true);
					} else if (getY() == menu_target_y) {
						showMenuItmesMoveAnimation(false);
					}

				}
			}
		};
		btnList.add(mArrowSprite);
		if(isAnimation){
			mArrowSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					mNormal_Left_Start_Index, mNormal_Left_End_Index, true);
		}
		// The click frames match the closed state; they are swapped when a move finishes.
		mArrowSprite.setTouchAnimationParameter(
				CommonConst.ANIMATION_DURATION_CLICK, mClick_Left_Start_Index,
				mClick_Left_End_Index, 0);
		
		// Starts the pulse while the column is closed.
		menuItmeAnimation();
		// The 90-degree rotation stays fixed; only the frame ranges change between states.
		mArrowSprite.setRotation(90);
		pScene.getLayer(pLayerIndex).addEntity(mArrowSprite);
		
		pScene.getLayer(pLayerIndex).registerTouchArea(mArrowSprite);
	}

	/**
	 * Every button moves over 0.65 seconds; isOn true means original to target, and false means
	 * the reverse. Only the arrow's move has a listener, so the frame swap happens once, when the
	 * arrow lands.
	 */
	private void showMenuItmesMoveAnimation(final boolean isOn) {
		mArrowSprite
				.addShapeModifier(new MoveModifier(
						0.65f,
						isOn ? menu_original_x : menu_target_x,
						isOn ? menu_target_x : menu_original_x,
						isOn ? menu_original_y : menu_target_y,
						isOn ? menu_target_y : menu_original_y,
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pShapeModifier,
									IShape pShape) {
								// After opening, the arrow loops the Right frames (or shows their
								// first tile) and uses the Right click range.
								if (isOn) {
									mArrowSprite.stopAnimation();
									if(isAnimation){
										mArrowSprite.animate(
												CommonConst.ANIMATION_DURATION_NORMAL,
												mNormal_Right_Start_Index,
												mNormal_Right_End_Index, true);
									}else{
										mArrowSprite.setCurrentTileIndex(mNormal_Right_Start_Index);
									}
									
									mArrowSprite
											.setTouchAnimationParameter(
													CommonConst.ANIMATION_DURATION_CLICK,
													mClick_Right_Start_Index,
													mClick_Right_End_Index, 0);
								} else {
									// After closing, the arrow goes back to the Left ranges and
									// restarts the pulse that was cleared on opening.
									mArrowSprite.stopAnimation();
									if(isAnimation){
										mArrowSprite.animate(
												CommonConst.ANIMATION_DURATION_NORMAL,
												mNormal_Left_Start_Index,
												mNormal_Left_End_Index, true);
									}else{
										mArrowSprite.setCurrentTileIndex(mNormal_Left_Start_Index);	
									}
									
									mArrowSprite
											.setTouchAnimationParameter(
													CommonConst.ANIMATION_DURATION_CLICK,
													mClick_Left_Start_Index,
													mClick_Left_End_Index, 0);
									menuItmeAnimation();

								}
							}
						}));

		// The other buttons use the same duration and the same shift as the arrow, so the column
		// stays aligned with it throughout the move.
		mAboutSprite
				.addShapeModifier(new MoveModifier(0.65f,
						isOn ? about_original_x : about_target_x,
						isOn ? about_target_x : about_original_x,
						isOn ? about_original_y : about_target_y,
						isOn ? about_target_y : about_original_y));
		
		mMusicSprite
				.addShapeModifier(new MoveModifier(0.65f,
						isOn ? music_original_x : music_target_x,
						isOn ? music_target_x : music_original_x,
						isOn ? music_original_y : music_target_y,
						isOn ? music_target_y : music_original_y));
		
		mFaceBookSprite
				.addShapeModifier(new MoveModifier(0.65f,
						isOn ? facebook_original_x : facebook_target_x,
						isOn ? facebook_target_x : facebook_original_x,
						isOn ? facebook_original_y : facebook_target_y,
						isOn ? facebook_target_y : facebook_original_y));

		mTwitterSprite
				.addShapeModifier(new MoveModifier(0.65f,
						isOn ? twitter_original_x : twitter_target_x,
						isOn ? twitter_target_x : twitter_original_x,
						isOn ? twitter_original_y : twitter_target_y,
						isOn ? twitter_target_y : twitter_original_y));
		
		mFriendSprite
				.addShapeModifier(new MoveModifier(0.65f,
						isOn ? friend_original_x : friend_target_x,
						isOn ? friend_target_x : friend_original_x,
						isOn ? friend_original_y : friend_target_y,
						isOn ? friend_target_y : friend_original_y));

	}

	/**
	 * One pulse cycle scales from 1.0 to 1.2 over 0.8 seconds and back over 0.8 seconds. It
	 * repeats until clearShapeModifiers removes it.
	 */
	private void menuItmeAnimation() {
		if(isAnimation){
			mArrowSprite.addShapeModifier(new LoopShapeModifier(
					new SequenceShapeModifier(new ScaleModifier(0.8f, 1.0f,
							1.2f), new ScaleModifier(0.8f, 1.2f, 1.0f))));
		}
	}

	private void initMusicSprite(Scene pScene, int layoutIndex) {
		mNormal_MusicOff_Start_Index = mContext.commonResource.mNormal_MusicOff_Start_Index;
		mNormal_MusicOff_End_Index = mContext.commonResource.mNormal_MusicOff_End_Index;

		mClick_MusicOff_Start_Index = mContext.commonResource.mClick_MusicOff_Start_Index;
		mClick_MusicOff_End_Index = mContext.commonResource.mClick_MusicOff_End_Index;

		mNormal_MusicOn_Start_Index = mContext.commonResource.mNormal_MusicOn_Start_Index;
		mNormal_MusicOn_End_Index = mContext.commonResource.mNormal_MusicOn_End_Index;
		
		mClick_MusicOn_Start_Index = mContext.commonResource.mClick_MusicOn_Start_Index;
		mClick_MusicOn_End_Index = mContext.commonResource.mClick_MusicOn_End_Index;
		
		// The sprite size is one tile of the tiled region, scaled like the other buttons.
		float width = mMusicRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float height = mMusicRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		mMusicSprite = new CommonAnimatedSprite(music_original_x,
				music_original_y, width, height,
				mMusicRegion.clone()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			};

			@Override
			public void doAction() {
				// All toggle logic, including the silent-mode handling, lives in updateMusic.
				updateMusic();

			}
		};

		btnList.add(mMusicSprite);
		// Picks the starting frames from the global music flag. In silent mode the click animation
		// is off.
		if (CommonConst.GAME_MUSIC_ON) {
			if(isAnimation){
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOn_Start_Index,
						mNormal_MusicOn_End_Index, true);	
			}else{
				mMusicSprite.setCurrentTileIndex(mNormal_MusicOn_Start_Index);
			}
			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0,
					!mContext.mSilentMode);

		} else {
			if(isAnimation){
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOff_Start_Index,
						mNormal_MusicOff_End_Index, true);
			}else{
				mMusicSprite.setCurrentTileIndex(mNormal_MusicOff_Start_Index);
			}
			

			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0,
					!mContext.mSilentMode);
		}

		pScene.getLayer(layoutIndex).addEntity(mMusicSprite);
		pScene.getLayer(layoutIndex).registerTouchArea(mMusicSprite);
	}

	/**
	 * Four cases. In silent mode without updateSilent, it only posts message 0 to the activity's
	 * updateMusicErrorHandler and changes nothing. In silent mode with updateSilent, it forces
	 * music off. Outside silent mode with updateSilent, it forces music on whatever the flag was.
	 * Otherwise it plain-toggles: for example, GAME_MUSIC_ON true shows the Off frames, pauses the
	 * background music and sets the flag false.
	 */
	private void updateMusic() {
		if (mContext.mSilentMode) {
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				if(isAnimation){
					mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
							mNormal_MusicOff_Start_Index,
							mNormal_MusicOff_End_Index, true);
				}else{
					mMusicSprite.setCurrentTileIndex(mNormal_MusicOff_Start_Index);
				}
				
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOff_Start_Index,
						mClick_MusicOff_End_Index, 0,
						!mContext.mSilentMode);

				CommonConst.GAME_MUSIC_ON = false;
				mContext.mResource
						.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				// Clearing the flag makes the forced change one-shot, so the next silent-mode tap
				// reaches the error handler again.
				updateSilent = false;
			} else {
				mContext.updateMusicErrorHandler.sendEmptyMessage(0);
			}
		} else {
			// Outside silent mode, an armed updateSilent forces music on rather than toggling the
			// current flag.
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				if(isAnimation){
					mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
							mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index,
							true);
				}else{
					mMusicSprite.setCurrentTileIndex(mNormal_MusicOn_Start_Index);
				}
				

				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOn_Start_Index,
						mClick_MusicOn_End_Index, 0,
						!mContext.mSilentMode);

				CommonConst.GAME_MUSIC_ON = true;
				mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				updateSilent = false;
				
			}else if (CommonConst.GAME_MUSIC_ON) {
				mMusicSprite.stopAnimation();
				if(isAnimation){
					mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
							mNormal_MusicOff_Start_Index,mNormal_MusicOff_End_Index,
							true);	
				}else{
					mMusicSprite.setCurrentTileIndex(mNormal_MusicOff_Start_Index);
				}

				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOff_Start_Index,
						mClick_MusicOff_End_Index, 0,
						!mContext.mSilentMode);

				CommonConst.GAME_MUSIC_ON = false;
				mContext.mResource
						.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);

			} else {
				mMusicSprite.stopAnimation();
				if(isAnimation){
					mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
							mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index,
							true);
				}else{
					mMusicSprite.setCurrentTileIndex(mNormal_MusicOn_Start_Index);
				}
				
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOn_Start_Index,
						mClick_MusicOn_End_Index, 0,
						!mContext.mSilentMode);
				CommonConst.GAME_MUSIC_ON = true;
				mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);

			}
		}

	}

	/**
	 * The about button opens AboutScene as a child of the given scene; pScene is final because
	 * doAction captures it.
	 */
	private void initAboutSprite(final Scene pScene, int layoutIndex) {

		float width = mAboutRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float height = mAboutRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		TiledTextureRegion region = mAboutRegion.clone();

		mAboutSprite = new CommonAnimatedSprite(
				about_original_x, about_original_y, width,
				height, region) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

			@Override
			public void doAction() {
				// The scene opens first, and then the normal frame loop is restarted after the
				// tap.
				showAboutScene(pScene);
				int startIndex = mContext.commonResource.mNormal_About_Start_Index;
				int endIndex = mContext.commonResource.mNormal_About_End_Index;
				if(isAnimation){
					this.animate(CommonConst.ANIMATION_DURATION_NORMAL,
							startIndex, endIndex, true);
				}
				}
		};
		
		btnList.add(mAboutSprite);
		// The same two locals are reused, first for the normal range and then for the click range.
		int startIndex = mContext.commonResource.mNormal_About_Start_Index;
		int endIndex = mContext.commonResource.mNormal_About_End_Index;
		if(isAnimation){
			mAboutSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
				startIndex, endIndex, true);
		}
		
		startIndex = mContext.commonResource.mClick_About_Start_Index;
		endIndex = mContext.commonResource.mClick_About_End_Index;
		mAboutSprite.setTouchAnimationParameter(
				CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
	
		
		pScene.getLayer(layoutIndex).addEntity(mAboutSprite);
		pScene.getLayer(layoutIndex).registerTouchArea(mAboutSprite);
	}

	/**
	 * Builds the AboutScene lazily on first use and reuses it afterwards. With setChildScene's
	 * flags (modal draw false, modal update true, modal touch true), the main scene keeps drawing
	 * while its updates and touches are blocked, and then the about scene slides in.
	 */
	public void showAboutScene(Scene pScene) {
		if (mAboutScene == null) {
			mAboutScene = new AboutScene(mContext.getEngine().getCamera(), mContext);

		}
		pScene.setChildScene(mAboutScene, false, true, true);
		mAboutScene.showAboutSceneMoveAnimation(true);
		
	}

	/**
	 * Twitter uses a plain Sprite with its full region size. It is always created but added and
	 * registered only when enabled.
	 */
	private void initTwitterSprite(Scene pScene, int layoutIndex) {
		float width = mTwitterRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float height = mTwitterRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		mTwitterSprite = new Sprite(twitter_original_x,
				twitter_original_y, width, height, mTwitterRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on ACTION_DOWN, so one press opens the network once, not again on move
				// or up.
				if (PortConst.enableTwitter) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

						// 1 selects Twitter
						Utils.gotoSns(mContext, 1);

					}
				}
				// Returns true for every event, so touches on this button never pass to entities
				// below it.
				return true;
			}
		};
		if (PortConst.enableTwitter) {
			pScene.getLayer(layoutIndex).registerTouchArea(mTwitterSprite);
			pScene.getLayer(layoutIndex).addEntity(mTwitterSprite);
		}
	}

	/**
	 * The invite button either opens the mail sender in main-menu mode or shows a long toast,
	 * depending on CommonConst.ENABLE_INVITE_FRIEND.
	 */
	private void initFriendSprite(Scene pScene, int layoutIndex) {
		float width = mFriendRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float height = mFriendRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		mFriendSprite = new Sprite(friend_original_x,
				friend_original_y, width, height, mFriendRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (PortConst.enableInviteFriend) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (CommonConst.ENABLE_INVITE_FRIEND) {
							F2FMailSender.setMail(mContext,
									F2FMailSender.SEND_IN_MAINMENU);
						} else {
							Toast.makeText(mContext,
									mContext.getResources().getString(R.string.Enough_to_invite),
									Toast.LENGTH_LONG).show();
						}
					}
				}
				return true;
			}
		};
		if (PortConst.enableInviteFriend) {
			pScene.getLayer(layoutIndex).registerTouchArea(mFriendSprite);
			pScene.getLayer(layoutIndex).addEntity(mFriendSprite);
		}

	}

	public void initRenRenSprite(Scene pScene, int layoutIndex) {
		if (PortConst.enableRenRen) {
		}
	}

	private void renrenPublish() {

	}


	/**
	 * Facebook follows the same pattern as Twitter: always created, shown only when enabled, and
	 * reacting only on ACTION_DOWN.
	 */
	private void initFacebookSprite(Scene pScene, int layoutIndex) {

		float width = mFaceBookRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float height = mFaceBookRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE;

		mFaceBookSprite = new Sprite(
				facebook_original_x, facebook_original_y, width,
				height, mFaceBookRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (PortConst.enableFaceBook) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						// 0 selects Facebook
						Utils.gotoSns(mContext, 0);
					}
				}
				return true;
			}
		};
		if (PortConst.enableFaceBook) {
			pScene.getLayer(layoutIndex).registerTouchArea(mFaceBookSprite);
			pScene.getLayer(layoutIndex).addEntity(mFaceBookSprite);
		}
	}

	
	/**
	 * Stacks the buttons below the arrow, all sharing the arrow's x. stackHeight holds the running
	 * height consumed so far, and each slot is the previous height plus a 10-unit gap. Disabled
	 * Facebook, Twitter or invite buttons take no slot, so later buttons move up. Every target is
	 * its original y minus the same final stackHeight, so the whole column slides up by one amount
	 * and keeps its spacing.
	 */
	private void setSpritePosition() {
		// Regions must be loaded before any height is read.
		intRegion();
		float stackHeight;
		float offset = 10f;
		stackHeight = 0f;
		
		menu_Width = mTTRArrowRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		menu_Height = mTTRArrowRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;

		// The arrow keeps a 0.3-width margin from the right edge. For example, a width of 40 gives
		// x = CAMERA_WIDTH - 52.
		menu_original_x = CommonConst.CAMERA_WIDTH - menu_Width * 1.3f;
		// The arrow's bottom touches the camera's bottom edge. The first slot below it starts at
		// CAMERA_HEIGHT + 10, so the closed column is off screen.
		menu_original_y = CommonConst.CAMERA_HEIGHT - menu_Height;
		
	
		// The arrow's scaled height plus the gap puts the about button just below it.
		stackHeight += (mTTRArrowRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE + offset);
		about_original_x = menu_original_x;
		about_original_y = menu_original_y + stackHeight;
		
		stackHeight += (mAboutRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE + offset);
		music_original_x = menu_original_x;
		music_original_y = menu_original_y + stackHeight;

		stackHeight += (mMusicRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE + offset);
		// A disabled button keeps its original and target positions at 0.
		if(PortConst.enableFaceBook){
			facebook_original_x = menu_original_x; 
			facebook_original_y = menu_original_y + stackHeight;
	
			stackHeight += (mFaceBookRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE + offset);

		}
	
		
		if(PortConst.enableTwitter){
			twitter_original_x = menu_original_x; 
			twitter_original_y = menu_original_y + stackHeight;
			
			stackHeight += (mTwitterRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE + offset);

		}
		
		if(PortConst.enableInviteFriend){
			friend_original_x = menu_original_x;
			friend_original_y = menu_original_y + stackHeight;
			
			stackHeight += (mFriendRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE + offset);

		}
		
		if(PortConst.enableRenRen){
		}
		
		// Drops the trailing gap, then takes off one about-button height and adds the gap back.
		// Example: with a 40-unit arrow, a 40-unit about button, a 40-unit music button and no
		// social buttons, stackHeight is 150. It becomes 140, then 110. The about button then moves
		// from menu_original_y+50 to menu_original_y-60, and the arrow moves up by 110.
		stackHeight -= offset;

		stackHeight = stackHeight - mAboutRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE + offset;
		
		//ok_target_position
		about_target_x = menu_original_x;
		// Every target is its original y minus the same stackHeight, keeping the slot spacing.
		about_target_y = about_original_y - stackHeight ;	
		
		music_target_x = menu_original_x;
		music_target_y = music_original_y - stackHeight ;	
		
		if(PortConst.enableFaceBook){

			 facebook_target_x = menu_original_x;
			 facebook_target_y = facebook_original_y - stackHeight;
		}
		
		if(PortConst.enableTwitter){

			twitter_target_x = menu_original_x;
			twitter_target_y = twitter_original_y - stackHeight;
		}
		
		if(PortConst.enableInviteFriend){
			 friend_target_x = menu_original_x;
			 friend_target_y = friend_original_y - stackHeight;
		}
		
		if(PortConst.enableRenRen){
		}
		
		menu_target_x = menu_original_x;
		// The arrow rises by the same stackHeight, so it leads the column. In the 150-unit example
		// above, it ends 110 units higher.
		menu_target_y = menu_original_y - stackHeight;
		
	}

	/**
	 * Loads every region by key from the shared resource. The about button uses the BUTTON_NORMAL
	 * tiled region.
	 */
	private void intRegion() {
		mTTRArrowRegion = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ARROW.mKey);
		mMusicRegion = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);
		mFaceBookRegion = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_FACEBOOK.mKey);
		mTwitterRegion = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_TWITTER.mKey);
		mAboutRegion = mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_NORMAL.mKey);

		mFriendRegion = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_INVITE.mKey);
	}

	/**
	 * Shown only when the port flag is on; the button sits at the top-right with a 5-unit margin.
	 */
	public void showLogoutSpr(Scene pScene, int layoutIndex) {
		if(PortConst.SHOW_SAMSUNG_FEATURE){
		
			TextureRegion region = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOGOUT_GAME.mKey);
			float width = region.getWidth()
					* CommonConst.RALE_SAMALL_VALUE;
			float original_x = CommonConst.CAMERA_WIDTH - width -5;
			float original_y = 5;
			BaseSprite logoutSpr = new BaseSprite(original_x,
					original_y, CommonConst.RALE_SAMALL_VALUE, region, false) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Finishes the game only while the main menu scene exists and no child scene,
					// such as the about screen, is open.
					if (mContext.mMainMenuScene != null && !mContext.mMainMenuScene.hasChildScene()) {
						mContext.gameFinish();
					}
					return true;
				}
			};
			pScene.getLayer(layoutIndex).registerTouchArea(logoutSpr);
			pScene.getLayer(layoutIndex).addEntity(logoutSpr);
		}
		
	}
	
	
	/**
	 * Re-enables the music sprite, then plays the click animation for the current GAME_MUSIC_ON
	 * state right away. It arms updateSilent so the next updateMusic call applies a forced change
	 * even in silent mode.
	 */
	public void setUpdateMusicMode(){
		mMusicSprite.setEnable(true);
		if (!CommonConst.GAME_MUSIC_ON) {
			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0);
			mMusicSprite.setAreaTouchecdAnimation();

		} else {
			mMusicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK,
					mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0);
			mMusicSprite.setAreaTouchecdAnimation();
		}

		updateSilent = true;
	}

	/**
	 * Resets the scale to 1 on every listed button except the touched one, compared with equals. A
	 * button still running a scale modifier gets its scale set again by that modifier.
	 */
	public void setBtnScale(CommonAnimatedSprite pTouchSprite){
		for(int i=0;i<btnList.size(); i++){
			if(!btnList.get(i).equals(pTouchSprite)){
				btnList.get(i).setScale(1.0f);
			}
			
		}
		
	}
	

}
