/*
 * Holds per-level spawn tables and turns uniform random draws into platform and item types.
 * Callers load the tables through the setters first. init_platType and init_ItemType then pick a
 * row by level and walk its cumulative thresholds, so calling either before its table is set
 * throws NullPointerException. Coin and spring values are copied into fixed seven-slot arrays. The
 * platform, squirrel and item tables are kept by reference, so later edits to the caller's arrays
 * show through here.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.res.Const;

import org.anddev.andengine.util.MathUtils;

public class InfoEntity {

	public static int levelNum = 0;
	
	public float coinPercent[] = new float[7];
	
	public float springPercent[] = new float[7];
	
	public float PlatformInterval[][] = null;
	
	public float squirrelPercent[] = null;
	
	public float itemPercent[][] = null;

	public int toolsDeparture = 0;
	
	public float toolsPercent[] = new float[2];

	public float toolsInterval = 0;
	
	public int toolsLevelNum = -1;
	
	public InfoEntity(){
	}

	public void setCoinInfo(float pCoinInfo[]) {
		
		// Copies exactly the first seven values. A shorter argument throws
		// ArrayIndexOutOfBoundsException partway through, after the earlier slots have already
		// been overwritten.
		coinPercent[0] = pCoinInfo[0];
		coinPercent[1] = pCoinInfo[1];
		coinPercent[2] = pCoinInfo[2];
		coinPercent[3] = pCoinInfo[3];
		coinPercent[4] = pCoinInfo[4];
		coinPercent[5] = pCoinInfo[5];
		coinPercent[6] = pCoinInfo[6];
	}
	
	public void setSpringInfo(float pSpringInfo[]) {
		
		springPercent[0] = pSpringInfo[0];
		springPercent[1] = pSpringInfo[1];
		springPercent[2] = pSpringInfo[2];
		springPercent[3] = pSpringInfo[3];
		springPercent[4] = pSpringInfo[4];
		springPercent[5] = pSpringInfo[5];
		springPercent[6] = pSpringInfo[6];
	}
	
	public void setPlatformInfo(float pPlatformInfo[][]) {
		
		// Stores the caller's array itself, not a copy. Each row must hold at least seven
		// ascending cumulative thresholds for init_platType.
		PlatformInterval = pPlatformInfo;
	}
	
	public void setSquirrelInfo(float pSquirrelInfo[]) {
	
		squirrelPercent = pSquirrelInfo;
	}
	
	public void setItemInfo(float pItemInfo[][]) {
		
		itemPercent = pItemInfo;
	}
	
	/**
	 * Get Platform's type by probability
	 */
	public Const.PLATFORM_STATUS init_platType(int infolevelNum) {	   

		float draw = MathUtils.random(0f, 1f);

		// Thresholds are cumulative. With a row starting 0.5, 0.6, a draw of 0.55 fails the first
		// test and passes the second, giving MOVING. A draw above the seventh value falls through
		// to ITEMS.
		return draw <= PlatformInterval[infolevelNum][0] ? Const.PLATFORM_STATUS.NORMAL
				: draw <= PlatformInterval[infolevelNum][1] ? Const.PLATFORM_STATUS.MOVING
						: draw <= PlatformInterval[infolevelNum][2] ? Const.PLATFORM_STATUS.SPRING
								: draw <= PlatformInterval[infolevelNum][3] ? Const.PLATFORM_STATUS.STING
										: draw <= PlatformInterval[infolevelNum][4] ? Const.PLATFORM_STATUS.PULVERIZE
												: draw <= PlatformInterval[infolevelNum][5] ? Const.PLATFORM_STATUS.STEALTH
												: draw <= PlatformInterval[infolevelNum][6] ? Const.PLATFORM_STATUS.BOMB
														: Const.PLATFORM_STATUS.ITEMS;
	}

	/**
	 * Get Item's type by probability
	 */
	public Const.ITEM_STATUS init_ItemType(int infolevelNum) {											
		  
		float draw = MathUtils.random(0f, 1f);

		// Uses the same cumulative scheme over nine thresholds per row, and anything above the
		// ninth value yields PIWAN. Example: with a row starting 0.1, 0.2, a draw of 0.15 gives
		// SPRING.
		return draw <= itemPercent[infolevelNum][0] ? Const.ITEM_STATUS.SHIELD
				: draw <= itemPercent[infolevelNum][1] ? Const.ITEM_STATUS.SPRING
						: draw <= itemPercent[infolevelNum][2] ? Const.ITEM_STATUS.BUBBLE
								: draw <= itemPercent[infolevelNum][3] ? Const.ITEM_STATUS.BALL
										: draw <= itemPercent[infolevelNum][4] ? Const.ITEM_STATUS.TRIPPLE
												: draw <= itemPercent[infolevelNum][5] ? Const.ITEM_STATUS.PARABOLA
												: draw <= itemPercent[infolevelNum][6] ? Const.ITEM_STATUS.PINK
														: draw <= itemPercent[infolevelNum][7] ? Const.ITEM_STATUS.EXPAND
														: draw <= itemPercent[infolevelNum][8] ? Const.ITEM_STATUS.SHRINK
														: Const.ITEM_STATUS.PIWAN	;
	}
	
	public void setToolsInfo(int pToolsInfo[]) {
	
		// Slot 0 is taken as is, slots 1 and 2 become float percentages, and slot 3 is scaled by
		// CommonConst.RALE_SAMALL_VALUE. The argument needs at least four entries.
		toolsDeparture = pToolsInfo[0];			    
		
		toolsPercent[0] = pToolsInfo[1];
		
		toolsPercent[1] = pToolsInfo[2];
		
		toolsInterval = pToolsInfo[3] * CommonConst.RALE_SAMALL_VALUE;
	}
	
}
