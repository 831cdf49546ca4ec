// Stand-in for AndEngine (2010 layer era): a camera that moves to a new centre at a bounded speed; the
// game never zooms it.
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends Camera {
	private final float mMaxVelocityX, mMaxVelocityY;
	private float mTargetCenterX, mTargetCenterY;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.mCenterX;
		this.mTargetCenterY = this.mCenterY;
	}

	/**
	 * Always 1 here, and the constructor's zoom-rate argument is ignored; AndEngine's SmoothCamera
	 * can zoom and limits each zoom change by that rate.
	 */
	public float getZoomFactor() {
		return 1;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float dx = this.mTargetCenterX - this.mCenterX, dy = this.mTargetCenterY - this.mCenterY;
		final float stepX = this.mMaxVelocityX * pSecondsElapsed, stepY = this.mMaxVelocityY * pSecondsElapsed;
		super.setCenter(this.mCenterX + Math.max(-stepX, Math.min(stepX, dx)), this.mCenterY + Math.max(-stepY, Math.min(stepY, dy)));
	}
}
