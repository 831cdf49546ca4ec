// Stand-in for AndEngine (2010 layer era): a time-based change applied to an item.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	void reset();

	boolean isFinished();

	float getDuration();

	/** Applies pSecondsElapsed to pItem and returns the seconds left over once this modifier finished. */
	float onUpdate(float pSecondsElapsed, T pItem);

	public static interface IModifierListener<T> {
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
