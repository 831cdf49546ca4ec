package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite sized by its region (or a given size) times the screen rate.
 */
public class BaseSprite extends Sprite {
	public BaseSprite(float pX, float pY, float pRate, TextureRegion pTextureRegion, boolean pFlag) {
		// Uses the region's own size. For example, 100x40 at rate 0.5 gives 50x20.
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pRate, pTextureRegion, pFlag);
	}

	/**
	 * pWidth and pHeight are scaled here, so pass unscaled sizes.
	 */
	public BaseSprite(float pX, float pY, float pWidth, float pHeight, float pRate, TextureRegion pTextureRegion, boolean pFlag) {
		super(pX, pY, pWidth * pRate, pHeight * pRate, pTextureRegion);
	}
}
