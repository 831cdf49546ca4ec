/*
 * Keeps one carousel entry: the icon sprite, whether it is being touched, and the promotion's
 * identifiers and action strings set once by the constructor.
 */
package com.nordelio.games.common.promotion;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;

/**
 * A promoted game in the carousel: its icon and how to get it.
 */
public class PromationInfoEntity {
	public BaseSprite iconPic;
	/**
	 * Each new entry starts untouched.
	 */
	public boolean isTouch = false;
	public String mGameKey;
	public String mActionName;
	public String mAppstoreClassName;
	public String mVesionCode;
	public String mChanelId;
	public String mPromotionId;
	/**
	 * These two are private and can only be read, through getExtraInfoKey and getDataInfo.
	 */
	private String mExtraInfo;
	private String mDataInfo;

	public PromationInfoEntity(BaseSprite pIconPic, String pGameKey, String pActionName, String pExtraInfo, String pDataInfo,
			String pStoreAction, String pAppstoreClassName, String pVesionCode, String pChanelId, String pPromotionId, F2FGameActivity pContext) {
		iconPic = pIconPic;
		mGameKey = pGameKey;
		mActionName = pActionName;
		mExtraInfo = pExtraInfo;
		mDataInfo = pDataInfo;
		mAppstoreClassName = pAppstoreClassName;
		mVesionCode = pVesionCode;
		mChanelId = pChanelId;
		mPromotionId = pPromotionId;
	}

	public String getDataInfo() {
		return mDataInfo;
	}

	/**
	 * Returns the value passed as pExtraInfo, which in NewPromotionHandler comes from the
	 * extraInfo attribute.
	 */
	public String getExtraInfoKey() {
		return mExtraInfo;
	}
}
