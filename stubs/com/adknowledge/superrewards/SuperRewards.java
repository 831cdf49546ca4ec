// Stand-in for the SuperRewards offer-wall SDK: the offer wall.
package com.adknowledge.superrewards;

import android.app.Activity;

public interface SuperRewards {
	void showOffers(Activity pActivity, String pHParameter, String pUid, String pCountryCode);
}
