/*
 * Builds and runs an in-game overlay menu: a gray full-screen rectangle, a bar along the bottom, a
 * back button straddling the bar's top edge and a row of replay, menu, music and help buttons.
 * Each constructor loads the two tiled regions through intRegion and then lays everything out with
 * loadScene(true), while a later loadScene(false) only repositions what already exists. Button
 * actions close the menu through clearContextMenu, return to the upper menu, restart play or open
 * help. They act on the stored F2FScene, or on the activity's game scene when none was given, and
 * in multi mode they also reach the engine's second scene. The music button toggles the global
 * CommonConst.GAME_MUSIC_ON flag, and setUpdateMusicMode arms a one-shot forced state for the next
 * press.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FEngine;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Context menu shown by touching the menu button <br>
 * Offers back, menu, replay, music and help buttons.
 */
public class ContextMenuScene extends CameraScene {

	/**
	 * When true, loadScene(true) adds only the gray background and registers no touch areas, so
	 * the bar and buttons are neither drawn nor touchable; only the three-argument constructor
	 * sets it, before loadScene runs.
	 */
	public boolean isFristScene = false;

	/* Background rectangle */
	private Rectangle mRectBackground;

	/* Outer menu bar rectangle */
	private Rectangle mRectBlank;

	/* Inner menu bar rectangle */
	private Rectangle mRectDarkGreen;

	/* Menu buttons */
	private CommonAnimatedSprite mBackSprite;
	private CommonAnimatedSprite mReplaySprite;
	private CommonAnimatedSprite mLogoffSprite;
	private CommonAnimatedSprite mHelpPicSprite;

	/* Music button */
	private CommonAnimatedSprite mMusicSprite;
	/* Button music instance region */
	private TiledTextureRegion mMusicTextureRegion;

	/* Menu buttons instance region */
	private TiledTextureRegion mNormalButtonsRegion;

	/** The distance between buttons */
	private final float mButtonDistance = 20;

	/** Enable replay button. */
	private boolean mEnableReplay = true;

	/** Enable help button. */
	private boolean mEnableHelp = true;

	/** Instance game scene */
	private F2FScene mScene;

	/** Music button animation frame indices */
	private int mNormal_MusicOff_Start_Index = 0;
	private int mNormal_MusicOff_End_Index = 3;
	private int mClick_MusicOff_Start_Index = 8;
	private int mClick_MusicOff_End_Index = 12;

	private int mNormal_MusicOn_Start_Index = 4;
	private int mNormal_MusicOn_End_Index = 7;
	private int mClick_MusicOn_Start_Index = 13;
	private int mClick_MusicOn_End_Index = 17;

	/**
	 * Set by setUpdateMusicMode and cleared by the next updateMusic call in either silent or
	 * normal mode, so it affects exactly one music-button press.
	 */
	private boolean updateSilent = false;

	/**
	 * Holds every button loadScene creates, in creation order; setBtnScale walks it to put all but
	 * the touched button back to scale 1.0.
	 */
	ArrayList<CommonAnimatedSprite> btnList = new ArrayList<CommonAnimatedSprite>();

	/**
	 * Owning activity; it supplies the common resource regions and frame ranges, the engine, the
	 * fallback game scene, the silent-mode flag and the music resource.
	 */
	F2FGameActivity mContext;

	/**
	 * Constructor
	 * 
	 * @param pCamera
	 * @param pContext
	 */
	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		// One layer only; every entity and touch area of this menu goes on getTopLayer().
		super(1, pCamera);

