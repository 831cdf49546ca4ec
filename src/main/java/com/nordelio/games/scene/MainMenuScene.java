/*
 * Builds the main menu on a three-layer scene. The layers hold a static background, a lamp, a
 * blinking light, Bob on a platform firing a falling bullet, three flying squirrels, the play and
 * score buttons, the menu buttons and an optional RenRen share button. One update handler
 * relaunches the bullet once it drops below the screen, and it starts a new flight for each
 * squirrel whose `over` flag is true. `fly` clears that flag and its fade-out listener sets it
 * again, so each squirrel follows one path at a time. The score dialog is built once and reused,
 * while the help dialog is built anew on each call.
 */
package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.RenRenShare;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.SquirrelEntity;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.LoopModifier;

public class MainMenuScene extends F2FScene {
	public int light_Status;
	public final int light_status_off = 0;
	public final int light_status_on = 1;

	private MainMenuButtons mMainMenuButtons;
	public ArrayList<SquirrelEntity> squirrelEntity = new ArrayList<SquirrelEntity>();

	BaseAnimatedSprite lightSpr, platSpr, bobSpr, shitSpr;
	public boolean isChildSceneClick = false;
	LoopShapeModifier loopModifier = null;

	private boolean isDrawFirstFinish = false;

	/**
	 * Records that the scene has been drawn. When neither level option is enabled, the play button
	 * starts a game only after this flag is set.
	 */
	@Override
	public void onDrawFinsh() {
		isDrawFirstFinish = true;
	}

	public MainMenuScene(F2FGameActivity pContext) {
		// Three layers are created. This class uses layer 1 for the sprites and buttons, and layer
		// 2 for the menu buttons.
		super(3, pContext);
		setOnSceneTouchListener(this);
		loadScene();
	}

	@Override
	public void loadScene() {
		this.setOnAreaTouchTraversalFrontToBack();// 为了在GUI发生重叠时，能够把正确的点击事件传递给GUI。
		initBackgroudScene(this);
		// The score dialog is created here, before any button exists, so `showScoreDialog` always
		// has a dialog to show.
		iniScoreDilaog();
		initPlayButton(this, 1);
		this.initMenuSprites(this, 2);
		this.initRenRenSprite(this, 1);
	}

