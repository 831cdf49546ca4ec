// Stand-in for AndEngine (2010 layer era): a scene laid out on the camera's plane, so that it stays where
// the camera is; touches are turned into camera coordinates before they are handled.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Drawing is inherited here; AndEngine's CameraScene draws in camera coordinates.
 */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(this.mCamera == null) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		this.mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		return handled;
	}
}