		mContext = pContext;
		// intRegion must run before loadScene, which reads tile widths and heights from both
		// regions. No mScene is set here, so every action falls back to mContext.getmGameScene().
		intRegion();
		loadScene(true);
	}

	/**
	 * Constructor
	 * 
	 * @param pCamera
	 * @param pContext
	 * @param pScene
	 * @param enableReplay
	 * @param enableHelp
	 */
	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext,
			F2FScene pScene, boolean enableReplay, boolean enableHelp) {
		super(1, pCamera);

		mContext = pContext;
		mEnableReplay = enableReplay;
		mEnableHelp = enableHelp;

		// set game scene
		mScene = pScene;
		// mScene is stored before loadScene so that the button actions built there act on this
		// scene rather than the activity's game scene.
		intRegion();
		loadScene(true);
	}

	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext,
			boolean pIsFristScene) {
		super(1, pCamera);

		mContext = pContext;
		intRegion();
		// isFristScene has to be set before loadScene(true), which reads it to decide whether the
		// bar and buttons are attached at all.
		isFristScene = pIsFristScene;
		loadScene(true);
	}

	/**
	 * Adds the text to the top layer after everything loadScene added, so it draws over the bar;
	 * mRectDarkGreen must already exist, which every constructor's loadScene ensures.
	 */
	public void setSelfDefineText(String pTxt, Font pFont) {
		ChangeableText text = new ChangeableText(0, 0, pFont, pTxt);

		// Centres the text horizontally over the inner bar rectangle. Example: an inner rectangle
		// at x 3 and 474 wide with text 100 wide gives px = 3 + 237 - 50 = 190; py is 20 scaled
		// units below the rectangle's top.
		float px = mRectDarkGreen.getX() + (mRectDarkGreen.getWidth() / 2.0f)
				- (text.getWidth() / 2.0f);
		float py = mRectDarkGreen.getY()
				+ (mButtonDistance * CommonConst.RALE_SAMALL_VALUE);
		text.setPosition(px, py);

		this.getTopLayer().addEntity(text);
	}

	/**
	 * Initialize picture regions
	 */
	private void intRegion() {
		// Both regions come from the shared common resource; loadScene gives each button its own
		// clone of them.
		mNormalButtonsRegion = this.mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_NORMAL.mKey);
		mMusicTextureRegion = this.mContext.commonResource
				.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);
	}

	/**
	 * Load scene
	 */
	public void loadScene(boolean pIsNew) {

		// Layout runs in two passes: the first block places the bar at a quarter of the camera
		// height and positions buttons relative to it, then the "real drawing" pass shrinks the
		// bar and recomputes the positions the sprites use. From the first pass, only
		// buttonsTotalWidth feeds the final row.
		float px;
		float py;
		float btnWidth;
		float btnHeight;

		/* Create back rectangle */
		mRectBackground = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Any press on the gray area plays the back button's touch animation; returning
				// false leaves the touch unhandled.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mBackSprite.setAreaTouchecdAnimation();
				}
				return false;
			}
		};

		/** Set rect color (now gray) */
		mRectBackground.setColor(CommonConst.GrayColor.red,
				CommonConst.GrayColor.green, CommonConst.GrayColor.blue);
		mRectBackground.setAlpha(CommonConst.GrayColor.alpha);

		/* About sprite */
		float aboutPicWidth = CommonConst.CAMERA_WIDTH;
		// First-pass bar: full camera width, a quarter of the camera height, flush with the bottom
		// edge.
		float aboutPicHeight = CommonConst.CAMERA_HEIGHT / 4.0f;
		float aboutPX = 0;
		float aboutPY = (CommonConst.CAMERA_HEIGHT) - aboutPicHeight;

		/** Back button BUTTON SIZES&POSTION */
		btnWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		btnHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		px = (CommonConst.CAMERA_WIDTH - btnWidth) / 2;
		// Back button centred horizontally with its vertical middle on the bar's top edge; these
		// px and py values are replaced later.
		py = (aboutPY - btnHeight / 2);

		/** Logoff button BUTTON SIZES&POSTION */
		float initLogoffPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float initLogoffPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		// First-pass row: the menu button ends one gap left of the screen centre, replay sits one
		// gap further left, music one gap right of the menu button and help one gap right of
		// music.
		float initLogoffPX = (CommonConst.CAMERA_WIDTH / 2)
				+ aboutPX
				- initLogoffPicWidth
				- (mButtonDistance * CommonConst.RALE_SAMALL_VALUE);
		float initLogoffPY = aboutPY
				+ ((aboutPicHeight - initLogoffPicHeight) / 2);

		/** Replay button BUTTON SIZES&POSTION */
		float replayPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float replayPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		float replayX = initLogoffPX
				- replayPicWidth
				- (mButtonDistance * CommonConst.RALE_SAMALL_VALUE);
		float replayY = initLogoffPY;

		/** Sound button BUTTON SIZES&POSTION */
		float initMusicPicWidth = mMusicTextureRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float initMusicPicHeight = mMusicTextureRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		float initMusicPX = initLogoffPX + initLogoffPicWidth
				+ (mButtonDistance * CommonConst.RALE_SAMALL_VALUE);

		float helpPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float helpPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		float helpX = initMusicPX + initMusicPicWidth
				+ (mButtonDistance * CommonConst.RALE_SAMALL_VALUE);
		float helpY = initLogoffPY;

		// Width of a four-button row with three gaps; it sums the replay and help widths whatever
		// mEnableReplay and mEnableHelp say. Example: with RALE_SAMALL_VALUE 1, tiles 60 wide and
		// a gap of 20 this is 3*20 + 4*60 = 300, so on a 480-wide camera the row starts at px =
		// (480 - 300) / 2 = 90.
		float buttonsTotalWidth = ((mButtonDistance * CommonConst.RALE_SAMALL_VALUE)
				+ initLogoffPicWidth
				+ replayPicWidth
				+ (mButtonDistance * CommonConst.RALE_SAMALL_VALUE)
				+ initMusicPicWidth + ((mButtonDistance * CommonConst.RALE_SAMALL_VALUE) + helpPicWidth));
		float buttonsTotalHeight = ((mButtonDistance * CommonConst.RALE_SAMALL_VALUE)
				+ initLogoffPicHeight
				+ replayPicHeight
				+ (mButtonDistance * CommonConst.RALE_SAMALL_VALUE)
				+ initMusicPicHeight + ((mButtonDistance * CommonConst.RALE_SAMALL_VALUE) + helpPicHeight));

		// real drawing
		aboutPicWidth = CommonConst.CAMERA_WIDTH;
		// Final bar: full width, 0.85/6 of the camera height, flush with the bottom; for an
		// 800-high camera it is about 113.3 high with its top at about 686.7.
		aboutPicHeight = (CommonConst.CAMERA_HEIGHT * 0.85f) / 6;
		aboutPX = 0;
		aboutPY = (CommonConst.CAMERA_HEIGHT) - aboutPicHeight;

		float backPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		float backPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;

		float backPX = (CommonConst.CAMERA_WIDTH - backPicWidth) / 2;
		// The back button stays centred and straddles the new, lower bar top.
		float backPY = (aboutPY - backPicHeight / 2);
		// px is the row's left edge and advances by one button width plus one gap after each
		// placed button, left to right: replay if enabled, menu, music, then help if enabled.
		px = (CommonConst.CAMERA_WIDTH - buttonsTotalWidth) / 2;

		if (mEnableReplay) {
			replayPicWidth = mNormalButtonsRegion.getTileWidth()
					* CommonConst.RALE_SAMALL_VALUE;
			replayPicHeight = mNormalButtonsRegion.getTileHeight()
					* CommonConst.RALE_SAMALL_VALUE;

			replayX = px;
			// Row buttons sit 4 scaled units above the camera's bottom edge, so their tops depend
			// on their own tile height.
			replayY = (CommonConst.CAMERA_HEIGHT - replayPicHeight)
					- (4 * CommonConst.RALE_SAMALL_VALUE);
			px += replayPicWidth;
			px += mButtonDistance * CommonConst.RALE_SAMALL_VALUE;
		}

		initLogoffPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		initLogoffPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;

		initLogoffPX = px;
		initLogoffPY = CommonConst.CAMERA_HEIGHT - initLogoffPicHeight
				- 4 * CommonConst.RALE_SAMALL_VALUE;

		px += initLogoffPicWidth;
		px += mButtonDistance * CommonConst.RALE_SAMALL_VALUE;

		initMusicPicWidth = mMusicTextureRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		initMusicPicHeight = mMusicTextureRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;

		initMusicPX = px;
		// Music and help take the menu button's y, so a music tile of different height is aligned
		// by its top edge rather than centred.
		float initMusicPY = initLogoffPY;

		px += initMusicPicWidth;
		px += mButtonDistance * CommonConst.RALE_SAMALL_VALUE;

		if (mEnableHelp) {
			helpPicWidth = mNormalButtonsRegion.getTileWidth()
					* CommonConst.RALE_SAMALL_VALUE;
			helpPicHeight = mNormalButtonsRegion.getTileHeight()
					* CommonConst.RALE_SAMALL_VALUE;

			helpX = px;
			helpY = initLogoffPY;

			px += initMusicPicWidth;
			px += mButtonDistance * CommonConst.RALE_SAMALL_VALUE;
		}

		/*
		 * Create the menu bar rectangles only once
		 */
		if ((mRectBlank == null) || (mRectDarkGreen == null)) {
			mRectBlank = new Rectangle(aboutPX, aboutPY, aboutPicWidth,
					aboutPicHeight) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Returning true reports touches on the bar as handled, unlike the gray
					// background, which returns false.
					return true;
				}
			};
			/** Set rect color */
			mRectBlank.setColor(Const.RectBlankColor.red,
					Const.RectBlankColor.green, Const.RectBlankColor.blue,
					Const.RectBlankColor.alpha);

			/* The inner rectangle of the menu bar */
			mRectDarkGreen = new Rectangle(
					(aboutPX + (3 * CommonConst.RALE_SAMALL_VALUE)),
					(aboutPY + (3 * CommonConst.RALE_SAMALL_VALUE)),
					(aboutPicWidth - (6 * CommonConst.RALE_SAMALL_VALUE)),
					(aboutPicHeight - (6 * CommonConst.RALE_SAMALL_VALUE)));
			/** Set rect color */
			mRectDarkGreen.setColor(Const.RectDarkColor.red,
					Const.RectDarkColor.green, Const.RectDarkColor.blue,
					Const.RectDarkColor.alpha);
		}

		if (mBackSprite == null) {
			/*** Button Back ***/
			mBackSprite = new CommonAnimatedSprite(backPX, backPY,
					backPicWidth, backPicHeight, mNormalButtonsRegion.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Touching any button first resets every other button to scale 1.0 before the
					// base class handles the touch.
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					// Closes the menu and restores the HUD, then restarts the looping normal play
					// frames.
					clearContextMenu(F2FGameActivity.Status.GAME);
					// resume game
					int startIndex = mContext.commonResource.mNormal_Play_Start_Index;
					int endIndex = mContext.commonResource.mNormal_Play_End_Index;
					animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex,
							endIndex, true);
				}
			};
			// The back sprite sits centred on the top edge of the bar and is turned a quarter
			// turn. It is added to the layer but never receives its own doAction from this class,
			// because touches on mRectBackground only play its touch animation.
			mBackSprite.setRotation(90);
			// Each button takes two frame ranges from the common resource: a looping normal range
			// started here and a click range used for its touch animation.
			int startIndex = mContext.commonResource.mNormal_Play_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Play_End_Index;
			mBackSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Play_Start_Index;
			endIndex = mContext.commonResource.mClick_Play_End_Index;
			mBackSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex,
					0);

			// btnList order follows creation: back, menu, replay, music, help, skipping disabled
			// ones.
			btnList.add(mBackSprite);
		}
		if (mLogoffSprite == null) {
			/*** Button Menu ***/
			mLogoffSprite = new CommonAnimatedSprite(initLogoffPX,
					initLogoffPY, initLogoffPicWidth, initLogoffPicHeight,
					mNormalButtonsRegion.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					// back to menu
					removePauseScene();
					// Clears the child scene of the engine's current scene before handing control
					// to the scene's backToUpMenu.
					mContext.getEngine().getScene().clearChildScene();
					if (mScene != null) {
						// Analytics calls use code 1 here and 0 in replay, each with the score and
						// meter of the scene being left.
						Utils.setGoogleAnalytics(mContext, 1,
								mScene.mScore, mScene.mMeter);
						mScene.backToUpMenu();
					} else {
						Utils.setGoogleAnalytics(mContext, 1,
								mContext.getmGameScene().mScore,
								mContext.getmGameScene().mMeter);

						mContext.getmGameScene().backToUpMenu();
					}
				}
			};
			int startIndex = mContext.commonResource.mNormal_Menu_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Menu_End_Index;
			mLogoffSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Menu_Start_Index;
			endIndex = mContext.commonResource.mClick_Menu_End_Index;
			mLogoffSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK, startIndex,
					endIndex, 0);

			btnList.add(mLogoffSprite);
		}
		// mEnableReplay is only set in a constructor, so a disabled replay button stays null and
		// every later use is guarded by the same flag.
		if ((mReplaySprite == null) && mEnableReplay) {
			/*** Button Replay ***/
			mReplaySprite = new CommonAnimatedSprite(replayX, replayY,
					replayPicWidth, replayPicHeight,
					mNormalButtonsRegion.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {

					// Replay closes the menu and re-enables the HUD before restarting either
					// scene.
					clearContextMenu(F2FGameActivity.Status.GAME);

					int startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
					int endIndex = mContext.commonResource.mNormal_Replay_End_Index;
					mReplaySprite.animate(
							CommonConst.ANIMATION_DURATION_NORMAL, startIndex,
							endIndex, true);
					if (mScene != null) {
						Utils.setGoogleAnalytics(mContext, 0,
								mScene.mScore, mScene.mMeter);
						mScene.rePlayGame();
						// In multi mode the engine's second scene is cast to GameScene and
						// restarted as well, so both scenes restart together.
						if (Const.isMultiMode) {
							((GameScene) ((F2FEngine) mContext.getEngine())
									.getSecondScene()).rePlayGame();
						}
					} else {
						Utils.setGoogleAnalytics(mContext, 0,
								mContext.getmGameScene().mScore,
								mContext.getmGameScene().mMeter);

						mContext.getmGameScene().rePlayGame();
						if (Const.isMultiMode) {
							((GameScene) ((F2FEngine) mContext.getEngine())
									.getSecondScene()).rePlayGame();
						}
					}
				}
			};
			int startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			mReplaySprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			mReplaySprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex,
					0);

			btnList.add(mReplaySprite);
		}
		/*
		 * animate background music update*music button*music is on or not
		 */
		if (mMusicSprite == null) {

			// The field defaults are overwritten from the common resource here, before the sprite
			// below first uses them; updateMusic and setUpdateMusicMode rely on these loaded
			// values.
			mNormal_MusicOff_Start_Index = mContext.commonResource.mNormal_MusicOff_Start_Index;
			mNormal_MusicOff_End_Index = mContext.commonResource.mNormal_MusicOff_End_Index;
			mClick_MusicOff_Start_Index = mContext.commonResource.mClick_MusicOff_Start_Index;
			mClick_MusicOff_End_Index = mContext.commonResource.mClick_MusicOff_End_Index;

			mNormal_MusicOn_Start_Index = mContext.commonResource.mNormal_MusicOn_Start_Index;
			mNormal_MusicOn_End_Index = mContext.commonResource.mNormal_MusicOn_End_Index;
			mClick_MusicOn_Start_Index = mContext.commonResource.mClick_MusicOn_Start_Index;
			mClick_MusicOn_End_Index = mContext.commonResource.mClick_MusicOn_End_Index;

			mMusicSprite = new CommonAnimatedSprite(initMusicPX, initMusicPY,
					initMusicPicWidth, initMusicPicHeight,
					mMusicTextureRegion.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					updateMusic();
				}
			};

			// The starting frames and click range follow the global music flag; the last argument
			// passes whether the activity is out of silent mode.
			if (CommonConst.GAME_MUSIC_ON) {

				mMusicSprite
						.animate(CommonConst.ANIMATION_DURATION_NORMAL,
								mNormal_MusicOn_Start_Index,
								mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index,
						0, !mContext.mSilentMode);
			} else {
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOff_Start_Index,
						mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index,
						0, !mContext.mSilentMode);
			}
			btnList.add(mMusicSprite);
		}

		// Unlike replay, help does not close the menu; the dialog opens on the scene while the
		// menu stays attached.
		if (mEnableHelp && (mHelpPicSprite == null)) {
			mHelpPicSprite = new CommonAnimatedSprite(helpX, helpY,
					helpPicWidth, helpPicHeight,
					mNormalButtonsRegion.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					if (mScene != null) {
						// In multi mode the dialog is shown on the second scene as well.
						mScene.showHelpDialog();
						if (Const.isMultiMode) {
							((GameScene) ((F2FEngine) mContext.getEngine())
									.getSecondScene()).showHelpDialog();
						}
					} else {
						mContext.getmGameScene().showHelpDialog();
						if (Const.isMultiMode) {
							((GameScene) ((F2FEngine) mContext.getEngine())
									.getSecondScene()).showHelpDialog();
						}
					}
					int startIndex = mContext.commonResource.mNormal_Help_Start_Index;
					int endIndex = mContext.commonResource.mNormal_Help_End_Index;
					mHelpPicSprite.animate(
							CommonConst.ANIMATION_DURATION_NORMAL, startIndex,
							endIndex, true);
				}
			};
			int startIndex = mContext.commonResource.mNormal_Help_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Help_End_Index;
			mHelpPicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Help_Start_Index;
			endIndex = mContext.commonResource.mClick_Help_End_Index;
			mHelpPicSprite.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex,
					0);

			btnList.add(mHelpPicSprite);
		}

		// Entities draw in the order added: background first, then the outer and inner bar, then
		// the buttons on top.
		if (pIsNew) {

			mRectBackground.setPosition(0, 0);
			this.getTopLayer().addEntity(mRectBackground);
			if (!this.isFristScene) {
				mRectBlank.setPosition(aboutPX, aboutPY);
				mRectDarkGreen.setPosition(
						(aboutPX + (3 * CommonConst.RALE_SAMALL_VALUE)),
						(aboutPY + (3 * CommonConst.RALE_SAMALL_VALUE)));

				this.getTopLayer().addEntity(mRectBlank);
				this.getTopLayer().addEntity(mRectDarkGreen);
				this.getTopLayer().addEntity(mBackSprite);
				// The back button is also registered as a touch area, so besides the animation
				// triggered from the gray background it handles its own touches.
				this.getTopLayer().registerTouchArea(mBackSprite);
				this.getTopLayer().addEntity(mLogoffSprite);
				this.getTopLayer().registerTouchArea(mLogoffSprite);
				// replay button is optional
				if (mEnableReplay) {
					this.getTopLayer().registerTouchArea(mReplaySprite);
					this.getTopLayer().addEntity(mReplaySprite);
				}
				this.getTopLayer().addEntity(mMusicSprite);
				this.getTopLayer().registerTouchArea(mMusicSprite);

				if (mEnableHelp) {
					this.getTopLayer().addEntity(mHelpPicSprite);
					this.getTopLayer().registerTouchArea(mHelpPicSprite);
				}
				// The bar and the background are registered after all the buttons.
				this.getTopLayer().registerTouchArea(mRectBlank);
				this.getTopLayer().registerTouchArea(mRectBackground);

			}

		} else {
			// Repositioning path: nothing is added or registered here, so it relies on an earlier
			// loadScene(true) having attached the entities.
			mRectBackground.setPosition(0, 0);
			mRectBlank.setPosition(aboutPX, aboutPY);
			mRectDarkGreen.setPosition(
					(aboutPX + (3 * CommonConst.RALE_SAMALL_VALUE)),
					(aboutPY + (3 * CommonConst.RALE_SAMALL_VALUE)));
			mBackSprite.setPosition(backPX, backPY);
			mLogoffSprite.setPosition(initLogoffPX, initLogoffPY);
			// Replay and help are moved only when enabled, since their sprites are null otherwise.
			if (mEnableReplay) {
				mReplaySprite.setPosition(replayX, replayY);
			}
			mMusicSprite.setPosition(initMusicPX, initMusicPY);
			if (mEnableHelp) {
				mHelpPicSprite.setPosition(helpX, helpY);
			}
		}

		// half transparent background disabled
		this.setBackgroundEnabled(false);

	}

	/**
	 * Update music
	 */
	private void updateMusic() {

		// In silent mode, the press right after setUpdateMusicMode forces music off and pauses it;
		// any other press only sends message 0 to the activity's updateMusicErrorHandler and
		// changes nothing. Outside silent mode, the armed press forces music on; otherwise each
		// press toggles GAME_MUSIC_ON, swapping the looping and click frame ranges and pausing or
		// playing the background music to match.
		if (mContext.mSilentMode) {
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				mMusicSprite.stopAnimation();
				mMusicSprite
						.animate(CommonConst.ANIMATION_DURATION_NORMAL,
								mNormal_MusicOff_Start_Index,
								mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index,
						0, !mContext.mSilentMode);
				// Close music
				CommonConst.GAME_MUSIC_ON = false;
				mContext.mResource
						.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);

				updateSilent = false;

			} else {

				mContext.updateMusicErrorHandler.sendEmptyMessage(0);
			}
		} else {
			if (updateSilent) {
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
						mNormal_MusicOn_Start_Index,
						mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(
						CommonConst.ANIMATION_DURATION_CLICK,
						mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index,
						0, !mContext.mSilentMode);
				// Play music
				CommonConst.GAME_MUSIC_ON = true;
				mContext.mResource
						.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);

				updateSilent = false;
			} else {
				if (CommonConst.GAME_MUSIC_ON) {
					mMusicSprite.stopAnimation();
					mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
							mNormal_MusicOff_Start_Index,
							mNormal_MusicOff_End_Index, true);
					mMusicSprite.setTouchAnimationParameter(
							CommonConst.ANIMATION_DURATION_CLICK,
							mClick_MusicOff_Start_Index,
							mClick_MusicOff_End_Index, 0, !mContext.mSilentMode);
					// Close music
					CommonConst.GAME_MUSIC_ON = false;
					mContext.mResource
							.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				} else {
					mMusicSprite.stopAnimation();
					mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL,
							mNormal_MusicOn_Start_Index,
							mNormal_MusicOn_End_Index, true);
					mMusicSprite.setTouchAnimationParameter(
							CommonConst.ANIMATION_DURATION_CLICK,
							mClick_MusicOn_Start_Index,
							mClick_MusicOn_End_Index, 0, !mContext.mSilentMode);
					// Play music
					CommonConst.GAME_MUSIC_ON = true;
					mContext.mResource
							.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				}
			}
		}
	}

	private void removePauseScene() {
	}

	/**
	 * Close the context menu and return to the game
	 * 
	 * @param pStatus
	 */
	public void clearContextMenu(F2FGameActivity.Status pStatus) {
		// Clearing the child scene of the engine's current scene detaches whatever child is
		// attached there, this menu included when it is that child.
		removePauseScene();
		mContext.getEngine().getScene().clearChildScene();

		// set game status
		if (mScene == null) {
			// Without a stored scene, the activity's game scene gets settagetPosition before its
			// HUD is re-enabled; with one, the HUD is re-enabled on the engine's current scene
			// cast to F2FScene, not on mScene directly.
			mContext.getmGameScene().settagetPosition();
			mContext.getmGameScene().enableHud();
		} else {
			((F2FScene) mContext.getEngine().getScene()).enableHud();
		}
		// In multi mode the second scene also loses its child scene and gets its HUD back.
		if (Const.isMultiMode) {
			((F2FEngine) mContext.getEngine()).getSecondScene()
					.clearChildScene();
			((GameScene) ((F2FEngine) mContext.getEngine())
					.getSecondScene()).enableHud();
		}
	}

	/**
	 * @category Context Menu UPDATE SILENT MODE
	 */
	public void setUpdateMusicMode() {
		// Re-enables the music button and immediately plays the click range for the current music
		// flag, then arms updateSilent so the next press takes the forced branch in updateMusic;
		// mMusicSprite must exist, which each constructor guarantees.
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

	public void setBtnScale(CommonAnimatedSprite pTouchSprite) {

		// Compares with equals, so the null passed from onSceneTouchEvent matches no button and
		// every button is reset.
		for (int i = 0; i < btnList.size(); i++) {
			if (!btnList.get(i).equals(pTouchSprite)) {
				btnList.get(i).setScale(1.0f);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		// On each finger lift anywhere in the scene all buttons return to scale 1.0, before the
		// normal touch dispatch runs.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			setBtnScale(null);
		}

		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

}
