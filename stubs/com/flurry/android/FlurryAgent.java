// Stand-in for the Flurry analytics SDK: sessions and events are logged instead of sent. It holds the
// members that the SDK's own classes d and m (kept in src/main) use.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final FlurryAgent INSTANCE = new FlurryAgent();

	/** Whether the agent has been set up. */
	boolean u_2;
	private String mApiKey;

	public static void onStartSession(final Context pContext, final String pApiKey) {
		INSTANCE.mApiKey = pApiKey;
		new d(INSTANCE, pContext, false).run();
	}

	public static void logEvent(final String pEventId, final Map<String, String> pParameters) {
		Log.i("FlurryAgent", "event " + pEventId + " " + pParameters);
	}

	public static void onEndSession(final Context pContext) {
		Log.i("FlurryAgent", "end session " + INSTANCE.mApiKey);
	}

	static void access$2500(final FlurryAgent pAgent, final Context pContext) {
		pAgent.u_2 = true;
	}

	static void access$2900(final FlurryAgent pAgent, final Context pContext, final boolean pReportNow) {
		Log.i("FlurryAgent", "start session " + pAgent.mApiKey);
	}
}
