// Stand-in for AndEngine (2010 layer era): a scene drawn on top of the camera.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(1, null);
	}
}
