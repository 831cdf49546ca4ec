// Stand-in for AndEngine (2010 layer era): base entity; draws only when visible, updates always.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public abstract class Entity implements IEntity {
	private int mZIndex;
	private boolean mVisible = true;

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	public final void onDraw(final GL10 pGL, final Camera pCamera) {
		if(this.mVisible) {
			this.onManagedDraw(pGL, pCamera);
		}
	}

	public void reset() {
		this.mVisible = true;
	}

	protected abstract void onManagedUpdate(float pSecondsElapsed);

	protected abstract void onManagedDraw(GL10 pGL, Camera pCamera);
}
