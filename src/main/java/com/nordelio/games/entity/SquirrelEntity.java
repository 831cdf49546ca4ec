/*
 * Moves a squirrel that walks sideways and bounces off the screen edges while scrolling with the
 * level. While it is alive and below the screen, update() respawns it at a random x above the top,
 * with a random direction, visibility and animation pair. fall() marks it dead. Later updates
 * scroll it, stop it sideways and, if it is visible, fade it to half alpha and hide it. It becomes
 * alive again only after that fade has ended and it is below the screen.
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

public class SquirrelEntity {
	/**
	 * Two frames of 100 ms each, looped by settype() over whichever tile pair it picks.
	 */
	public long[] squirreltime = {100, 100};
	public boolean squirrellive=true;
	/**
	 * False while the death fade runs, and update() revives a dead squirrel only while it is true.
	 */
	boolean squirrelready=true;
	float squirreltype;
	
	float stateTime;
	public BaseAnimatedSprite SquirrelSpr;
	
	public SquirrelEntity(TiledTextureRegion pRoleRegion,float pX,float pY,GameScene pScene,
			int playerIndex,float pRate,Const.TRANSFORM_TYPE pType){
		SquirrelSpr = new BaseAnimatedSprite(pX, pY, pRate*1.5f,pRoleRegion,false);
		pScene.getLayer(playerIndex).addEntity(SquirrelSpr);
		SquirrelSpr.setPosition(pX,pY);
		SquirrelSpr.setVisible(false);
		// The squirrel starts hidden and moving right, and is shown only by a later respawn in
		// update().
		settype();
		initjump();
	}
public void initjump(){
		
		SquirrelSpr.setVelocityX(100.0f*CommonConst.RALE_SAMALL_VALUE*1.1f);
	}
	
	
	
	public void settype(){
		// pick one of three animation tile pairs at random
		squirreltype=MathUtils.random(0.0f,1.0f);
		// A draw below 0.33 loops tiles 0 and 1, below 0.66 tiles 2 and 3, and anything else tiles
		// 4 and 5. A draw of 0.5, for example, picks tiles 2 and 3.
		if (squirreltype<0.33) SquirrelSpr.animate(squirreltime, 0,1, true);
		else if(squirreltype<0.66) SquirrelSpr.animate(squirreltime,2,3, true);
		else SquirrelSpr.animate(squirreltime,4,5, true);
		
		
	}

	public void update(float moveY,float pVisible,boolean forceHidden) {
		if(!squirrellive&&SquirrelSpr.getY()>CommonConst.CAMERA_HEIGHT&&squirrelready) squirrellive=true;
		if(squirrellive){
        if (SquirrelSpr.getY() > CommonConst.CAMERA_HEIGHT) {
			// With a scale factor of 1 and a width of 480, x falls between 20 and 400. y lies up
			// to one screen height above the top.
			SquirrelSpr.setPosition(20.0f*CommonConst.RALE_SAMALL_VALUE+MathUtils.random(0.0f,1.0f)*(CommonConst.CAMERA_WIDTH-100.0f*CommonConst.RALE_SAMALL_VALUE), 0.0f-MathUtils.random(0.0f,1.0f)*CommonConst.CAMERA_HEIGHT);
			int direction=(MathUtils.random(0.0f,1.0f)>0.5?1:-1);
			SquirrelSpr.setVelocityX(direction*100.0f*CommonConst.RALE_SAMALL_VALUE*1.1f);
			// Becomes visible with probability pVisible; a true forceHidden then hides it again no
			// matter what.
			SquirrelSpr.setVisible(MathUtils.random(0.0f,1.0f)<pVisible);
			squirrellive=true;
			if(forceHidden)
				SquirrelSpr.setVisible(!forceHidden);
			SquirrelSpr.setAlpha(1.0f);
			settype();
		} 
        if(squirrellive)
        	SquirrelSpr.setVelocityY(moveY*-1.0f);
        
		  // These edge checks run on every live update, not only after a respawn, and keep the
		  // squirrel within the screen width.
		  if(SquirrelSpr.getX()<=0) {
	        	SquirrelSpr.setVelocityX(100.0f*CommonConst.RALE_SAMALL_VALUE*1.1f);
	        }
	        if((SquirrelSpr.getX()+SquirrelSpr.getWidth())>CommonConst.CAMERA_WIDTH){ 
	        	SquirrelSpr.setVelocityX(100.0f*CommonConst.RALE_SAMALL_VALUE*-1*1.1f);
	        }
	        
		
	}
		else {
			SquirrelSpr.setVelocityY(moveY*-1.0f);
			  SquirrelSpr.stopAnimation();
		        // The fade is added once, on the first update after the squirrel shows dead; it hides
		        // the squirrel and makes it ready to come back.
		        if(squirrelready && SquirrelSpr.isVisible()){
				squirrelready=false;
		        SquirrelSpr.addShapeModifier(new AlphaModifier(1.5f, 1.0f, 0.5f,new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {
						SquirrelSpr.setVisible(false);
						squirrelready=true;
					}
					}));
		        }
				
		        SquirrelSpr.setVelocityX(0.0f);
			}
		
	}
	
	/**
	 * The downward speed of 600 holds only until the next update(), which replaces it with the
	 * scroll velocity.
	 */
	public void fall() {
		SquirrelSpr.setVelocityY(600);
	    SquirrelSpr.stopAnimation();
        SquirrelSpr.setVelocityX(0.0f);
	    squirrellive=false;
	}
	
}
