// Stand-in for the RenRen SDK's photo upload (a social service that can't be had here): it takes
// the photo file and the content and logs them instead of posting them.
package com.renren.mobile.rmsdk.externaltools.photos;

import android.app.Activity;
import android.util.Log;

import java.io.File;

public class UploadPhotoActivity {
	public static void start(final Activity pActivity, final File pImageFile, final File pSourceFile, final String pContent, final String pLink) {
		Log.i("RenRen", "upload photo " + pImageFile + " (" + pImageFile.length() + " bytes) content \"" + pContent + "\" link " + pLink);
	}
}
