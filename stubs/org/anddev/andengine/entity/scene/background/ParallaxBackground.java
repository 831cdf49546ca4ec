// Stand-in for AndEngine (2010 layer era): a background of shapes that scroll sideways at their own factor.
package org.anddev.andengine.entity.scene.background;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;

public class ParallaxBackground extends ColorBackground {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	protected float mParallaxValue;

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void addParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public ArrayList<ParallaxEntity> getParallaxEntities() {
		return this.mParallaxEntities;
	}

	@Override
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		super.onDraw(pGL, pCamera);
		for(final ParallaxEntity entity : this.mParallaxEntities) {
			// Each shape is drawn once where it stands, ignoring the parallax value and factor;
			// AndEngine shifts it by value times factor and repeats it across the camera width.
			entity.mShape.onDraw(pGL, pCamera);
		}
	}

	public static class ParallaxEntity {
		final float mParallaxFactor;
		final Shape mShape;

		public ParallaxEntity(final float pParallaxFactor, final Shape pShape) {
			this.mParallaxFactor = pParallaxFactor;
			this.mShape = pShape;
		}

		public Shape getShape() {
			return this.mShape;
		}
	}
}
