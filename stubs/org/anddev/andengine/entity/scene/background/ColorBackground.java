// Stand-in for AndEngine (2010 layer era): a background of one colour.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public class ColorBackground implements IBackground {
	private final float mRed, mGreen, mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void onUpdate(final float pSecondsElapsed) {
	}

	public void onDraw(final GL10 pGL, final Camera pCamera) {
		// Only sets the clear colour; AndEngine's ColorBackground also clears the colour buffer.
		pGL.glClearColor(this.mRed, this.mGreen, this.mBlue, 1);
	}
}
