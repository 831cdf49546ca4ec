/*
 * Makes an animated sprite act as a button. A touch down scales it to 1.2. It then either plays
 * the click frames set by setTouchAnimationParameter and calls doAction from the animation's end
 * listener, or, with touch animation off, calls doAction at once. A touch up restores scale 1.0.
 * Subclasses put their behaviour in doAction, and setEnable together with visibility gates every
 * touch.
 */
package com.nordelio.games.common;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated button: a press enlarges it and plays its click frames, after which doAction runs.
 */
public class CommonAnimatedSprite extends AnimatedSprite {
	private long mClickDuration = CommonConst.ANIMATION_DURATION_CLICK;
	private int mClickStartIndex;
	private int mClickEndIndex;
	private int mClickLoopCount;
	private boolean mTouchEnabled = true;
	private boolean mEnable = true;

	public CommonAnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public void setTouchAnimationParameter(long pDuration, int pStartIndex, int pEndIndex, int pLoopCount) {
		setTouchAnimationParameter(pDuration, pStartIndex, pEndIndex, pLoopCount, true);
	}

	public void setTouchAnimationParameter(long pDuration, int pStartIndex, int pEndIndex, int pLoopCount, boolean pTouchEnabled) {
		mClickDuration = pDuration;
		mClickStartIndex = pStartIndex;
		mClickEndIndex = pEndIndex;
		mClickLoopCount = pLoopCount;
		mTouchEnabled = pTouchEnabled;
	}

	public void setEnable(boolean pEnable) {
		mEnable = pEnable;
	}

	/** Plays the click frames, then runs doAction. */
	public void setAreaTouchecdAnimation() {
		// Stopping first makes each press restart the click frames from mClickStartIndex.
		stopAnimation();
		// One duration per frame: start 2 and end 5 give four entries of mClickDuration ms each,
		// and the unset defaults 0 and 0 give one frame.
		long[] durations = new long[mClickEndIndex - mClickStartIndex + 1];
		Arrays.fill(durations, mClickDuration);
		animate(durations, mClickStartIndex, mClickEndIndex, mClickLoopCount, new IAnimationListener() {
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				doAction();
			}
		});
	}

	public void doAction() {
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returning false here leaves the touch unhandled by this sprite.
		if (!mEnable || !isVisible()) {
			return false;
		}
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			setScale(1.2f);
			if (mTouchEnabled) {
				setAreaTouchecdAnimation();
			} else {
				doAction();
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			setScale(1.0f);
		}
		// Every other action, a move included, is also consumed.
		return true;
	}
}
