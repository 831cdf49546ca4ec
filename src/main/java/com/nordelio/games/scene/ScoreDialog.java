/*
 * Two-layer camera scene for a score dialog, built entirely in its constructor. It creates a
 * MyRankingScene board, then registers an update handler that refreshes the board each frame. It
 * also adds a menu sprite whose touch closes the dialog by clearing the current scene's child
 * scene. Touches reach the ranking board before the scene's own touch areas. achievement lists
 * each achievement label with its stored count from shared preferences.
 */
package com.nordelio.games.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.entity.MyHighScoreRecord;
import com.nordelio.games.entity.MyHighScoreRecords;
import com.nordelio.games.entity.MyRankingScene;
import com.nordelio.games.entity.Statistics;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ScoreDialog extends CameraScene {

	private F2FGameActivity mContext;
	MyRankingScene mRandkingScene;
	Font titleFont;
	Font contextFont;
	public Sprite marginSpr;
	Text mText;
	Rectangle DataBackGroup;
	AnimatedSprite menuButton;
	float text_x;
	float text_y;

	public float noWidth = 45.0f;
	public float scoreWidth = 110.0f;
	public float timeWidth = 185.0f;
	public float rankListGroupWidth = 440f;
	public float offWidth = 50.0f;
	/**
	 * With offWidth, these set where an achievement value ends: margin x + 50 + 220 + 120 = margin
	 * x + 390.
	 */
	public float achievementNameWidth = 220.0f;
	public float achievementValueWidth = 120.0f;
	private float mLastTouchX = 0.0f;
	private float mLastTouchY = 0.0f;
	private int mLastDirection = -1;
	private int mCurrentDirection = -1;

	// The scene always uses two layers; layerCount is not used.
	public ScoreDialog(final int layerCount, final Camera backgroundCam, F2FGameActivity context) {
		super(2, backgroundCam);

		mContext = context;
		loadScene();
		// With the background off, only entities are drawn, so a scene behind this one stays
		// visible.
		setBackgroundEnabled(false);
	}

	public void loadScene() {
		initbackButton(this, 1);
	}

	private void initbackButton(Scene scene, int layerIndex) {
		// ///////////////////////////////后退按钮////////////////////////////////////////////
		loadRankingList();
		this.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				updateRanking();
			}
		});

		final Sprite menuSpr = new BaseSprite(
				0f,
				700f,
				CommonConst.RALE_SAMALL_VALUE,
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_menumap.mKey),
				false) {
			@Override
			public boolean onAreaTouched(final TouchEvent sceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only ACTION_DOWN closes the dialog; returning true for every action consumes
				// move and up events too.
				if (sceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					mContext.getEngine().getScene().clearChildScene();					
				}
				return true;
			}
		};
		// The sprite needs both steps: adding it to a layer draws it, and registering it lets
		// onAreaTouched fire.
		scene.getTopLayer().addEntity(menuSpr);		
		scene.registerTouchArea(menuSpr);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		if (mRandkingScene != null) {

			// The board's return value is ignored; default handling then dispatches to registered
			// touch areas such as the menu sprite.
			mRandkingScene.onSceneTouchEvent(pSceneTouchEvent);
		}

		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	/** 成就信息 **/

	public void achievement(int playout) {

		// Layer 1 is cleared whatever playout is, so another index adds rows without removing ones
		// already there.
		getLayer(1).clear();

		// Counts come from the private GAMEDATA preferences; a missing key shows 0.
		final SharedPreferences settings = mContext.getSharedPreferences(Const.GAMEDATA, Context.MODE_PRIVATE);

		// Rows start 90 below the margin sprite's top, so marginSpr must be set before this is
		// called.
		float statPY = marginSpr.getY() + 90f;
		// LOG and ACHIEVEMENT are read in parallel: LOG[i] is the label's string resource and
		// ACHIEVEMENT[i] the preference key of its count, so ACHIEVEMENT needs at least LOG.length
		// entries.
		for (int i = 0; i < Const.LOG.length; i++) {

			ChangeableText textTitle = new ChangeableText(
					0,
					0,
					contextFont,
					mContext.getResources().getString(Const.LOG[i]));
			textTitle.setColor(1.0f, 1.0f, 1.0f);

			ChangeableText textValue = new ChangeableText(
					0,
					0,
					contextFont,
					String.valueOf(settings.getInt(Const.ACHIEVEMENT[i], 0)));
			textValue.setColor(1.0f, 1.0f, 1.0f);

			// The value is right-aligned: with margin x 0 and a value 30 wide, it starts at 50 +
			// 220 + 120 - 30 = 360 and ends at 390.
			textValue.setPosition(marginSpr.getX() + offWidth + achievementNameWidth
					+ achievementValueWidth - textValue.getWidth(), statPY);

			// The title starts the row, offWidth in from the margin; the next row goes 5 below it.
			textTitle.setPosition(marginSpr.getX() + offWidth, statPY);
			getLayer(playout).addEntity(textTitle);
			getLayer(playout).addEntity(textValue);
			statPY = textTitle.getY() + textTitle.getHeight() + 5f;
		}
	}

	/**
	 * 刷新排行榜
	 */
	private void updateRanking() {
		// Guards frames that run while the board is not yet set.
		if (mRandkingScene != null) {
			mRandkingScene.update();
		}
	}

	private void loadRankingList() {
		// Both fonts resolve to the same default font key, and both titles below use app_name.
		Font rankingTitleFont = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DEFOUT_FONT.mKey);
		Font rankingContentFont = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DEFOUT_FONT.mKey);
		String localTitle = mContext.getResources().getString(R.string.app_name);
		String globalTitle = mContext.getResources().getString(R.string.app_name);
		TextureRegion localBgRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey);
		TextureRegion globalBgRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey);
		TextureRegion frameOutRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey);

		TiledTextureRegion buttonRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey);

		TiledTextureRegion updateButtonRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.HANDBOOK_UPDATE_BUTTON.mKey);

		mRandkingScene = new MyRankingScene(
				mContext,
				this,
				0,
				1,
				rankingTitleFont,
				rankingContentFont,
				localTitle,
				globalTitle,
				localBgRegion,
				globalBgRegion,
				frameOutRegion,
				buttonRegion,
				updateButtonRegion,
				2);
		// The loaders run in this order with fixed coordinates; the local and global titles share
		// (0, 100) and the last records share (60, 630), each given new record objects.
		mRandkingScene.isGetNameFromInput = false;
		mRandkingScene.loadBackGroundInside(0f, 0f);
		mRandkingScene.loadBackGroundOutSide(0f, 0f);
		mRandkingScene.loadRecordTitle(60f, 214f, new MyHighScoreRecord());
		mRandkingScene.loadLocalTitle(0f, 100f, true);
		mRandkingScene.loadLocalButton(163f, 167f);
		mRandkingScene.loadGlobalTitle(0f, 100f, true);
		mRandkingScene.loadGlobalButton(21f, 167f);
		mRandkingScene.loadUpdateButton(332f, 557f);
		mRandkingScene.loadStatisticsButton(307f, 167f);
		mRandkingScene.loadLocalLastRecord(60f, 630f, new MyHighScoreRecord());
		mRandkingScene.loadGlobalLastRecord(60f, 630f, new MyHighScoreRecord());
		mRandkingScene.loadRankingList(
				60f,
				242f,
				60f,
				4,
				new MyHighScoreRecords(),
				new MyHighScoreRecords(),
				new Statistics(mContext));
	}
}
