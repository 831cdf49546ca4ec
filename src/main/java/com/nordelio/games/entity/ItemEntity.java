/*
 * Owns one item sprite that sits on a platform and is recycled once it scrolls off the bottom of
 * the screen. The constructor places the sprite centred above the platform and picks its tile from
 * the given status. It also loads Const.Item into a private InfoEntity so that update can later
 * re-roll the type for a level. Each update call sets the vertical velocity from the scroll
 * amount. Only when the sprite's y is past CommonConst.CAMERA_HEIGHT does it move the sprite to
 * the new platform coordinates and draw a fresh type. isPiwanUsed is set by setPiwan and cleared
 * only when a recycle rolls PIWAN.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ItemEntity {

	// ====================
	// Variables
	// ====================

	InfoEntity info = new InfoEntity();

	// ====================
	// Fields
	// ====================	
	public BaseAnimatedSprite ItemSpr;

	public Const.ITEM_STATUS mStatus;
	
	public boolean isPiwanUsed = false;


	// ======================================================
	// Constructor
	// ======================================================

	public ItemEntity(TiledTextureRegion pRoleRegion, float pX, float pY,
			GameScene pScene, int playerIndex, float pRate, Const.ITEM_STATUS status, float pwidth, boolean itemIsvisible) {

		// Create RoleSprite
		ItemSpr = new BaseAnimatedSprite(pX, pY, (1f * pRate) ,
				pRoleRegion, false);               
		//Item Layer
		pScene.getLayer(playerIndex).addEntity(ItemSpr);

		// Centres the item over a platform of width pwidth: pX 100, pwidth 80 and a 40-wide sprite
		// give x 120. Subtracting the height puts the sprite's bottom edge at pY.
		float spriteX = pX + (pwidth - ItemSpr.getWidth()) / 2;
		
		float spriteY = pY - ItemSpr.getHeight();
		
		this.mStatus = status;
		
		// Tile indices 0 to 9 follow the order of the status checks. A status that matches none of
		// them keeps the sprite's current tile.
		if( mStatus == Const.ITEM_STATUS.SHIELD ){
			ItemSpr.setCurrentTileIndex(0);
		}else if( mStatus == Const.ITEM_STATUS.SPRING ){
			ItemSpr.setCurrentTileIndex(1);
		}else if( mStatus == Const.ITEM_STATUS.BUBBLE ){
			ItemSpr.setCurrentTileIndex(2);
		}else if( mStatus == Const.ITEM_STATUS.BALL ){
			ItemSpr.setCurrentTileIndex(3);
		}else if( mStatus == Const.ITEM_STATUS.TRIPPLE ){
			ItemSpr.setCurrentTileIndex(4);
		}else if( mStatus == Const.ITEM_STATUS.PARABOLA ){
			ItemSpr.setCurrentTileIndex(5);
		}else if( mStatus == Const.ITEM_STATUS.PINK ){
			ItemSpr.setCurrentTileIndex(6);
		}else if( mStatus == Const.ITEM_STATUS.EXPAND ){
			ItemSpr.setCurrentTileIndex(7);
		}else if( mStatus == Const.ITEM_STATUS.SHRINK ){
			ItemSpr.setCurrentTileIndex(8);
		}else if( mStatus == Const.ITEM_STATUS.PIWAN ){
			ItemSpr.setCurrentTileIndex(9);
		}
		ItemSpr.setPosition(spriteX, spriteY);
		ItemSpr.setVisible(itemIsvisible);
		// This must happen before any update call, because init_ItemType reads the item table
		// loaded here.
		info.setItemInfo(Const.Item);
	}

	public void update(float moveY, float newX, float newY, float pwidth, boolean isVisible, int level) {

		// Larger y is lower on screen, so this fires once the item has scrolled below the camera's
		// bottom edge.
		if( ItemSpr.getY() > CommonConst.CAMERA_HEIGHT ){
			float px = newX + (pwidth - ItemSpr.getWidth()) / 2;
			float py = newY - ItemSpr.getHeight();
			ItemSpr.setPosition(px, py);
			ItemSpr.setVisible(isVisible);
			this.mStatus = info.init_ItemType(level);
			
			if( mStatus == Const.ITEM_STATUS.SHIELD ){
				ItemSpr.setCurrentTileIndex(0);
			}else if( mStatus == Const.ITEM_STATUS.SPRING ){
				ItemSpr.setCurrentTileIndex(1);
			}else if( mStatus == Const.ITEM_STATUS.BUBBLE ){
				ItemSpr.setCurrentTileIndex(2);
			}else if( mStatus == Const.ITEM_STATUS.BALL ){
				ItemSpr.setCurrentTileIndex(3);
			}else if( mStatus == Const.ITEM_STATUS.TRIPPLE ){
				ItemSpr.setCurrentTileIndex(4);
			}else if( mStatus == Const.ITEM_STATUS.PARABOLA ){
				ItemSpr.setCurrentTileIndex(5);
			}else if( mStatus == Const.ITEM_STATUS.PINK ){
				ItemSpr.setCurrentTileIndex(6);
			}else if( mStatus == Const.ITEM_STATUS.EXPAND ){
				ItemSpr.setCurrentTileIndex(7);
			}else if( mStatus == Const.ITEM_STATUS.SHRINK ){
				ItemSpr.setCurrentTileIndex(8);
			}else if( mStatus == Const.ITEM_STATUS.PIWAN ){
				ItemSpr.setCurrentTileIndex(9);
				// Only a recycled PIWAN item gets a fresh unused flag. Other types keep whatever
				// value the flag already had.
				this.isPiwanUsed = false;
			}
		}	
		// This runs on every call, not only on recycle. A positive moveY gives a negative, upward
		// velocity.
		ItemSpr.setVelocityY((-1) * moveY);
	}

	public void setPiwan(){
		this.isPiwanUsed = true;
	}
	
	
}
