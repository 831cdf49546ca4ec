/*
 * Keeps one animated sprite that starts hidden on a scene layer. appear() makes it rise from the
 * bottom edge along a three-point path. spring() plays frames 0 to 6 at 100 ms each, and its end
 * calls disappear(), which slides the sprite back below the screen and hides it once that path
 * finishes. While the sprite is visible, update() keeps it centred horizontally on the given x.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;

public class PinkEntity {

	public BaseAnimatedSprite pinkSpr;
	
	InfoEntity info = new InfoEntity();
	public Const.ITEM_STATUS mStatus;
	
	public PinkEntity(TiledTextureRegion pRoleRegion,float pX,float pY,GameScene pScene,
			int playerIndex,float pRate){
		pinkSpr = new BaseAnimatedSprite(pX, pY, pRate,pRoleRegion,false);
		pScene.getLayer(playerIndex).addEntity(pinkSpr);
		pinkSpr.setPosition(pX, pY);
		pinkSpr.setVisible(false);
	}
	
	public void appear()
	{
		// The sprite is centred horizontally, with its top edge at the screen height, just out of
		// view.
		pinkSpr.setPosition((CommonConst.CAMERA_WIDTH-pinkSpr.getWidth())*0.5f, CommonConst.CAMERA_HEIGHT);
		pinkSpr.setVisible(true);
		
		// rise from the bottom edge, overshoot, then settle
		float pathx[] = {pinkSpr.getX(),pinkSpr.getX(),pinkSpr.getX()};
		// For a camera height of 800 the path runs 800 → 560 → 720, so it overshoots upward and
		// then drops back.
		float pathy[] = {CommonConst.CAMERA_HEIGHT,CommonConst.CAMERA_HEIGHT*0.7f,CommonConst.CAMERA_HEIGHT*0.9f};
		pinkSpr.addShapeModifier(new PathModifier(1.4f, new Path(pathx,pathy)));
	}
	public void disappear()
	{
		float pathx[] = {pinkSpr.getX(),pinkSpr.getX()};
		float pathy[] = {pinkSpr.getY(),CommonConst.CAMERA_HEIGHT};
		pinkSpr.addShapeModifier(new PathModifier(0.6f, new Path(pathx,pathy),new IShapeModifier.IShapeModifierListener(){

			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				pinkSpr.setVisible(false);
				
			}}));
	}
	public void spring()
	{
		long[] pinkTime7 = {100, 100,100, 100,100, 100,100};
		pinkSpr.animate(pinkTime7, 0, 6, 0,new AnimatedSprite.IAnimationListener(){

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				disappear();
				
			}});
	}
	public void update(float bobX) {

		if(pinkSpr.isVisible())
		{
			// Subtracting half the width puts the sprite's centre at bobX, and y is left to any
			// running path.
			pinkSpr.setPosition(bobX-pinkSpr.getWidth()*0.5f, pinkSpr.getY());
		}
		
	}

	
}
