/*
 * Builds the loading screen shown between scenes: either a rotated promotion background with a
 * tappable link picture, or a full-view background with a loading-text sprite near the
 * bottom-right corner. The constructor works out a scale from the camera zoom, builds the sprites
 * through loadScene, then turns on touch handling. updateLoadSpritePostion re-anchors the
 * background and text to the current camera corner with the same formulas as the non-promotion
 * branch of loadScene. onDrawFinsh resumes and reloads textures and fonts once per isResume
 * request, and every scene touch is reported as consumed.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LoadingScene extends F2FScene {

	public Sprite loadSprite; // bg
	public Sprite loadTxtSprite; // text
	/**
	 * Lets a tap on the promotion link start the download only once; the first accepted touch
	 * clears it and nothing here sets it back.
	 */
	public boolean enableTouch = true;
	/**
	 * Inverse of the camera zoom factor, so sprites scaled by it keep covering the same share of
	 * the view; a zoom of 2 gives 0.5.
	 */
	public float scaleValue = 1;
	/**
	 * When true, the next onDrawFinsh call resumes and reloads textures and fonts, then this goes
	 * back to false.
	 */
	public boolean isResume = false;

	public LoadingScene(F2FGameActivity pContext) {
		super(1, pContext);
		// The engine camera must be a SmoothCamera, or this cast throws ClassCastException.
		scaleValue = 1 / ((SmoothCamera) mContext.getEngine().getCamera())
				.getZoomFactor();
		// scaleValue has to be set before loadScene, which uses it for sprite sizes and positions.
		loadScene();
		enableSceneTouch();
		setTouchAreaBindingEnabled(true);
	}

	@Override
	public void onDrawFinsh() {
		if (isResume) {
			// Cleared before reloading so one request causes exactly one reload.
			isResume = false;
			Runnable reload = new Runnable() {
				@Override
				public void run() {
					// Both managers are resumed before their textures and fonts are reloaded.
					mContext.getEngine().getFontManager().resume();
					mContext.getEngine().getTextureManager().resume();
					mContext.getEngine().getTextureManager()
							.reloadTextures();
					mContext.getEngine().getFontManager().reloadFonts();

				}

			};
			// run() is called directly, so the reload happens synchronously on the thread calling
			// onDrawFinsh.
			reload.run();
		}
	}

	@Override
	public void loadScene() {

		// Every sprite below is offset from the camera's top-left corner so it follows a scrolled
		// camera.
		float cameraMinX = mContext.getEngine().getCamera().getMinX();
		float cameraMinY = mContext.getEngine().getCamera().getMinY();

		if (PortConst.enablePromotion) {
			TextureRegion promotionBG = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BG.mKey);
			// The background is built at landscape size, with camera width and height swapped, and
			// starts off-screen; the quarter turn and shift below bring it over the view.
			Sprite promotionBGsprite = new Sprite(CommonConst.CAMERA_WIDTH / 2,
					-CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,
					CommonConst.CAMERA_WIDTH, promotionBG);
			// Promotion coordinates are percentages of this landscape size, not of the portrait
			// camera.
			final float landScapeWidth = CommonConst.CAMERA_HEIGHT;
			final float landScapeHeight = CommonConst.CAMERA_WIDTH;
			promotionBGsprite.setRotation(90);
			promotionBGsprite.setRotationCenter(-promotionBGsprite.getHeight()
					/ 2, promotionBGsprite.getHeight() / 2);
			promotionBGsprite.setPosition(
					promotionBGsprite.getX() + promotionBGsprite.getHeight()
							/ 2, promotionBGsprite.getY());
			getTopLayer().addEntity(promotionBGsprite);

			TextureRegion linkPicRegion = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_LINKPIC.mKey);
			float linkPicWidth = linkPicRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
			float linkPicHeight = linkPicRegion.getHeight()
					* CommonConst.RALE_SAMALL_VALUE;

			// Every promotion lookup below uses this index, including the touch handler, which
			// captures it.
			final int promotionIndex = mContext.promotionHandler.mGamePromotionIndex;
			// Percentages become landscape units; e.g. a PX of 50 on a landscape width of 800
			// gives 400.
			float promtionPX = mContext.promotionHandler.promationInfo
					.get(promotionIndex).promationActionPicPX
					* landScapeWidth / 100;
			float promtionPY = mContext.promotionHandler.promationInfo
					.get(promotionIndex).promationActionPicPY
					* landScapeHeight / 100;

			// The percentage point is the picture's centre, so half its size is subtracted to get
			// the top-left corner, offset by the camera corner.
			Sprite promotionLinkPic = new Sprite(promtionPX + cameraMinX
					- linkPicWidth / 2, promtionPY + cameraMinY - linkPicHeight
					/ 2, linkPicWidth, linkPicHeight, linkPicRegion) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (enableTouch) {
						enableTouch = false;
						setVisible(false);
						// The analytics path names the promoted package and this scene, and is
						// written before the download starts.
						Utils.writeCommonGoogleAnalytics(
								mContext,
								"Promotion",
								"/Promotion/"
										+ mContext.promotionHandler.promationInfo
												.get(promotionIndex).packageName
										+ "/FromLoadingScene");
						mContext.promotionHandler.downLoadGameApk(
								promotionIndex, mContext);
					}
					// Returns false even when the tap was accepted, so the touch is not reported
					// as handled by this area.
					return false;
				}
			};

			// For ZOOM promotions the action info holds a start and an end scale, comma-separated;
			// e.g. "1.0,1.2" pulses between 1.0 and 1.2, each leg lasting BTN_SCALE_TIME, looping
			// forever. Fewer than two entries or non-numbers throw.
			if (mContext.promotionHandler.promationInfo.get(promotionIndex).promationType == CommonConst.PROMATION_TYPE.ZOOM) {
				String scaleInfo[] = mContext.promotionHandler.promationInfo
						.get(promotionIndex).promationActionInfo
						.split(Const.SEPARATOR_ITEM_COMMA);
				float startScale = Float.parseFloat(scaleInfo[0]);
				float endScale = Float.parseFloat(scaleInfo[1]);
				promotionLinkPic.addShapeModifier(new LoopShapeModifier(
						new SequenceShapeModifier(new ScaleModifier(
								Const.BTN_SCALE_TIME, startScale, endScale),
								new ScaleModifier(Const.BTN_SCALE_TIME, endScale,
										startScale))));
			}

			// rotate the link picture into landscape position
			float landScapePicRotateCenterPX = promotionLinkPic.getX()
					+ linkPicWidth / 2;
			float landScapePicRotateCenterPY = promotionLinkPic.getY()
					+ linkPicHeight / 2;
			promotionLinkPic.setRotation(90);
			// Maps the centre into landscape coordinates: new X is camera width minus old Y, new Y
			// is old X; e.g. a centre at (100, 40) on a 480-wide camera moves to (440, 100).
			landScapePicRotateCenterPX = CommonConst.CAMERA_WIDTH
					- Math.abs(landScapePicRotateCenterPY);
			landScapePicRotateCenterPY = promotionLinkPic.getX()
					+ linkPicWidth / 2;
			// Turns the moved centre back into a top-left corner.
			promotionLinkPic.setPosition(landScapePicRotateCenterPX
					- linkPicWidth / 2, landScapePicRotateCenterPY
					- linkPicHeight / 2);

			getTopLayer().addEntity(promotionLinkPic);
			// Registering the area is what lets onAreaTouched run for the link picture.
			getTopLayer().registerTouchArea(promotionLinkPic);

		} else {
			TextureRegion loadBGTextureRegion = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_BG.mKey);
			loadSprite = new Sprite(cameraMinX, cameraMinY, CommonConst.CAMERA_WIDTH,
					CommonConst.CAMERA_HEIGHT, loadBGTextureRegion);
			// Scaling about the top-left keeps the sprite's corner on the camera corner.
			loadSprite.setScaleCenter(0f, 0f);
			loadSprite.setScale(scaleValue);
			getTopLayer().addEntity(loadSprite);

			TextureRegion loadTextTextureRegion = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_TEXT.mKey);
			// Places the text at the bottom-right of the scaled view with margins of 12 and 15
			// small units; e.g. width 480, scale 1, RALE_SAMALL_VALUE 1, text width 100 and camera
			// X 0 give 480 - 100 - 12 = 368.
			float loadTxtSpritePX = CommonConst.CAMERA_WIDTH * scaleValue
					+ cameraMinX
					- loadTextTextureRegion.getWidth() * scaleValue * CommonConst.RALE_SAMALL_VALUE
					- 12 * CommonConst.RALE_SAMALL_VALUE * scaleValue;
			float loadTxtSpritePY = CommonConst.CAMERA_HEIGHT * scaleValue
					+ cameraMinY
					- loadTextTextureRegion.getHeight() * scaleValue * CommonConst.RALE_SAMALL_VALUE
					- 15 * CommonConst.RALE_SAMALL_VALUE * scaleValue;
			// Custom loading centres the text at the fraction loadTextPX of the view, the same
			// fraction on both axes.
			if (Const.isCustomLoading) {
				loadTxtSpritePX = CommonConst.CAMERA_WIDTH * Const.loadTextPX * scaleValue
						+ cameraMinX
						- loadTextTextureRegion.getWidth() * scaleValue
						* CommonConst.RALE_SAMALL_VALUE / 2;
				loadTxtSpritePY = CommonConst.CAMERA_HEIGHT * Const.loadTextPX * scaleValue
						+ cameraMinY
						- loadTextTextureRegion.getHeight() * scaleValue
						* CommonConst.RALE_SAMALL_VALUE / 2;
			}
			loadTxtSprite = new Sprite(loadTxtSpritePX, loadTxtSpritePY,
					loadTextTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE,
					loadTextTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE,
					loadTextTextureRegion);
			loadTxtSprite.setScaleCenter(0f, 0f);
			loadTxtSprite.setScale(scaleValue);
			getTopLayer().addEntity(loadTxtSprite);
		}

	}

	/**
	 * Re-anchors both sprites to the current camera corner; it needs the sprites made by the
	 * non-promotion branch of loadScene.
	 */
	public void updateLoadSpritePostion() {
		float cameraMinX = mContext.getEngine().getCamera().getMinX();
		float cameraMinY = mContext.getEngine().getCamera().getMinY();
		loadSprite.setPosition(cameraMinX, cameraMinY);

		// The scaled width equals region width times RALE_SAMALL_VALUE times scaleValue, so this
		// matches the position loadScene computed.
		float loadTxtSpritePX = CommonConst.CAMERA_WIDTH * scaleValue + cameraMinX
				- loadTxtSprite.getWidthScaled() - 12 * CommonConst.RALE_SAMALL_VALUE
				* scaleValue;
		float loadTxtSpritePY = CommonConst.CAMERA_HEIGHT * scaleValue + cameraMinY
				- loadTxtSprite.getHeightScaled() - 15 * CommonConst.RALE_SAMALL_VALUE
				* scaleValue;
		if (Const.isCustomLoading) {
			loadTxtSpritePX = CommonConst.CAMERA_WIDTH * Const.loadTextPX * scaleValue + cameraMinX
					- loadTxtSprite.getWidthScaled() / 2;
			loadTxtSpritePY = CommonConst.CAMERA_HEIGHT * Const.loadTextPX * scaleValue + cameraMinY
					- loadTxtSprite.getHeightScaled() / 2;
		}
		loadTxtSprite.setPosition(loadTxtSpritePX, loadTxtSpritePY);

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Every scene-level touch is reported as consumed; the promotion link is handled through
		// its registered touch area.
		return true;
	}
}
