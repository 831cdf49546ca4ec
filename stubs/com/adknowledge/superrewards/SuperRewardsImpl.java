// Stand-in for the SuperRewards offer-wall SDK: its wall has no offers and grants no points.
package com.adknowledge.superrewards;

import android.app.Activity;

import standin.OfferWall;

public class SuperRewardsImpl implements SuperRewards {
	public SuperRewardsImpl(final Class<?> pRClass) {
	}

	public void showOffers(final Activity pActivity, final String pHParameter, final String pUid, final String pCountryCode) {
		OfferWall.show(pActivity, "SuperRewards");
	}
}
