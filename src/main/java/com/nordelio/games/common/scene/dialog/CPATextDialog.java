package com.nordelio.games.common.scene.dialog;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.font.Font;

/**
 * The text dialog of a level bought with CPA points; its buttons answer the scene that opened it.
 */
public class CPATextDialog extends TextDialog {
	private F2FScene mOwner;

	public CPATextDialog(int pLayerCount, Camera pCamera, String pTitle, String[] pText, BaseFont pTitleFont, Font[] pTextFonts,
			F2FGameActivity pContext, F2FScene pOwner) {
		// No button textures are passed, so TextDialog draws plain coloured rectangles for OK and
		// cancel.
		super(pLayerCount, pCamera, pTitle, pText, pTitleFont, pTextFonts, null, null, pContext);
		mOwner = pOwner;
	}

	@Override
	protected void onOKBtn() {
		// TextDialog has already closed this dialog before either callback runs.
		mOwner.onCPADialogOKBtn();
	}

	@Override
	protected void onCancelBtn() {
		mOwner.onCPADialogCancelBtn();
	}
}
