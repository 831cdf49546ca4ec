// Stand-in for AndEngine (2010 layer era): Scale from a start value to an end value over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ScaleModifier extends BaseShapeModifier {
	public ScaleModifier(final float pDuration, final float pFrom, final float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public ScaleModifier(final float pDuration, final float pFrom, final float pTo, final IShapeModifierListener pListener) {
		super(pDuration, pListener, pFrom, pTo);
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IShape pShape) {
		pShape.setScale(value(0, pPercentage));
	}
}
