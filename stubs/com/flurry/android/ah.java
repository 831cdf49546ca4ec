// Stand-in for the Flurry analytics SDK: its logger.
package com.flurry.android;

import android.util.Log;

final class ah {
	static void d(final String pTag, final String pMessage) {
		Log.d(pTag, pMessage);
	}
}
