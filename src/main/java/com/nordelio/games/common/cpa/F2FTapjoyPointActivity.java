package com.nordelio.games.common.cpa;

import com.nordelio.games.framework.R;

/**
 * The tab of the Tapjoy offer wall.
 */
public class F2FTapjoyPointActivity extends F2FUUPointActivity {
	public F2FTapjoyPointActivity() {
		mWall = "Tapjoy";
		// Uses the second record of the CPA table; the UU wall uses the first.
		mRecordIndex = 1;
		mButtonText = R.string.str_offerwall_button_see_tapjoypoint;
	}
}
