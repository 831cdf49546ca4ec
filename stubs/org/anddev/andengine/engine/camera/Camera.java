// Stand-in for AndEngine (2010 layer era): the part of the scene that is shown; it can follow a shape.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Camera {
	protected float mCenterX, mCenterY;
	protected final float mWidth, mHeight;
	private IShape mChaseShape;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getMinX() {
		return this.mCenterX - this.getWidth() / 2;
	}

	public float getMinY() {
		return this.mCenterY - this.getHeight() / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void setChaseShape(final IShape pChaseShape) {
		this.mChaseShape = pChaseShape;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if(this.mChaseShape != null) {
			this.setCenter(this.mChaseShape.getX() + this.mChaseShape.getWidthScaled() / 2, this.mChaseShape.getY() + this.mChaseShape.getHeightScaled() / 2);
		}
	}

	/** From surface pixels to scene coordinates. */
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		pTouchEvent.set(this.getMinX() + pTouchEvent.getX() / pSurfaceWidth * this.getWidth(), this.getMinY() + pTouchEvent.getY() / pSurfaceHeight * this.getHeight());
	}

	/** From scene coordinates to coordinates on the camera's own plane, as a CameraScene or HUD uses them. */
	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pTouchEvent) {
		pTouchEvent.set((pTouchEvent.getX() - this.getMinX()) / this.getWidth() * this.mWidth, (pTouchEvent.getY() - this.getMinY()) / this.getHeight() * this.mHeight);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pTouchEvent) {
		pTouchEvent.set(this.getMinX() + pTouchEvent.getX() / this.mWidth * this.getWidth(), this.getMinY() + pTouchEvent.getY() / this.mHeight * this.getHeight());
	}
}
