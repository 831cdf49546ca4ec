// Stand-in for the RenRen SDK's connect centre (a sign-in and social service that can't be had
// here): it keeps the client keys the game registers and logs them.
package com.renren.mobile.rmsdk.core;

import android.content.Context;
import android.util.Log;

public class RMConnectCenter {
	private static RMConnectCenter sInstance;

	/** The keys of the last setClientInfo, or null before it. */
	String mApiKey, mSecretKey, mAppId;

	public static synchronized RMConnectCenter getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new RMConnectCenter();
		}
		return sInstance;
	}

	public void setClientInfo(final String pApiKey, final String pSecretKey, final String pAppId) {
		this.mApiKey = pApiKey;
		this.mSecretKey = pSecretKey;
		this.mAppId = pAppId;
		Log.i("RenRen", "client " + pApiKey + " app " + pAppId);
	}
}
