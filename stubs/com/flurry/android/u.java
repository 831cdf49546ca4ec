// Stand-in for the Flurry analytics SDK: its agent core, as class m uses it.
package com.flurry.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class u {
	static final String a = "FlurryAgent";
	private final long mSessionId = System.currentTimeMillis();

	static void access$3500(final u pAgent, final Context pContext, final String pUrl) {
		pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	long j() {
		return this.mSessionId;
	}

	void a(final f pEvent) {
		ah.d(a, "event " + pEvent.a + " in session " + pEvent.b);
	}

	void e(final String pError) {
		ah.d(a, pError);
	}
}
