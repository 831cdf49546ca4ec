/*
 * Places one spike sprite centred on a platform of the given width, resting on its top edge. Each
 * update sets the sprite's vertical velocity to the negated moveY. Only once the sprite has
 * dropped below the camera's bottom edge does update place it again on the platform's new
 * position, with the new visibility.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The spikes on a sting platform: they sit centred on top of it and come back with it.
 */
public class StingEntity {
	public BaseAnimatedSprite StingSpr;

	public StingEntity(TiledTextureRegion pRoleRegion, float pX, float pY, GameScene pScene, int playerIndex, float pRate,
			Const.TRANSFORM_TYPE pType, Const.PLATFORM_STATUS status, float pwidth, float pheight, boolean stingIsvisible) {
		StingSpr = new BaseAnimatedSprite(pX, pY, pRate, pRoleRegion, false);
		pScene.getLayer(playerIndex).addEntity(StingSpr);
		// The sprite's size is known only after it is built, so centring happens here. For
		// example, width 100 and a sprite 40 wide give x + 30.
		StingSpr.setPosition(pX + (pwidth - StingSpr.getWidth()) / 2.0f, pY - StingSpr.getHeight());
		StingSpr.setVisible(stingIsvisible);
	}

	public void update(float moveY, float newX, float newY, float pwidth, float pheight, boolean isVisible) {
		if (StingSpr.getY() > CommonConst.CAMERA_HEIGHT) {
			StingSpr.setPosition(newX + (pwidth - StingSpr.getWidth()) / 2.0f, newY - StingSpr.getHeight());
			StingSpr.setVisible(isVisible);
		}
		StingSpr.setVelocityY(-1.0f * moveY);
	}
}
