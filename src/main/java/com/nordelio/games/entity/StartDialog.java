/*
 * A camera scene with no background that shows the start caption, centred across the camera at 35
 * percent of its height. It consumes every touch. The first press while isStart is false sets the
 * flag and clears the current engine scene's child scene, which closes this dialog when it is
 * shown as that child.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.framework.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

/**
 * "Tap to start" over the game scene; the first tap starts the run and closes it.
 */
public class StartDialog extends CameraScene {
	public boolean isStart = false;
	private F2FGameActivity mContext;

	public StartDialog(int pLayerCount, Camera pCamera, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;
		Font font = pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		Text text = new Text(0, 0, font, pContext.getString(R.string.str_caption_start));
		// Centring needs the text's measured width, so the position is set after the Text is
		// built.
		text.setPosition((CommonConst.CAMERA_WIDTH - text.getWidth()) / 2, CommonConst.CAMERA_HEIGHT * 0.35f);
		text.setColor(0.2f, 0.2f, 0.2f);
		getTopLayer().addEntity(text);
		setBackgroundEnabled(false);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (!isStart && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			isStart = true;
			mContext.getEngine().getScene().clearChildScene();
		}
		return true;
	}
}
