/*
 * Shows the game's own logo on a white background and fades it out, then optionally cycles through
 * partner logos found in the assets before switching the activity to promotion or main-menu
 * status. loadScene lists the partner assets, loads the first one into a texture and splits the
 * partner time into equal slices; the fade listener either leaves at once or raises a ready flag.
 * A per-frame update handler polls that flag and, through updatePartnerLogo, builds one partner
 * sprite, then reloads each later file into its texture until the last slice has elapsed.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.PortConst;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

public class LogoScene extends F2FScene {

	private TextureRegion mLogoTextureRegion;
	/**
	 * Integer share of the total partner time per logo, in milliseconds; e.g. 6000 over three
	 * files gives 2000 each.
	 */
	private long mTime4PerImageDuration;
	private int mPartnerLogoCount;
	/**
	 * Texture behind the first partner logo; later files are loaded into it so the same sprite
	 * shows them.
	 */
	private Texture mParterLogoTexture;
	private long lastTime = 0;
	private int mLogoIndex = 0;
	/**
	 * Set when the own logo's fade ends and cleared after the last partner logo; together with
	 * isLoadParnterLogo it gates updatePartnerLogo.
	 */
	private boolean isReadyLoadParterLogo = false;
	/**
	 * True only when partner logos were enabled, listed and the first one loaded.
	 */
	private boolean isLoadParnterLogo = false;
	private boolean isCreatePartnerLogo = false;

	public LogoScene(F2FGameActivity pContext) {
		super(1, pContext);
		loadScene();
	}

	@Override
	public void loadScene() {

		mContext.commonResource.loadLogoTextures();
		// Null when listing the folder throws, which skips the partner logos.
		PortConst.PARTERNERLOGO_PATH = getAssetsFile("CommonResource/logo/partner");
		if (PortConst.enableShowPartnerLogo
				&& PortConst.PARTERNERLOGO_PATH != null
				&& PortConst.PARTERNERLOGO_PATH.length > 0) {

			mPartnerLogoCount = PortConst.PARTERNERLOGO_PATH.length;

			// The division is safe because the check above requires at least one file.
			mTime4PerImageDuration = PortConst.PARTERNERLOGO_TIME
					/ PortConst.PARTERNERLOGO_PATH.length;

			mContext.commonResource
					.loadPartnerLogoTextures(PortConst.PARTERNERLOGO_PATH[0]);

			mLogoTextureRegion = mContext.commonResource
					.getTextureRegionByKey(CommonResource.TEXTURE.PARTERLOGO.mKey);
			mParterLogoTexture = mLogoTextureRegion.getTexture();

			isLoadParnterLogo = true;
		}

		setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));

		final TextureRegion logoTextureRegion = mContext.commonResource
				.getTextureRegionByKey(CommonResource.TEXTURE.LOGO_SELF.mKey);

		float centerX = (CommonConst.CAMERA_WIDTH - logoTextureRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE) / 2;
		float centerY = (CommonConst.CAMERA_HEIGHT - logoTextureRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE) / 2;

		final Sprite logo = new Sprite(centerX, centerY, logoTextureRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE, logoTextureRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE, logoTextureRegion);
		logo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The listener runs after 3 seconds at full opacity and a 2-second fade to transparent;
		// the alpha blend above makes the fade visible.
		logo.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {

					@Override
					public void onModifierFinished(
							IModifier<IShape> pShapeModifier,
							IShape pShapeModified) {
						if (isLoadParnterLogo) {
							isReadyLoadParterLogo = true;
						} else {
							leaveLogo();
						}
					}
				}, new AlphaModifier(3.0f, 1.0f, 1.0f),
				new AlphaModifier(2.0f, 1.0f, 0.0f)));

		getTopLayer().addEntity(logo);

		// Polls every frame, but partner logos start only after the own logo's fade has finished.
		registerUpdateHandler(new IUpdateHandler() {

			public void onUpdate(float pSecondsElapsed) {
				if (isLoadParnterLogo && isReadyLoadParterLogo) {
					updatePartnerLogo();
				}
			}

			public void reset() {
			}

		});
		lastTime = System.currentTimeMillis();
	}

	private void leaveLogo() {
		// The scene change is recorded before the status is set; the promotion path also switches
		// off PortConst.enablePromotion.
		if (PortConst.enableNewPomotion) {
			mContext.writeChangeSceneRecord(
					F2FGameActivity.Status.LOGO,
					F2FGameActivity.Status.PROMOTION);
			mContext.setStatus(F2FGameActivity.Status.PROMOTION);
			PortConst.enablePromotion = false;
		} else {
			mContext.writeChangeSceneRecord(
					F2FGameActivity.Status.LOGO,
					F2FGameActivity.Status.MAINMENU);
			mContext.setStatus(F2FGameActivity.Status.MAINMENU);
		}
	}

	private void createPartnerLogo() {
		// Removes the own logo so only the partner sprite remains.
		getTopLayer().clear();
		float centerX = (CommonConst.CAMERA_WIDTH - mLogoTextureRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE) / 2;
		float centerY = (CommonConst.CAMERA_HEIGHT - mLogoTextureRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE) / 2;
		Sprite spriteLogo = new Sprite(centerX, centerY, mLogoTextureRegion.getWidth()
				* CommonConst.RALE_SAMALL_VALUE, mLogoTextureRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE, mLogoTextureRegion);
		spriteLogo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		getTopLayer().addEntity(spriteLogo);

	}

	private void updatePartnerLogo() {

		// The partner sprite is built only once; later logos reuse its texture. The first logo's
		// time starts when it is shown.
		if (!isCreatePartnerLogo) {
			createPartnerLogo();
			isCreatePartnerLogo = true;
			lastTime = System.currentTimeMillis();
		}

		// With three logos, indexes 0, 1 and 2 each get one slice, and the timeout at index 2
		// leaves the scene.
		if (System.currentTimeMillis() - lastTime >= mTime4PerImageDuration) {
			// After the last logo the scene leaves as after its own logo, and clearing the flag
			// stops further updates.
			if (mLogoIndex >= mPartnerLogoCount - 1) {

				// Clearing the ready flag after leaving stops further updates from calling
				// leaveLogo again.
				leaveLogo();
				isReadyLoadParterLogo = false;
			} else {
				mLogoIndex++;
				// reload the next partner logo into the same texture
				TextureRegionFactory.createFromAsset(mParterLogoTexture,
						mContext, PortConst.PARTERNERLOGO_PATH[mLogoIndex], 0,
						0);
				lastTime = System.currentTimeMillis();
			}
		}

	}

	/**
	 * Prefixes each listed name with the folder, e.g. "a.png" becomes
	 * "CommonResource/logo/partner/a.png"; an IOException makes this return null.
	 */
	public String[] getAssetsFile(String pAssetsPath) {
		String[] assetsFile = null;
		try {
			final String[] fileList = mContext.getResources().getAssets()
					.list(pAssetsPath);
			if (fileList != null) {
				assetsFile = new String[fileList.length];
				for (int i = 0; i < fileList.length; i++) {
					assetsFile[i] = pAssetsPath + "/" + fileList[i];
				}
			}
		} catch (IOException e) {

		}
		return assetsFile;
	}
}
