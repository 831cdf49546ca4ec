// Stand-in for AndEngine (2010 layer era): what a scene draws behind its layers.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface IBackground {
	void onUpdate(float pSecondsElapsed);

	void onDraw(GL10 pGL, Camera pCamera);
}
