/*
 * Shares an image with text and a link through an external SDK that is reached only by reflection,
 * so a missing SDK class or method only produces a logged error. getInstance configures the SDK's
 * connect center with the key constants from Const. Images come from three sources: an
 * external-storage file, a drawable resource or an asset. Resources and assets are decoded to a
 * Bitmap, and publishPhoto saves the Bitmap as a JPEG at the fixed share path. dopublish then
 * passes the file to the SDK's upload activity.
 */
package com.nordelio.games.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class RenRenShare
{
	/**
	 * Returns nothing despite its name: it calls the SDK's static getInstance(Context), then calls
	 * setClientInfo(api key, secret, app id) on the returned object, and logs any failure instead
	 * of throwing.
	 */
	public static void getInstance(Activity pActivity){
		try{
			Class owner = Class.forName("com.renren.mobile.rmsdk.core.RMConnectCenter");

			Class[] argsClass = new Class[] {Context.class};     

			Object[] args = new Object[] {pActivity};

			Method method = owner.getMethod("getInstance", argsClass);
			// The method is static, so Method.invoke ignores the Class passed as the receiver.
			Object obj = method.invoke(owner, args);
			
			// setClientInfo is looked up on the runtime class of the returned instance, not on the
			// connect-center class.
			owner = obj.getClass();
			args = new Object[] {Const.RENREN_API_KEY, Const.RENREN_SECRET_KEY, Const.RENREN_APP_ID};
			argsClass = new Class[] {String.class, String.class, String.class};
			method = owner.getMethod("setClientInfo", argsClass);
			method.invoke(obj, args);
			Log.i("F2F_RenRen", "Intialize Successful!");
		}
		catch(Exception e){
			Log.e("get RenRen instance error!", e.toString());
		}
	}
	
	/**
	 * Joins five string resources with single spaces; every "%s" in the third is replaced by
	 * app_name, so "A", "B", "Play %s", "D", "E" with app_name "X" gives "A B Play X D E".
	 */
	public static String getRenRenCommonShareContent(Activity pActivity){
		Resources rs = pActivity.getResources();
		StringBuffer sb = new StringBuffer();
		sb.append(rs.getString(R.string.F2FRenRen_Content01));
	    sb.append(" ");
		sb.append(rs.getString(R.string.F2FRenRen_Content02));
	    sb.append(" ");
		sb.append(rs.getString(R.string.F2FRenRen_Content03).replace("%s", rs.getString(R.string.app_name)));
	    sb.append(" ");
		sb.append(rs.getString(R.string.F2FRenRen_Content04));
	    sb.append(" ");
		sb.append(rs.getString(R.string.F2FRenRen_Content05));
		return sb.toString();
	}

	/**
	 * Publish according to file path
	 */
	public static void publishCapturePhoto(Activity pActivity, String filePath, String pContent, String pLink){
		File file = null;
		try
		{
			// The path is resolved under the external storage root, so "shots/a.jpg" becomes
			// <root>/shots/a.jpg; if this throws, file stays null and dopublish does nothing.
			file = new File(Environment.getExternalStorageDirectory(), filePath);
		}
		catch(Exception e)
		{
			Log.e("RenRen get file error!", e.toString());
		}
		dopublish(pActivity, pContent, file, pLink);
	}

	/**
	 * Publish according to drawable ID
	 */
	public static void publishFromRes(Activity pActivity, String pContent, int pDrawableId, String pLink){
		Resources res = pActivity.getResources();
		Bitmap bitmap = BitmapFactory.decodeResource(res, pDrawableId);
		publishPhoto(pActivity, pContent, bitmap, pLink);
	}

	/**
	 * Publish according to asset path
	 */
	public static void publishFileFromAsset(Activity pActivity, String pContent, String path, String pLink){
		AssetManager am = pActivity.getAssets();
		try
		{
			InputStream is = am.open(path);
			// A decode failure yields a null bitmap, which fails later in publishPhoto.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			// The stream is closed before publishing; exceptions from open, decode or publishPhoto
			// all end in the single log below.
			is.close();
			publishPhoto(pActivity, pContent, bitmap, pLink);
		}
		catch(Exception e)
		{
			Log.e("RenRen publish error!", e.toString());
		}
	}
	
	/**
	 * Writes the Bitmap as a JPEG at quality 50 to T_SHARE_PATH + T_SHARE_FILE_NAME under external
	 * storage, replacing any earlier share image. The directory is created only when
	 * Const.enableSDCard is set. The Bitmap is recycled before this returns, so the caller must
	 * not use it afterwards.
	 */
	public static void publishPhoto(Activity pActivity, String pContent, Bitmap bitmap, String pLink){
		File file = null;
		try
		{
			String filePath = TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME;
			try
			{
				if (Const.enableSDCard)
				{
					com.nordelio.games.common.store.io.Utils.createDir(TablePath.T_SHARE_PATH);
				}
			}
			catch (Exception e)
			{
				// On directory failure the path becomes empty, so the target is the external
				// storage directory itself: opening it for writing fails and nothing is published.
				filePath = "";
			}
			file = new File(Environment.getExternalStorageDirectory(), filePath);
			FileOutputStream os = new FileOutputStream(file);
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Compresses into memory first, then writes the bytes to the file in one call.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
				byte[] data = bos.toByteArray();
				os.write(data);
				bos.close();
			} finally {
				// Closes the file stream even when compress or write throws.
				os.close();
			}
		}
		catch(Exception e)
		{
			Log.e("RenRen file save error!", e.toString());
		}
		// Frees the Bitmap's pixel memory; this runs whether or not the save succeeded.
		bitmap.recycle();
		System.gc();
		dopublish(pActivity, pContent, file, pLink);
	}
	
	public static void dopublish(Activity pActivity, String pContent, File file, String pLink){
		// Skips both tracking and upload when the file is null or is not an existing regular file.
		if (file != null && file.isFile())
		{
			// The share is tracked before the upload call, so a reflection failure below still
			// counts as a share.
			GoogleAnalyticsUtils.setTracker(pActivity, "RenRen", "/Share");

			try
			{
				Class owner = Class.forName("com.renren.mobile.rmsdk.externaltools.photos.UploadPhotoActivity");

				Class[] argsClass = new Class[] {Activity.class, File.class, File.class, String.class, String.class};     

				// The same file fills both File parameters of start.
				Object[] args = new Object[] {pActivity, file, file, pContent, pLink};

				Method method = owner.getMethod("start", argsClass);
				method.invoke(owner, args);
			}
			catch(Exception e)
			{
				Log.e("RenRen publish error!", e.toString());
			}
		}
	}

}
