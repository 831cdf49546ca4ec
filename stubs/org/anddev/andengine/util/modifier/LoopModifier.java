// Stand-in for AndEngine (2010 layer era): repeats a modifier; -1 loops forever, N runs N passes (0 runs one).
package org.anddev.andengine.util.modifier;

public class LoopModifier<T> implements IModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private final IModifierListener<T> mModifierListener;
	private int mPasses;
	private boolean mFinished;

	public LoopModifier(final IModifier<T> pModifier) {
		this(null, LOOP_CONTINUOUS, pModifier);
	}

	public LoopModifier(final int pLoopCount, final IModifier<T> pModifier) {
		this(null, pLoopCount, pModifier);
	}

	public LoopModifier(final IModifierListener<T> pModifierListener, final int pLoopCount, final IModifier<T> pModifier) {
		this.mModifierListener = pModifierListener;
		this.mLoopCount = pLoopCount;
		this.mModifier = pModifier;
	}

	public void reset() {
		this.mPasses = 0;
		this.mFinished = false;
		this.mModifier.reset();
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public float getDuration() {
		return this.mLoopCount < 0 ? Float.POSITIVE_INFINITY : this.mModifier.getDuration() * Math.max(1, this.mLoopCount);
	}

	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		float left = pSecondsElapsed;
		while(!this.mFinished && left > 0) {
			left = this.mModifier.onUpdate(left, pItem);
			if(this.mModifier.isFinished()) {
				this.mPasses++;
				if(this.mLoopCount >= 0 && this.mPasses >= Math.max(1, this.mLoopCount)) {
					this.mFinished = true;
					if(this.mModifierListener != null) {
						this.mModifierListener.onModifierFinished(this, pItem);
					}
					return left;
				}
				this.mModifier.reset();
				if(this.mModifier.getDuration() <= 0) {
					break;
				}
			}
		}
		return 0;
	}
}
