/*
 * Share dialog that reuses TextDialog with the share title and content in the dialog font; it
 * passes no button textures, so the buttons are plain rectangles. The constructor hangs the dialog
 * under the scene's current child scene, so that child scene must already exist. Pressing OK runs
 * doShare, which builds a send intent. It then tries to save the given drawable as a PNG on
 * external storage and attach it; if that fails, the text alone is shared. Cancel only closes the
 * dialog.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.framework.R;

import java.io.File;
import java.io.FileOutputStream;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.font.Font;

/**
 * Shows what a share would say over the dialog the scene shows; OK hands the text and the image to
 * the apps that can send them.
 */
public class Dialog4Share extends TextDialog {
	private String mTitle;
	private String mContent;
	private int mDrawableId;

	public Dialog4Share(F2FScene pScene, Camera pCamera, F2FGameActivity pContext, String pTitle, String pContent, int pDrawableId) {
		super(2, pCamera, pTitle, new String[] { pContent },
				font(pContext), new Font[] { font(pContext) }, null, null, pContext);
		mTitle = pTitle;
		mContent = pContent;
		mDrawableId = pDrawableId;
		// Attaches the dialog below the dialog already shown, not to pScene itself. The three
		// flags make it modal for updates and touches, but the scene below still draws.
		pScene.getChildScene().setChildScene(this, false, true, true);
	}

	/**
	 * This is static because it is called inside the super(...) arguments, where no instance
	 * method may run yet.
	 */
	private static BaseFont font(F2FGameActivity pContext) {
		return pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
	}

	/**
	 * Overrides the base behaviour, which would notify the game scene; TextDialog has already
	 * removed this dialog before this runs.
	 */
	@Override
	protected void onOKBtn() {
		doShare();
	}

	public void doShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The intent starts as plain text and becomes image/png only once the image file has been
		// written.
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		intent.putExtra(Intent.EXTRA_TEXT, mContent);
		try {
			// The folder is created first so that opening the output stream does not fail on a
			// missing directory.
			com.nordelio.games.common.store.io.Utils.createDir(TablePath.T_SHARE_PATH);
			// The file name is always the same, so each share overwrites the previous image.
			File file = new File(Environment.getExternalStorageDirectory(), TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME);
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mDrawableId);
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// An exception anywhere above skips these lines, leaving a text-only share that still
			// goes out.
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		} catch (Exception e) {
			Log.e("share image error!", e.toString());
		}
		// Records the share for analytics before the chooser opens.
		GoogleAnalyticsUtils.setTracker(mContext, "Share", "/Score");
		// A chooser titled with the share button label lets the player pick the sending app.
		mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.str_button_share)));
	}
}
