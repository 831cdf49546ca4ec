/*
 * Drives one platform sprite plus two hidden half sprites that are shown when it breaks. Each
 * frame, update() scrolls the platform by moveY, recycles it to a new position and status once it
 * is below the screen, and then sets its sideways speed and tile from mStatus. Moving platforms
 * bounce between the screen edges. Bomb platforms show tile 4 in the top quarter and call bomb()
 * once they scroll past it. The rest stand still on their own tile. pulverize(), stealth() and
 * bomb() start one-off effects, and the isStealth and isBomb flags keep each effect from being
 * added twice.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class PlatformEntity {

	/**
	 * Set when the bomb scale effect starts, so repeated update() calls add it only once;
	 * setBombOver() clears it.
	 */
	public boolean isBomb = false;
	public boolean isStealth = false;
	/**
	 * Set by the bomb effect's listener when the scale ends; setBombOver() clears it.
	 */
	public boolean isBombOver = false;
	public Const.PLATFORM_STATUS mStatus = null;
	public GameScene gs;
	float stateTime;
	public BaseAnimatedSprite PlatSpr;

	public BaseAnimatedSprite leftSpr;
	public BaseAnimatedSprite rightSpr;
	public PlatformEntity(TiledTextureRegion pRoleRegion, TiledTextureRegion lRoleRegion, TiledTextureRegion rRoleRegion, float pX, float pY, GameScene pScene,
			int playerIndex, float pRate, Const.TRANSFORM_TYPE pType, Const.PLATFORM_STATUS status) {
		PlatSpr = new BaseAnimatedSprite(pX, pY, pRate, pRoleRegion, false);
		pScene.getLayer(playerIndex).addEntity(PlatSpr);
		PlatSpr.setPosition(pX, pY);
		mStatus = status;
		// A pulverizing platform shows tile 2 from creation on, not only after its first update.
		if (mStatus == Const.PLATFORM_STATUS.PULVERIZE)
			PlatSpr.setCurrentTileIndex(2);

		float halvesX = CommonConst.CAMERA_WIDTH / 2.0f;
		float halvesY = CommonConst.CAMERA_HEIGHT / 1.5f - 30;
		// The halves stay hidden here, and pulverize() moves them onto the platform before showing
		// them.
		leftSpr = new BaseAnimatedSprite(halvesX, halvesY, CommonConst.RALE_SAMALL_VALUE, lRoleRegion, false);
		pScene.getLayer(playerIndex).addEntity(leftSpr);
		leftSpr.setVisible(false);
		
		rightSpr = new BaseAnimatedSprite(halvesX, halvesY, CommonConst.RALE_SAMALL_VALUE, rRoleRegion, false);
		pScene.getLayer(playerIndex).addEntity(rightSpr);
		rightSpr.setVisible(false);
	}

	public void update(float moveY, float newX, float newY, Const.PLATFORM_STATUS newstatus, float vVelocity) {
		// recycle the platform once it has scrolled off the bottom
		if (PlatSpr.getY() > CommonConst.CAMERA_HEIGHT) {
			// Recycling resets the visibility, alpha and scale that the stealth, bomb or pulverize
			// effects may have changed, and takes the new status.
			PlatSpr.setPosition(newX, newY);
			PlatSpr.setVisible(true);
			PlatSpr.setAlpha(1);
			PlatSpr.setScale(1);
			mStatus = newstatus;
		}

		// The vertical velocity is set every frame whatever the status, so all platforms scroll
		// together.
		PlatSpr.setVelocityY(-1.0f * moveY);

		// set movepath
		if (mStatus == Const.PLATFORM_STATUS.MOVING) {
			PlatSpr.setCurrentTileIndex(1);

			// A stopped platform starts moving, the left edge sends it in vVelocity's direction
			// and the right edge reverses it. With a factor of 1.5 and vVelocity 2, the speed is
			// 300.
			if (PlatSpr.getVelocityX() == 0)
				PlatSpr.setVelocityX(CommonConst.RALE_SAMALL_VALUE * 100 * vVelocity);
			if (PlatSpr.getX() <= 0)
				PlatSpr.setVelocityX(CommonConst.RALE_SAMALL_VALUE * 100 * vVelocity);
			if ((PlatSpr.getX() + PlatSpr.getWidth()) > CommonConst.CAMERA_WIDTH) {
				PlatSpr.setVelocityX(CommonConst.RALE_SAMALL_VALUE * 100 * -1 * vVelocity);
			}
		}

		else if (mStatus == Const.PLATFORM_STATUS.NORMAL) {
			PlatSpr.setVelocityX(0);
			PlatSpr.setCurrentTileIndex(0);
			PlatSpr.setAlpha(1);
			PlatSpr.setVisible(true);

		}

		else if (mStatus == Const.PLATFORM_STATUS.SPRING) {
			PlatSpr.setVelocityX(0);
			PlatSpr.setCurrentTileIndex(0);
			PlatSpr.setVisible(true);
		}

		else if (mStatus == Const.PLATFORM_STATUS.STING) {
			PlatSpr.setVelocityX(0);
			PlatSpr.setCurrentTileIndex(0);
			PlatSpr.setVisible(true);

		}

		else if (mStatus == Const.PLATFORM_STATUS.PULVERIZE) {
			PlatSpr.setVelocityX(0);
			PlatSpr.setCurrentTileIndex(2);
		}
		
		else if(mStatus == Const.PLATFORM_STATUS.BOMB)
		{
			// armed in the top quarter, explodes once it scrolls below it
			if (PlatSpr.getY()<CommonConst.CAMERA_HEIGHT/4.0f)
			{
				PlatSpr.setVelocityX(0);
			     PlatSpr.setCurrentTileIndex(4);
			
			}
			else {
				// Only an armed platform (tile 4) that is still visible calls bomb(), and bomb()'s
				// own flag keeps later frames from restarting the effect.
				if (PlatSpr.getCurrentTileIndex()==4&&PlatSpr.isVisible())
				{
					bomb();
				}
				
			}
			
		}
		else if(mStatus == Const.PLATFORM_STATUS.STEALTH)
		{
          PlatSpr.setVelocityX(0);
          PlatSpr.setCurrentTileIndex(3);
		}
		else if(mStatus == Const.PLATFORM_STATUS.ITEMS)
		{
          PlatSpr.setVelocityX(0);
          PlatSpr.setCurrentTileIndex(0);
          PlatSpr.setVisible(true);
		}
	}

	/**
	 * Hides the platform and shows the two halves side by side in its place. Each half rotates 90
	 * degrees in the opposite direction over 0.4 s and falls at 950 per second.
	 */
	public void pulverize() {
		PlatSpr.setVisible(false);
		leftSpr.setVisible(true);
		rightSpr.setVisible(true);
		leftSpr.setPosition(PlatSpr.getX(), PlatSpr.getY());
		rightSpr.setPosition(leftSpr.getX() + leftSpr.getWidth(), leftSpr.getY());
		leftSpr.addShapeModifier(new LoopShapeModifier(0,new RotationModifier(0.4f, 0, 90)));
		rightSpr.addShapeModifier(new LoopShapeModifier(0,new RotationModifier(0.4f, 0, -90)));
		leftSpr.setVelocityY(950f);
		rightSpr.setVelocityY(950f);
	}

	/**
	 * Fades the platform from alpha 1 to 0 in 0.4 s and then hides it. isStealth stays true during
	 * the fade, so repeated calls add only one fade.
	 */
	public void stealth()
	{
		if (!isStealth) {
			isStealth = true;
			PlatSpr.addShapeModifier(new AlphaModifier(0.4f, 1, 0,new IShapeModifier.IShapeModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier,
						IShape pItem) {
					PlatSpr.setVisible(false);
					isStealth=false;
				}
				}));
			
		}
		
		
	}
	/**
	 * Clears both bomb flags so that bomb() can start its effect again on this platform.
	 */
	public void setBombOver()
	{
		isBombOver=false;
		isBomb=false;
		
	}
	/**
	 * Grows the platform from scale 1 to 1.5 over 1.5 s, then hides it and sets isBombOver.
	 */
	public void bomb()
	{
		if (!isBomb) {
			isBomb = true;
			PlatSpr.addShapeModifier(new ScaleModifier(1.5f, 1.0f, 1.5f,new IShapeModifier.IShapeModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier,
						IShape pItem) {
					PlatSpr.setVisible(false);
					isBombOver=true;
				}
				}));
			
		}
		
		
	}

}