	private void initRenRenSprite(Scene pScene, int layoutIndex) {
		if (PortConst.enableRenRen) {
			TextureRegion renRenRegion = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_RENREN.mKey);
			// The offset from the bottom uses the unscaled region height while the sprite is drawn
			// scaled. The button's bottom edge sits 10 pixels above the screen bottom only when
			// the scale factor is 1.
			float renRenPY = CommonConst.CAMERA_HEIGHT
					- renRenRegion.getHeight() - 10;
			float renRenPX = 10;
			float renRenWidth = CommonConst.RALE_SAMALL_VALUE
					* renRenRegion.getWidth();
			float renRenHeight = CommonConst.RALE_SAMALL_VALUE
					* renRenRegion.getHeight();
			Sprite renRenSprite = new Sprite(renRenPX, renRenPY, renRenWidth,
					renRenHeight, renRenRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// The share starts on the press. Returning true consumes every touch on the
					// button.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						renrenPublish();
					}
					return true;
				}
			};
			pScene.registerTouchArea(renRenSprite);
			pScene.getLayer(layoutIndex).addEntity(renRenSprite);
		}
	}

	private void renrenPublish() {
		String content = RenRenShare.getRenRenCommonShareContent(mContext);
		RenRenShare.publishFromRes(mContext, content, R.drawable.share_icon,
				Const.RENREN_SHARE_URL);
	}

	private void initBackgroudScene(Scene pScene) {
		final TextureRegion textureRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND_2.mKey);
		// The background is black and changes parallax at 5 per second. The single entity has a
		// parallax factor of 0, so the image never scrolls.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		autoParallaxBackground
				.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f,
						new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,
								textureRegion)));
		pScene.setBackground(autoParallaxBackground);
	}

	public void playPlayBtn(BaseSprite spr) {

		// The looping 0.4 s grow and 0.4 s shrink pulse is built once on the first call, and later
		// calls add that same instance. A loop count of -1 repeats it without end.
		if (loopModifier == null) {
			loopModifier = new LoopShapeModifier(
					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {

						}
					}, -1, new SequenceShapeModifier(new ScaleModifier(0.4f,
							1, 1.2f), new ScaleModifier(0.4f, 1.2f, 1)));
		}
		spr.addShapeModifier(loopModifier);

	}

	private void initMenuSprites(Scene pScene, int pLayerIndex) {
		// The buttons go on layer 2 through the literal passed here. Animation is switched off
		// before the buttons are created.
		mMainMenuButtons = new MainMenuButtons(mContext, this, 2);
		mMainMenuButtons.setAnimationEnable(false);
		mMainMenuButtons.createButtons();
	}

	private void initPlayButton(Scene pScene, int pLayerIndex) {
		TiledTextureRegion lamp = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_lamp.mKey);
		float lampWidth = lamp.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float lampHeight = lamp.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		// The lamp is centred horizontally and touches the top edge.
		float lampPX = (CommonConst.CAMERA_WIDTH - lampWidth) / 2f;
		float lampPY = 0f;
		BaseAnimatedSprite lampSpr = new BaseAnimatedSprite(lampPX, lampPY,
				CommonConst.RALE_SAMALL_VALUE, lamp, false);
		pScene.getLayer(pLayerIndex).addEntity(lampSpr);

		// light
		TiledTextureRegion light = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_light.mKey);
		float lightWidth = light.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float lightHeight = light.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		// The light is centred on the lamp's centre line and its own centre sits 90% of the way
		// down the lamp. For example, lampPX 190, lampWidth 100 and lightWidth 40 give 190 - 20 +
		// 50 = 220, so both centres are at x 240.
		float lightPX = lampPX - (lightWidth / 2) + lampWidth / 2;
		float lightPY = lampPY - (lightHeight / 2) + 0.9f * lampHeight;
		lightSpr = new BaseAnimatedSprite(lightPX, lightPY, CommonConst.RALE_SAMALL_VALUE,
				light, false);
		// The light fades from opaque to clear over 1.5 s and then restarts, which makes it blink.
		lightSpr.addShapeModifier(new LoopModifier<IShape>(-1,
				new AlphaModifier(1.5f, 1, 0)));

		pScene.getLayer(pLayerIndex).addEntity(lightSpr);

		// 平台
		TiledTextureRegion platform = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_platform.mKey);
		float platformWidth = platform.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		// The platform starts flush with the right edge of the screen.
		float platformPX = CommonConst.CAMERA_WIDTH - platformWidth;
		float platformPY = lampPY;
		platSpr = new BaseAnimatedSprite(platformPX, platformPY,
				CommonConst.RALE_SAMALL_VALUE, platform, false);
		pScene.getLayer(pLayerIndex).addEntity(platSpr);

		// Bob
		TiledTextureRegion bob = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_bob.mKey);
		float bobPX = platSpr.getX();
		// Bob is placed one lamp height below the platform's top. The platform is then moved under
		// Bob, which requires Bob's height to be known first.
		float bobPY = platSpr.getY() + lampHeight;
		bobSpr = new BaseAnimatedSprite(bobPX, bobPY,
				CommonConst.RALE_SAMALL_VALUE * 1.2f, bob, false);
		pScene.getLayer(pLayerIndex).addEntity(bobSpr);

		// The platform's top goes 90% of the way down Bob, so Bob appears to stand on it.
		platSpr.setPosition(bobSpr.getX(), bobSpr.getY()
				+ bobSpr.getHeight() * 0.9f);
		// bullet 子弹
		TiledTextureRegion shit = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_bullet.mKey);
		float shitPX = bobPX;
		float shitPY = bobPY;
		shitSpr = new BaseAnimatedSprite(shitPX, shitPY,
				CommonConst.RALE_SAMALL_VALUE * 1.5f, shit, false);
		// The bullet spins continuously from 360 to 0 degrees, taking 1.5 s per turn.
		shitSpr.addShapeModifier(new LoopShapeModifier(new RotationModifier(
				1.5f, 360, 0)));
		pScene.getLayer(pLayerIndex).addEntity(shitSpr);

		for (int y = 0; y < 3; y++) {
			TiledTextureRegion squirrel = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_squirrelFly.mKey).clone();

			float squirrelPX = platformPX;
			// Every squirrel starts at the platform's x, half a screen height below the platform's
			// top.
			float squirrelPY = platformPY + CommonConst.CAMERA_HEIGHT / 2f;
			SquirrelSpr[y] = new BaseAnimatedSprite(squirrelPX, squirrelPY,
					CommonConst.RALE_SAMALL_VALUE, squirrel, false);
			shit();
			pScene.getLayer(pLayerIndex).addEntity(SquirrelSpr[y]);
			// Marking the squirrel idle lets the first update start its flight.
			over[y] = true;
		}

		TextureRegion startGameRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_playRegion.mKey);
		float bntPlayWidth = startGameRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float bntPlayHeight = startGameRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		float bntPlayPX = (CommonConst.CAMERA_WIDTH - bntPlayWidth) / 2;
		float bntPlayPY = (CommonConst.CAMERA_HEIGHT - bntPlayHeight) / 2f;
		final Sprite startGame = new Sprite(bntPlayPX, bntPlayPY, bntPlayWidth,
				bntPlayHeight, startGameRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// The level-option screen takes priority over the sublevel screen. The game
					// itself is entered directly only when neither is enabled.
					if (PortConst.enableLevelOption) {
						mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
					} else if (PortConst.enableSubLevelOption) {
						mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
					} else {
						if (isDrawFirstFinish) {
							mContext.setStatus(F2FGameActivity.Status.GAME);
						}
					}
				}

				return true;
			}
		};
		pScene.getLayer(pLayerIndex).addEntity(startGame);
		pScene.getLayer(pLayerIndex).registerTouchArea(startGame);

		TextureRegion saRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_samap.mKey);
		float saWidth = saRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float saHeight = saRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		// The score button is centred under the play button. Its top is 1.5 play-button heights
		// below the play button's top, which leaves a gap of half a height.
		float saPX = bntPlayPX + (startGame.getWidth() - saWidth) / 2f;
		float saPY = bntPlayPY + (1.5f * bntPlayHeight);
		Sprite saGame = new Sprite(saPX, saPY, saWidth, saHeight, saRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					showScoreDialog();
				}
				return true;
			}
		};
		pScene.getLayer(pLayerIndex).addEntity(saGame);
		pScene.getLayer(pLayerIndex).registerTouchArea(saGame);

		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Gravity keeps increasing the bullet's y, so every shot eventually passes the
				// screen height and gets relaunched from Bob.
				if (shitSpr.getY() > CommonConst.CAMERA_HEIGHT) {
					shit();
				}

				for (int t = 0; t < 3; t++) {
					if (over[t]) {
						fly(SquirrelSpr[t], t);
					}

				}

			}
		});

	}

	// 发射子弹
	long[] bobTime5 = { 80, 80, 80, 80, 80 };

	public void shit() {
		bobSpr.animate(bobTime5, 20, 24, 0);
		shitSpr.setPosition(bobSpr.getX(), bobSpr.getY());
		// Each shot starts with no vertical speed and falls under a downward acceleration of
		// 1500.5. Its horizontal speed is random between -950 and 0, so the bullet always drifts
		// left by a random amount.
		shitSpr.setVelocityY(0);
		shitSpr.setAccelerationY(1500.5f);
		shitSpr.setVelocityX(-950 * MathUtils.random(0f, 1f));

	}

	// 松鼠
	long[] squirreltime = { 100, 100 };
	BaseAnimatedSprite[] SquirrelSpr = new BaseAnimatedSprite[3];
	/**
	 * True means the squirrel at that index is idle and may be sent on a new flight.
	 */
	boolean[] over = { true, true, true };

	public void fly(final BaseAnimatedSprite spr, final int i) {
		// The flag is cleared first so the update handler does not stack a second path on a
		// squirrel that is still flying.
		over[i] = false;
		spr.setVisible(true);
		spr.setAlpha(1f);

		// A random value picks one of three two-frame wing animations. For example, draw = 0.5
		// falls in the second third and plays tiles 2 and 3.
		float draw = MathUtils.random(0f, 1f);
		if (draw < 0.3333333) {
			spr.animate(squirreltime, 0, 1, true);
		} else if (draw < 0.666666) {
			spr.animate(squirreltime, 2, 3, true);
		} else {
			spr.animate(squirreltime, 4, 5, true);
		}

		// The path runs through four random points inside the camera area and lasts a random 3 to
		// 10 seconds.
		float[] pathx = { MathUtils.random(0f, 1f) * CommonConst.CAMERA_WIDTH,
				MathUtils.random(0f, 1f) * CommonConst.CAMERA_WIDTH,
				MathUtils.random(0f, 1f) * CommonConst.CAMERA_WIDTH,
				MathUtils.random(0f, 1f) * CommonConst.CAMERA_WIDTH, };

		float[] pathy = { MathUtils.random(0f, 1f) * CommonConst.CAMERA_HEIGHT,
				MathUtils.random(0f, 1f) * CommonConst.CAMERA_HEIGHT,
				MathUtils.random(0f, 1f) * CommonConst.CAMERA_HEIGHT,
				MathUtils.random(0f, 1f) * CommonConst.CAMERA_HEIGHT, };

		spr.addShapeModifier(new PathModifier(
				MathUtils.random(3f, 10f),
				new Path(pathx, pathy), new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						// When the path ends, the squirrel fades out over 1 s. Only then is it
						// hidden and marked idle, so the next update restarts it.
						spr.addShapeModifier(new AlphaModifier(1f, 1, 0,
								new IShapeModifier.IShapeModifierListener() {
									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {
										spr.setVisible(false);
										over[i] = true;
									}
								}));
					}
				}));
	}

	public void showImageDialog() {
		ImageDialog dialog = new ImageDialog(3,
				mContext.getEngine().getCamera(), mContext);
		// The parent scene is still drawn beneath the dialog, but its updates and touches are held
		// back until the dialog clears the child scene.
		setChildScene(dialog, false, true, true);
	}

	ScoreDialog mDialog = null;

	public void iniScoreDilaog() {
		{
			// The single dialog built here is the one every `showScoreDialog` call shows.
			mDialog = new ScoreDialog(3, mContext.getEngine().getCamera(),
					mContext);
		}
	}

	public void showScoreDialog() {
		// The modal flags are the same as for the help dialog, so the menu stays visible but
		// frozen and untouchable while the score dialog is open.
		setChildScene(mDialog, false, true, true);
	}

	public MainMenuButtons getMainMenuButtons() {
		return mMainMenuButtons;
	}
}
