package com.nordelio.games.common.base;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A layer whose entities are shifted vertically by the parallax value. The value goes no further down
 * than the max height; once everything has scrolled above the top it starts again from there.
 */
public class ParallaxLayer extends DynamicCapacityLayer {
	private float mParallaxValue = 0;
	private float mMaxHeight = 0;

	public ParallaxLayer(int pCapacity) {
	}

	public void setMMaxHeight(float pMaxHeight) {
		mMaxHeight = pMaxHeight;
	}

	public float getParallaxValue() {
		return mParallaxValue;
	}

	/**
	 * Entities move by the difference from the last value, not by the value itself.
	 */
	public void setParallaxValue(float pParallaxValue) {
		float value = Math.min(pParallaxValue, mMaxHeight);
		// If the shift would put every bottom above y 0, jump to the max height. For example, with
		// max 800, a bottom at 10 and a shift of -20 gives -10, so the value becomes 800.
		if (bottomAfter(value - mParallaxValue) < 0) {
			value = mMaxHeight;
		}
		float offset = value - mParallaxValue;
		mParallaxValue = value;
		for (int i = 0; i < getEntityCount(); i++) {
			Shape shape = (Shape) getEntity(i);
			shape.setPosition(shape.getX(), shape.getY() + offset);
		}
	}

	private float bottomAfter(float pOffset) {
		// An empty layer counts as bottom 0, so it never jumps.
		float bottom = getEntityCount() == 0 ? 0 : -Float.MAX_VALUE;
		for (int i = 0; i < getEntityCount(); i++) {
			Shape shape = (Shape) getEntity(i);
			bottom = Math.max(bottom, shape.getY() + shape.getHeight() + pOffset);
		}
		return bottom;
	}
}
