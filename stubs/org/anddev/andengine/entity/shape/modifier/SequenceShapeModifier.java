// Stand-in for AndEngine (2010 layer era): runs shape modifiers one after another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mModifiers;
	private final IShapeModifierListener mListener;
	private int mCurrent;
	private boolean mFinished;

	public SequenceShapeModifier(final IShapeModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pListener, final IShapeModifier... pModifiers) {
		this.mListener = pListener;
		this.mModifiers = pModifiers;
	}

	public void reset() {
		this.mCurrent = 0;
		this.mFinished = false;
		for(final IShapeModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public float getDuration() {
		float duration = 0;
		for(final IShapeModifier modifier : this.mModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float left = pSecondsElapsed;
		while(!this.mFinished) {
			final IShapeModifier modifier = this.mModifiers[this.mCurrent];
			left = modifier.onUpdate(left, pShape);
			if(!modifier.isFinished()) {
				return 0;
			}
			if(++this.mCurrent == this.mModifiers.length) {
				this.mFinished = true;
				if(this.mListener != null) {
					this.mListener.onModifierFinished(this, pShape);
				}
			}
		}
		return left;
	}
}
