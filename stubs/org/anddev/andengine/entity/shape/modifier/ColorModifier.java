// Stand-in for AndEngine (2010 layer era): changes a shape's colour over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ColorModifier extends BaseShapeModifier {
	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration, null, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue);
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IShape pShape) {
		pShape.setColor(value(0, pPercentage), value(1, pPercentage), value(2, pPercentage));
	}
}
