// Stand-in for AndEngine (2010 layer era): a modifier that runs once over its duration, then tells its listener.
package org.anddev.andengine.util.modifier;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected final float mDuration;
	protected float mElapsed;
	protected boolean mFinished;
	protected IModifierListener<T> mModifierListener;

	public BaseModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		this.mDuration = pDuration;
		this.mModifierListener = pModifierListener;
	}

	public void reset() {
		this.mElapsed = 0;
		this.mFinished = false;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public float getDuration() {
		return this.mDuration;
	}

	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if(this.mFinished) {
			return pSecondsElapsed;
		}
		this.mElapsed += pSecondsElapsed;
		final float over = this.mElapsed - this.mDuration;
		this.onManagedUpdate(Math.min(1, this.mDuration <= 0 ? 1 : this.mElapsed / this.mDuration), pItem);
		if(over >= 0) {
			this.mFinished = true;
			if(this.mModifierListener != null) {
				this.mModifierListener.onModifierFinished(this, pItem);
			}
			return over;
		}
		return 0;
	}

	/** pPercentage runs from 0 to 1 over the duration. */
	protected abstract void onManagedUpdate(float pPercentage, T pItem);
}
