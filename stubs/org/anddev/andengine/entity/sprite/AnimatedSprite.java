// Stand-in for AndEngine (2010 layer era): a sprite over a tiled region that steps through its tiles.
// A loop count of -1 loops forever, 0 plays once, N plays N+1 times; at the end the last tile stays and
// the listener is told. A new animate() replaces the running one.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public static final int LOOP_INFINITE = -1;

	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLoopCount;
	private int mLoopsDone;
	private long mElapsedMillis;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) this.mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/**
	 * The index is kept in the sprite here; AndEngine stores the current tile on the tiled region,
	 * so sprites sharing one region show the same tile.
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, LOOP_INFINITE, null);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		this.animate(pFrameDurationEach, pLoopCount, null);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[this.getTextureRegion().getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, 0, durations.length - 1, pLoopCount, pAnimationListener);
	}

	public void animate(final long pFrameDurationEach, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final long[] durations = new long[pLastTileIndex - pFirstTileIndex + 1];
		Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, pFirstTileIndex, pLastTileIndex, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_INFINITE : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
	}

	/**
	 * pLastTileIndex is ignored in this stub, where the frame count is the length of
	 * pFrameDurations; AndEngine takes the range from the first and last index.
	 */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoopCount = pLoopCount;
		this.mLoopsDone = 0;
		this.mElapsedMillis = 0;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentTileIndex = pFirstTileIndex;
		this.mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		this.mElapsedMillis += (long) (pSecondsElapsed * 1000);
		long total = 0;
		for(final long duration : this.mFrameDurations) {
			total += duration;
		}
		total = Math.max(1, total);
		while(this.mElapsedMillis >= total) {
			if(this.mLoopCount != LOOP_INFINITE && this.mLoopsDone >= this.mLoopCount) {
				this.mAnimationRunning = false;
				this.mCurrentTileIndex = this.mFirstTileIndex + this.mFrameDurations.length - 1;
				final IAnimationListener listener = this.mAnimationListener;
				if(listener != null) {
					listener.onAnimationEnd(this);
				}
				return;
			}
			this.mLoopsDone++;
			this.mElapsedMillis -= total;
		}
		long at = 0;
		for(int i = 0; i < this.mFrameDurations.length; i++) {
			at += this.mFrameDurations[i];
			if(this.mElapsedMillis < at) {
				this.mCurrentTileIndex = this.mFirstTileIndex + i;
				break;
			}
		}
	}

	public static interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
