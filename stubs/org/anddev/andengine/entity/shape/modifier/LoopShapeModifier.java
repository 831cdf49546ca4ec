// Stand-in for AndEngine (2010 layer era): repeats a shape modifier.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.LoopModifier;

public class LoopShapeModifier extends LoopModifier<IShape> implements IShapeModifier {
	public LoopShapeModifier(final IShapeModifier pModifier) {
		super(pModifier);
	}

	public LoopShapeModifier(final int pLoopCount, final IShapeModifier pModifier) {
		super(pLoopCount, pModifier);
	}

	public LoopShapeModifier(final IShapeModifierListener pListener, final int pLoopCount, final IShapeModifier pModifier) {
		super(pListener, pLoopCount, pModifier);
	}
}
