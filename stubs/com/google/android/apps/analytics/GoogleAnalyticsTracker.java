// Stand-in for the Google Analytics SDK for Android (2010): logs each event instead of sending it.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();
	private String mAccountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(final String pAccountId, final Context pContext) {
		this.mAccountId = pAccountId;
	}

	public void trackEvent(final String pCategory, final String pAction, final String pLabel, final int pValue) {
		Log.i("GoogleAnalytics", this.mAccountId + " event " + pCategory + " " + pAction + " " + pLabel + " " + pValue);
	}

	/**
	 * Sends nothing here, unlike the real tracker, which sends its queued events.
	 */
	public void dispatch() {
	}

	public void stopSession() {
		this.mAccountId = null;
	}
}
