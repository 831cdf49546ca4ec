/*
 * Puts an animated coin on a layer and recycles it. Once the coin scrolls past the bottom of the
 * camera while isContinue holds, update moves it to a new point and may make it visible again.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class CoinEntity {
	public BaseAnimatedSprite CoinSpr;
	
	public CoinEntity(TiledTextureRegion pRoleRegion, float pX, float pY, GameScene pScene, int playerIndex, float pRate,
			Const.TRANSFORM_TYPE pType,float pVisible) {
		CoinSpr = new BaseAnimatedSprite(pX, pY, 1.5f*pRate, pRoleRegion, false);
		// Each frame shows for 200 ms, looping.
		CoinSpr.animate(200);
		pScene.getLayer(playerIndex).addEntity(CoinSpr);
		// The coin starts hidden with probability pVisible; for example, 0.3 hides about three
		// coins in ten.
		if(MathUtils.random(0.0f, 1.0f)<pVisible){
			CoinSpr.setVisible(false);
		}
		CoinSpr.setPosition(pX, pY);
	}

	public void update(float moveY,float newX,float newY,float pVisible,boolean isContinue) {
        if (CoinSpr.getY()>CommonConst.CAMERA_HEIGHT&&isContinue){
        	CoinSpr.setPosition(newX,newY);
        	 if(MathUtils.random(0.0f, 1.0f)<pVisible){
 				CoinSpr.setVisible(true);
 			}
        }
		CoinSpr.setVelocityY(-15.0f * moveY);
	}

}
