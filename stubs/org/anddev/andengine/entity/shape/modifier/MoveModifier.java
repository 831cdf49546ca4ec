// Stand-in for AndEngine (2010 layer era): moves a shape in a straight line over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class MoveModifier extends BaseShapeModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IShapeModifierListener pListener) {
		super(pDuration, pListener, pFromX, pToX, pFromY, pToY);
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IShape pShape) {
		pShape.setPosition(value(0, pPercentage), value(1, pPercentage));
	}
}
