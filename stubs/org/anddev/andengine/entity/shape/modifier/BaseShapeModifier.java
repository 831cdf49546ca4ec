// Stand-in for AndEngine (2010 layer era): a shape modifier that moves values from a start to an end.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.BaseModifier;

public abstract class BaseShapeModifier extends BaseModifier<IShape> implements IShapeModifier {
	protected final float[] mFrom;
	protected final float[] mTo;

	public BaseShapeModifier(final float pDuration, final IShapeModifierListener pListener, final float... pFromTo) {
		super(pDuration, pListener);
		this.mFrom = new float[pFromTo.length / 2];
		this.mTo = new float[pFromTo.length / 2];
		for(int i = 0; i < this.mFrom.length; i++) {
			this.mFrom[i] = pFromTo[2 * i];
			this.mTo[i] = pFromTo[2 * i + 1];
		}
	}

	protected float value(final int pIndex, final float pPercentage) {
		return pPercentage >= 1 ? this.mTo[pIndex] : this.mFrom[pIndex] + (this.mTo[pIndex] - this.mFrom[pIndex]) * pPercentage;
	}
}
