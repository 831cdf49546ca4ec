package com.nordelio.games.common.promotion;

/**
 * A game of the promotion list from the company's server.
 */
public class PromotionElementEntity {
	/**
	 * Holds the list attributes as read; any of them may be null.
	 */
	public String mPromotionId;
	public String mGameKey;
	public String mActionName;
	public String mExtraInfo;
	public String mDataInfo;
	public String mAppstoreClassName;
	public String mVesionCode;
	public String mChanelId;
}
