/*
 * Places a bloom sprite, hidden at first, on one player's scene layer. show() puts it at a point
 * with a random tile and fades it, hiding it when the fade ends. update() moves it vertically
 * against the scroll amount and moves it back to the top once it is hidden and below the camera.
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
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class BloomEntity {
	public BaseAnimatedSprite BloomSpr;
	public BloomEntity(TiledTextureRegion pRegion,float pX,float pY,GameScene pScene,int playerIndex,float pRate,Const.TRANSFORM_TYPE pType){
		BloomSpr=new BaseAnimatedSprite(pX,pY,CommonConst.RALE_SAMALL_VALUE*1.0f,pRegion,false);
		// Stays hidden until show() is called.
		BloomSpr.setVisible(false);
		pScene.getLayer(playerIndex).addEntity(BloomSpr);
	}
	public void show(float px,float py){
		BloomSpr.setPosition(px, py);
		BloomSpr.setVisible(true);
		// MathUtils.random over 0 to 1 times 4 then truncated gives one of the 4 tiles, 0 to 3.
		BloomSpr.setCurrentTileIndex((int)(MathUtils.random(0.0f, 1.0f)*4));
		// Fade out, then hide the bloom once the fade finishes
		BloomSpr.addShapeModifier(new AlphaModifier(3f,1.0f,0.5f,new IShapeModifier.IShapeModifierListener(){
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				// The fade stops at alpha 0.5, so the sprite must be hidden here to vanish.
				BloomSpr.setVisible(false);
			}
			
		}));
	}
	public void update(float moveY){
		// Negated, so a moveY of 2 gives a velocity of -2.
		BloomSpr.setVelocityY(-1f*moveY);
		// Both conditions are required, so a bloom that is still visible keeps its place.
		if(BloomSpr.getY()>CommonConst.CAMERA_HEIGHT&&!BloomSpr.isVisible()){
			BloomSpr.setPosition(BloomSpr.getX(),0);
		}
	}
}
