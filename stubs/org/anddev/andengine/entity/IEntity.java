// Stand-in for AndEngine (2010 layer era): anything a layer holds, updated and drawn each frame.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface IEntity {
	int getZIndex();

	void setZIndex(int pZIndex);

	boolean isVisible();

	void setVisible(boolean pVisible);

	void onUpdate(float pSecondsElapsed);

	void onDraw(GL10 pGL, Camera pCamera);

	void reset();
}
