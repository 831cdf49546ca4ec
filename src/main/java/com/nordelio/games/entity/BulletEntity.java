/*
 * Creates a hidden bullet sprite that spins without end and hides it once it leaves the screen;
 * the caller moves it and makes it visible.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class BulletEntity {
	public BaseAnimatedSprite BulletSpr;// 单纯的引用
	public float BULLET_VELOCITYY=300;

	public BulletEntity(TiledTextureRegion pRoleRegion, float pX, float pY, GameScene pScene, int playerIndex, float pRate,
			Const.TRANSFORM_TYPE pType) {
		BulletSpr = new BaseAnimatedSprite(pX, pY, 1f * pRate, pRoleRegion, false);

		int startDegree = 0;
		int endDegree = 0;
		// A coin flip picks the spin direction: 0 to 360 turns one way, 360 to 0 the other.
		if (MathUtils.random(0.0f, 1.0f) > 0.5) {
			endDegree = 360;
		} else {
			startDegree = 360;
			endDegree = 0;
		}
		pScene.getLayer(playerIndex).addEntity(BulletSpr);
		BulletSpr.setVisible(false);
		// One full turn takes 1.5 s, and the loop repeats without end.
		BulletSpr.addShapeModifier(new LoopShapeModifier(new RotationModifier(1.5f, startDegree, endDegree)));      
	}

	public void update() {
		// Any coordinate outside 0 to the camera width or height hides the sprite, but the sprite
		// stays on its layer.
		if (BulletSpr.getY() < 0 || BulletSpr.getX() < 0 || BulletSpr.getX() > CommonConst.CAMERA_WIDTH
				|| BulletSpr.getY() > CommonConst.CAMERA_HEIGHT) {
			BulletSpr.setVisible(false);
		}
	}

}
