// Stand-in for AndEngine (2010 layer era): Rotation from a start value to an end value over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class RotationModifier extends BaseShapeModifier {
	public RotationModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public RotationModifier(final float pDuration, final float pFrom, final float pTo, final IShapeModifierListener pListener) {
		super(pDuration, pListener, pFrom, pTo);
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IShape pShape) {
		pShape.setRotation(value(0, pPercentage));
	}
}
