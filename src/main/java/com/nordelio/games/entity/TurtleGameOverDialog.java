/*
 * Shows the game-over overlay as a camera-bound scene drawn over the running game. It offers a
 * menu button, a pulsing replay button, a share button and an embedded ranking panel. The
 * constructor stores the activity, camera, parent scene and score, then builds everything through
 * setDialogScene. An update handler refreshes the ranking panel every frame, and each touch goes
 * to the ranking panel before the scene's own touch areas. Button presses meet in closeBtn, which
 * dismisses the overlay for every button except share and then calls back into the activity's game
 * scene.
 */
package com.nordelio.games.entity;

import android.content.res.Resources;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.RenRenShare;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class TurtleGameOverDialog extends CameraScene {

	private F2FGameActivity mContext;
	private Camera mCamera;
	LoopShapeModifier loopModifier = null;
	int mScore = 0;
	MyRankingScene mRandkingScene;
	Dialog4Share dialog = null;

	private enum BtnType {
		MENU_BTN, REPLAY_BTN, NEXTLEVEL_BTN, SHARE_BTN
	}

	private F2FScene mScene;

	public TurtleGameOverDialog(Camera camera, F2FGameActivity pContext,
			int pHightScore, int pScore, F2FScene pScene, String pDeathReason) {
		// In this AndEngine version the first constructor argument is the layer count, so the
		// overlay gets two layers, and all widgets here go on the top one.
		super(2, camera);
		mContext = pContext;
		mCamera = camera;
		mScene = pScene;
		mScore = pScore;
		// Must run after the fields are assigned, because building the ranking panel and the
		// buttons reads mContext, and sharing later reads mScene and mScore.
		setDialogScene(pHightScore, pScore, pDeathReason);
		// With the background disabled, the game scene underneath stays visible around the
		// overlay's widgets.
		this.setBackgroundEnabled(false);
	}

	public void playPlayBtn(BaseSprite spr) {
		// The modifier is created once and the same instance is reused on later calls. A loop
		// count of -1 repeats it endlessly, and each cycle scales from 1.0 to 1.2 in 0.4s and back
		// in 0.4s, a 0.8s pulse.
		if (loopModifier == null) {
			loopModifier = new LoopShapeModifier(
					new IShapeModifier.IShapeModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IShape> pShapeModifier,
								IShape pShape) {
						}
					}, -1, new SequenceShapeModifier(new ScaleModifier(.4f,
							1.0f, 1.2f), new ScaleModifier(.4f, 1.2f, 1.0f)));
		}
		spr.addShapeModifier(loopModifier);
	}

	public void setDialogScene(int pHightScore, int pScore, String pDeathReason) {
		loadRankingList();
		// This per-frame handler is what keeps the ranking panel animating and refreshing while
		// the overlay is shown.
		this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				updateRanking();
			}
		});

		BaseSprite menuSpr = new BaseSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_MENU.mKey),
				false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_DOWN triggers the action, but returning true for every action
				// consumes moves and ups as well.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					closeBtn(BtnType.MENU_BTN);
				}
				return true;
			}
		};

		float menuPX = 8 * CommonConst.RALE_SAMALL_VALUE;
		// The button row sits above a bottom margin scaled by RALE_SAMALL_VALUE. With a scale of
		// 1, a camera height of 800 and a sprite height of 80, menuPY = 800 - 80 - 120 + 20 = 620.
		float menuPY = CommonConst.CAMERA_HEIGHT
				- menuSpr.getHeight() * CommonConst.RALE_SAMALL_VALUE - 120
				* CommonConst.RALE_SAMALL_VALUE + 20;

		BaseSprite againSpr = new BaseSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_AGAIN.mKey),
				false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					closeBtn(BtnType.REPLAY_BTN);
				}
				return true;
			}
		};

		// When ads are enabled but the ad view is not shown, the margin drops to 50 and the height
		// is left unscaled. With the same numbers, menuPY = 800 - 80 - 50 + 20 = 690.
		if (PortConst.enableAds && !Const.ENABLE_SHOW_ADVIEW) {
			menuPY = CommonConst.CAMERA_HEIGHT - menuSpr.getHeight() - 50
					* CommonConst.RALE_SAMALL_VALUE + 20;
		}

		// Mirrors menuPX by right-aligning the replay button with an 8-unit scaled margin, and
		// both buttons share one row.
		float againPX = CommonConst.CAMERA_WIDTH - againSpr.getWidth() - 8
				* CommonConst.RALE_SAMALL_VALUE;
		float againPY = menuPY;

		menuSpr.setPosition(menuPX, menuPY);
		againSpr.setPosition(againPX, againPY);
		// Only the replay button gets the pulsing loop.
		playPlayBtn(againSpr);

		this.getTopLayer().addEntity(menuSpr);
		this.getTopLayer().addEntity(againSpr);

		// Without registering the touch areas, the sprites' onAreaTouched overrides would never be
		// called.
		this.registerTouchArea(menuSpr);
		this.registerTouchArea(againSpr);

		BaseSprite shareSpr = new BaseSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_share.mKey),
				false) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					closeBtn(BtnType.SHARE_BTN);
				}
				return true;
			}
		};

		// Centres the share button across the width and within the menu button's height. With a
		// width of 480 and a share width of 100, x = 190. With menuY 620, a menu height of 80 and
		// a share height of 60, y = 620 + 10 = 630.
		shareSpr.setPosition((CommonConst.CAMERA_WIDTH - shareSpr.getWidth())
				* .5f,
				(menuSpr.getY() + (menuSpr.getHeight() - shareSpr.getHeight())
						* .5f));
		this.getTopLayer().addEntity(shareSpr);
		this.registerTouchArea(shareSpr);

		// Analytics are sent only when the activity has a game scene, reporting its score and
		// meter together with the death reason passed in.
		if (mContext.getmGameScene() != null) {
			Utils.setGoogleAnalytics(
					mContext,
					2,
					mContext.getmGameScene().mScore,
					mContext.getmGameScene().mMeter);
			GoogleAnalyticsUtils.setTracker(mContext, "Cause of death",
					pDeathReason);
		}
	}

	public void showShare() {
		if("02".equals("33")){
			int [] contextStr = new int[] {
					R.string.str_share_content_0,
					R.string.str_share_content_1,
					R.string.str_share_content_2,
			};
			int indexVlaue = MathUtils.random(0, contextStr.length-1);//随机选取一条分享内容
			StringBuffer sb = new StringBuffer();
			Resources res = mContext.getResources();
			sb.append(res.getString(R.string.str_share_title))
				.append(" ")
				.append(res.getString(R.string.str_share_socre).replace("%d", String.valueOf(mScore)))
				.append(res.getString(contextStr[indexVlaue]));
			String content = sb.toString();
			RenRenShare.publishFromRes(mContext, content, R.drawable.share_icon, Const.RENREN_SHARE_URL);
		}else{
			// The first share press builds the Dialog4Share with the title and the text (the score
			// substituted for "%d", plus one randomly chosen line). Later presses reuse the cached
			// dialog through doShare, so both the text and the random choice stay fixed after the
			// first press.
			if (dialog == null) {
				int [] contextStr = new int[] {R.string.str_share_content0,
						R.string.str_share_content1,
						R.string.str_share_content2,};
				int indexVlaue = MathUtils.random(0, contextStr.length-1);//随机选取一条分享内容
				dialog = new Dialog4Share(mScene, mCamera, mContext,
						mContext.getResources().getString(R.string.str_share_title),
						mContext.getResources().getString(R.string.str_share_socre).replace("%d", String.valueOf(mScore))
						+mContext.getResources().getString(contextStr[indexVlaue]),
						R.drawable.share_icon);
			} else {
				dialog.doShare();
			}
		}
	}

	private void closeBtn(BtnType pbtnType) {
		// Share leaves the overlay open so the share dialog can show over it. Every other button
		// clears the child scene of the engine's current scene, removing this overlay before the
		// game scene takes over.
		if (BtnType.SHARE_BTN != pbtnType)
			mContext.getEngine().getScene().clearChildScene();

		switch (pbtnType) {
		case MENU_BTN:
			mContext.getmGameScene().onMenuBtn();
			break;
		case REPLAY_BTN:
			mContext.getmGameScene().onReplayBtn();
			break;

		case NEXTLEVEL_BTN:
			mContext.getmGameScene().onNextLevelBtn();
			break;
		case SHARE_BTN:
			showShare();
			break;
		default:
			break;
		}
	}

	private void loadRankingList() {
		Font rankingTitleFont = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DEFOUT_FONT.mKey);
		Font rankingContentFont = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DEFOUT_FONT.mKey);
		String localTitle = mContext.getResources().getString(
				R.string.app_name);
		String globalTitle = mContext.getResources().getString(
				R.string.app_name);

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

		/** 创建排行榜 */
		mRandkingScene = new MyRankingScene(mContext, this, 0, 1,
				rankingTitleFont, rankingContentFont, localTitle, globalTitle,
				localBgRegion, globalBgRegion, frameOutRegion, buttonRegion, updateButtonRegion,
				2);


		// Entering a name is switched on only for a stored arena rank from 0 to 99. A value of 5
		// enables it, while 100 or any negative value leaves it off.
		mRandkingScene.isGetNameFromInput = false;
		if (Const.LAST_ARENA_HIGHSCORE_NO >= 0) {
			int no = Const.LAST_ARENA_HIGHSCORE_NO;
			if (no >= 0 && no < 100) {
				mRandkingScene.isGetNameFromInput =true;
			}
		}

		// 添加卷轴背景
		mRandkingScene.loadBackGroundInside(0, 0);
		mRandkingScene.loadBackGroundOutSide(0, 0);

		mRandkingScene.loadRecordTitle(60f, 214f,new MyHighScoreRecord());//为追加排行榜标题
		// 加载本地按钮
		mRandkingScene.loadLocalTitle(0, 100f, true);
		mRandkingScene.loadLocalButton(163, 167);
		// 加载全球按钮
		mRandkingScene.loadGlobalTitle(0, 100f, true);
		mRandkingScene.loadGlobalButton(21, 167);

		// 加载刷新按钮
		mRandkingScene.loadUpdateButton(332, 550);

		// 加载Statistics按钮
		mRandkingScene.loadStatisticsButton(307, 167);
		// 加载当前本次的记录
		mRandkingScene.loadLocalLastRecord(60, 610, new MyHighScoreRecord());

		mRandkingScene.loadGlobalLastRecord(60, 610, new MyHighScoreRecord());

		// 加载排行榜
		mRandkingScene.loadRankingList(60, 242, 60, 4,new MyHighScoreRecords(),
				new MyHighScoreRecords(), new Statistics(mContext));

	}

	/**
	 * The null guard keeps the per-frame call a no-op whenever no ranking panel is set.
	 */
	private void updateRanking() {
		if (mRandkingScene != null){
			mRandkingScene.update();
		}
	}

	/**
	 * Every event reaches the ranking panel first, and its result is ignored. The event then
	 * always goes on to super, which dispatches it to the registered button areas.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mRandkingScene != null){
			mRandkingScene.onSceneTouchEvent(pSceneTouchEvent);
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
}
