// Stand-in for the RenRen SDK's connect centre (a sign-in and social service that can't be had
// here): it logs the client keys the game registers.
package com.renren.mobile.rmsdk.core;

import android.content.Context;
import android.util.Log;

public class RMConnectCenter {
	private static RMConnectCenter sInstance;

	public static synchronized RMConnectCenter getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new RMConnectCenter();
		}
		return sInstance;
	}

	public void setClientInfo(final String pApiKey, final String pSecretKey, final String pAppId) {
		Log.i("RenRen", "client " + pApiKey + " app " + pAppId);
	}
}
