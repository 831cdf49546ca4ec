// Stand-in for AndEngine (2010 layer era): a rectangular shape.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public abstract class BaseRectangle extends Shape {
	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
