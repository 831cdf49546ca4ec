/*
 * Shows a full-screen help image as an overlay scene tied to the camera. Lifting a finger anywhere
 * on the image removes the child scene from the engine's current scene and then tells the game
 * scene that the dialog was cancelled.
 */
package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.input.touch.TouchEvent;

public class ImageDialog extends CameraScene {
	private F2FGameActivity mContext;

	public ImageDialog(int pLayerCount, Camera pCamera,F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext=pContext;
		loadScene();
	}

	public void loadScene() {
		BaseSprite helpSprite = new BaseSprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,1,
				mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_help.mKey),false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The dialog closes only on release, not on the press, and every touch returns
				// true so none reaches anything beneath the image.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {			
					mContext.getEngine().getScene().clearChildScene();		
					mContext.getmGameScene().onImageDialogCancelBtn();
				}
				return true;
			}
		};
		this.getLayer(0).addEntity(helpSprite);		

		this.registerTouchArea(helpSprite);	
		// Turning the background off means only the help image is drawn by this scene.
		this.setBackgroundEnabled(false);
	}
	
}
