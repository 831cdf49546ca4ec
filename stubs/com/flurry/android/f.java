// Stand-in for the Flurry analytics SDK: an event of a session.
package com.flurry.android;

final class f {
	final byte a;
	final long b;

	f(final byte pType, final long pSessionId) {
		this.a = pType;
		this.b = pSessionId;
	}
}
