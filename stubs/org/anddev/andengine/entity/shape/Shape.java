// Stand-in for AndEngine (2010 layer era): a rectangle in scene coordinates with physics (velocity,
// acceleration), scale and rotation about their centres, colour, shape modifiers and touch handling.
// Each update applies velocity and acceleration first, then the shape modifiers.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public abstract class Shape extends Entity implements IShape {
	protected int mSourceBlendFunction = GL10.GL_ONE;
	protected int mDestinationBlendFunction = GL10.GL_ONE_MINUS_SRC_ALPHA;

	private float mX, mY, mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1, mRotation;
	private Float mScaleCenterX, mScaleCenterY, mRotationCenterX, mRotationCenterY;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY;
	private final ArrayList<IModifier<IShape>> mShapeModifiers = new ArrayList<IModifier<IShape>>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
		this.onPositionChanged();
	}

	protected void onPositionChanged() {
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(final float pX, final float pY) {
		this.mScaleCenterX = pX;
		this.mScaleCenterY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pX, final float pY) {
		this.mRotationCenterX = pX;
		this.mRotationCenterY = pY;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		this.mVelocityY = pVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	public void addShapeModifier(final IModifier<IShape> pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	public void clearShapeModifiers() {
		this.mShapeModifiers.clear();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		if(this.mVelocityX != 0 || this.mVelocityY != 0) {
			this.setPosition(this.mX + this.mVelocityX * pSecondsElapsed, this.mY + this.mVelocityY * pSecondsElapsed);
		}
		for(final IModifier<IShape> modifier : new ArrayList<IModifier<IShape>>(this.mShapeModifiers)) {
			if(this.mShapeModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if(modifier.isFinished()) {
					this.mShapeModifiers.remove(modifier);
				}
			}
		}
	}

	/**
	 * Only sets the GL colour in this stub, and the blend function fields are never applied;
	 * AndEngine's Shape also sets blending, applies position, rotation and scale to the matrix and
	 * draws its vertices.
	 */
	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		pGL.glColor4f(this.mRed, this.mGreen, this.mBlue, this.mAlpha);
	}

	/**
	 * The position is left where it is here; AndEngine's reset also moves the shape back to the
	 * position it was constructed at.
	 */
	@Override
	public void reset() {
		super.reset();
		this.mScaleX = this.mScaleY = 1;
		this.mRotation = 0;
		this.mRed = this.mGreen = this.mBlue = this.mAlpha = 1;
		this.mVelocityX = this.mVelocityY = this.mAccelerationX = this.mAccelerationY = 0;
		this.mShapeModifiers.clear();
	}

	/** The scale centre x, y and the rotation centre x, y; the middle of the shape unless set. */
	private float[] centres() {
		return new float[] { this.mScaleCenterX != null ? this.mScaleCenterX : this.mWidth / 2, this.mScaleCenterY != null ? this.mScaleCenterY : this.mHeight / 2,
				this.mRotationCenterX != null ? this.mRotationCenterX : this.mWidth / 2, this.mRotationCenterY != null ? this.mRotationCenterY : this.mHeight / 2 };
	}

	/** Corner pX,pY (0..1 of the size) in scene coordinates, after scale and rotation about their centres. */
	private float[] toScene(final float pLocalX, final float pLocalY) {
		final float[] c = this.centres();
		final float sx = c[0] + (pLocalX - c[0]) * this.mScaleX - c[2];
		final float sy = c[1] + (pLocalY - c[1]) * this.mScaleY - c[3];
		final double a = Math.toRadians(this.mRotation);
		return new float[] { this.mX + c[2] + (float) (sx * Math.cos(a) - sy * Math.sin(a)), this.mY + c[3] + (float) (sx * Math.sin(a) + sy * Math.cos(a)) };
	}

	/** A scene point in this shape's own, unscaled and unrotated coordinates. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] c = this.centres();
		final float rx = pX - this.mX - c[2], ry = pY - this.mY - c[3];
		final double a = -Math.toRadians(this.mRotation);
		final float sx = c[2] + (float) (rx * Math.cos(a) - ry * Math.sin(a));
		final float sy = c[3] + (float) (rx * Math.sin(a) + ry * Math.cos(a));
		return new float[] { c[0] + (sx - c[0]) / this.mScaleX, c[1] + (sy - c[1]) / this.mScaleY };
	}

	private float[][] corners() {
		return new float[][] { this.toScene(0, 0), this.toScene(this.mWidth, 0), this.toScene(this.mWidth, this.mHeight), this.toScene(0, this.mHeight) };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[1] >= 0 && local[0] <= this.mWidth && local[1] <= this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Separating-axis test of the two drawn (scaled and rotated) rectangles. Visibility is not looked at. */
	public boolean collidesWith(final IShape pOtherShape) {
		final float[][] mine = this.corners();
		final float[][] other = ((Shape) pOtherShape).corners();
		return !separated(mine, other) && !separated(other, mine);
	}

	private static boolean separated(final float[][] pAxesFrom, final float[][] pOther) {
		for(int i = 0; i < 2; i++) {
			final float ax = pAxesFrom[i + 1][0] - pAxesFrom[i][0], ay = pAxesFrom[i + 1][1] - pAxesFrom[i][1];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for(int j = 0; j < 4; j++) {
				final float a = pAxesFrom[j][0] * ax + pAxesFrom[j][1] * ay, b = pOther[j][0] * ax + pOther[j][1] * ay;
				minA = Math.min(minA, a);
				maxA = Math.max(maxA, a);
				minB = Math.min(minB, b);
				maxB = Math.max(maxB, b);
			}
			if(maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
