package com.nordelio.games.common;

import org.anddev.andengine.engine.camera.hud.HUD;

/**
 * The heads-up display of a timed game; this port's game has none.
 */
public class HudMenu {
	public HUD mHud;
	public int remainTime = 0;

	/**
	 * Hides and drops the HUD. A second call does nothing.
	 */
	public void destory() {
		if (mHud != null) {
			mHud.setVisible(false);
			mHud = null;
		}
	}
}
