package com.nordelio.games.common.promotion;

/**
 * A game of the promotion list from the company's server.
 */
public class PromotionElementEntity {
	public String mPromotionId, mGameKey, mActionName, mExtraInfo, mDataInfo, mAppstoreClassName, mVesionCode, mChanelId;
}
