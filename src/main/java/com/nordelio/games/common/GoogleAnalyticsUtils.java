/*
 * Sends one Google Analytics event per call: a session is opened on the shared tracker, the event
 * is tracked with the game's name as label and value 0, dispatched at once, and closed.
 */
package com.nordelio.games.common;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.nordelio.games.res.Const;

/**
 * Sends the game's events to Google Analytics.
 */
public class GoogleAnalyticsUtils {
	public static String GOOGLE_ANALYTICS_ID = "UA-00000000-1";

	public static void setTracker(Context pContext, String pCategory, String pAction) {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(GOOGLE_ANALYTICS_ID, pContext);
		tracker.trackEvent(pCategory, pAction, Const.GAME_NAME, 0);
		tracker.dispatch();
		tracker.stopSession();
	}
}
