/*
 * Places a spring sprite at 0.4 of the given rate, centred on top of a platform of width pwidth
 * whose top-left corner is at pX,pY, and keeps it scrolling. update() must get the same moveY and
 * recycle position as its platform. Once the spring falls below the screen, it moves onto the new
 * platform spot, is shown or hidden as asked, and returns to tile 0.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SpringEntity {

	public BaseAnimatedSprite SpringSpr;
	
	public SpringEntity(TiledTextureRegion pRoleRegion,float pX,float pY,GameScene pScene,
			int playerIndex,float pRate,Const.TRANSFORM_TYPE pType,Const.PLATFORM_STATUS status,
			float pwidth,float pheight,boolean springIsvisible){
		SpringSpr = new BaseAnimatedSprite(pX, pY, pRate*0.4f,pRoleRegion,false);
		pScene.getLayer(playerIndex).addEntity(SpringSpr);
		// centre the spring on top of its platform
		float springX=pX+(pwidth-SpringSpr.getWidth())/2.0f;
		float springY=pY-SpringSpr.getHeight();
		SpringSpr.setPosition(springX,springY);
		SpringSpr.setVisible(springIsvisible);
	}

	public void update(float moveY, float newX, float newY,float pwidth,boolean isVisible) {

		if (SpringSpr.getY() > CommonConst.CAMERA_HEIGHT) {
			float px=newX+(pwidth-SpringSpr.getWidth())/2.0f;
			float py=newY-SpringSpr.getHeight();
        	SpringSpr.setPosition(px, py);
			SpringSpr.setVisible(isVisible);
        	SpringSpr.setCurrentTileIndex(0);
		}
		SpringSpr.setVelocityY(-1.0f*moveY);
		
	}
	
	
	
}
