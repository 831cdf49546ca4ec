/*
 * Shows a one-shot blast animation at a given point and hides it again when a fade finishes. The
 * sprite is created hidden on the given layer, so show must be called to make it appear, and
 * update only drives its vertical velocity from the scroll amount.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class BombEntity {
	public BaseAnimatedSprite BombSpr;// 单纯的引用
	
	/**
	 * 道具只负责显示爆破动画
	 */
	public BombEntity(TiledTextureRegion pRoleRegion, float pX, float pY, GameScene pScene, int playerIndex, float pRate, Const.TRANSFORM_TYPE pType) {
		BombSpr = new BaseAnimatedSprite(pX, pY, 3 * CommonConst.RALE_SAMALL_VALUE, pRoleRegion, false);
		BombSpr.setVisible(false);
		pScene.getLayer(playerIndex).addEntity(BombSpr);
	}

	public void show(final float px,final float py){
		BombSpr.setPosition(px, py);
        BombSpr.setVisible(true);
        // Frames advance every 40 ms while the fade below runs.
        BombSpr.animate(40, 0);
        // 渐变结束后隐藏
        BombSpr.addShapeModifier(new AlphaModifier(0.88f, 1.0f, 0.5f,new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				BombSpr.setVisible(false);
				}
        	
        }));
	}		    

	public void update(float moveY) {
		// Negated, so a positive scroll amount moves the bomb up the screen.
		BombSpr.setVelocityY(-1.0f * moveY);
		if (BombSpr.getY() > CommonConst.CAMERA_HEIGHT && !BombSpr.isVisible()) {
			BombSpr.setVisible(false);
		}
	}

}
