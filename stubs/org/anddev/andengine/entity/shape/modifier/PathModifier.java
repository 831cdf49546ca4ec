// Stand-in for AndEngine (2010 layer era): moves a shape along a polyline at even speed over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.Path;

public class PathModifier extends BaseShapeModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IShapeModifierListener pListener) {
		super(pDuration, pListener);
		this.mPath = pPath;
	}

	@Override
	protected void onManagedUpdate(final float pPercentage, final IShape pShape) {
		final float[] xs = this.mPath.getCoordinatesX();
		final float[] ys = this.mPath.getCoordinatesY();
		float togo = this.mPath.getLength() * pPercentage;
		for(int i = 1; i < xs.length; i++) {
			final float segment = (float) Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
			if(togo <= segment || i == xs.length - 1) {
				final float fraction = segment == 0 ? 1 : Math.min(1, togo / segment);
				pShape.setPosition(xs[i - 1] + (xs[i] - xs[i - 1]) * fraction, ys[i - 1] + (ys[i] - ys[i - 1]) * fraction);
				return;
			}
			togo -= segment;
		}
		// A path of one point puts the shape on that point here; AndEngine's PathModifier throws
		// for fewer than two points.
		pShape.setPosition(xs[0], ys[0]);
	}
}
