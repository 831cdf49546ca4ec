/*
 * Holds a visible castle sprite at the given point, scaled to 1.5 times pRate, whose update ties
 * its vertical velocity to the scroll amount.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 城堡
 */
public class CastleEntity {
	public BaseAnimatedSprite CastleSpr;
	int state;
	float stateTime;

	public CastleEntity(TiledTextureRegion pRoleRegion, float pX, float pY, GameScene pScene, int playerIndex, float pRate,
			Const.TRANSFORM_TYPE pType) {
		CastleSpr = new BaseAnimatedSprite(pX, pY, 1.5f * pRate, pRoleRegion, false);
		pScene.getLayer(playerIndex).addEntity(CastleSpr);
		CastleSpr.setVisible(true);
		CastleSpr.setPosition(pX, pY);
	}

	public void update(float moveY) {
		// The velocity is the scroll amount times fifteen, negated, which is the same rate a coin
		// uses.
		CastleSpr.setVelocityY(-15.0f * moveY);
	}

}
