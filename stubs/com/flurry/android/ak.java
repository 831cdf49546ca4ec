// Stand-in for the Flurry analytics SDK: a request to open the in-app market.
package com.flurry.android;

import android.content.Context;

final class ak {
	String a;
	Context b;
	u c;
	u d;
}
