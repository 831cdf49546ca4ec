package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated sprite sized by one tile of its region times the screen rate.
 */
public class BaseAnimatedSprite extends AnimatedSprite {
	public BaseAnimatedSprite(float pX, float pY, float pRate, TiledTextureRegion pTiledTextureRegion, boolean pFlag) {
		// The size is one tile, not the whole region. For example, a 64x32 tile at rate 1.5 gives
		// a 96x48 sprite.
		super(pX, pY, pTiledTextureRegion.getTileWidth() * pRate, pTiledTextureRegion.getTileHeight() * pRate, pTiledTextureRegion);
	}
}
