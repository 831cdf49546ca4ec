package com.nordelio.games.common.activity;

import com.nordelio.games.common.scene.F2FScene;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

/**
 * The framework's engine: it tells the shown scene when a frame has been drawn, and holds the second
 * scene of a two-player mode, which this port does not have.
 */
public class F2FEngine extends Engine {
	private Scene mSecondScene;

	public F2FEngine(EngineOptions pEngineOptions) {
		super(pEngineOptions);
	}

	public Scene getSecondScene() {
		return mSecondScene;
	}

	@Override
	public void onDrawFrame(GL10 pGL) {
		// The scene is told only after the frame has been drawn, and only when it is an F2FScene.
		super.onDrawFrame(pGL);
		Scene scene = getScene();
		if (scene instanceof F2FScene) {
			((F2FScene) scene).onDrawFinsh();
		}
	}
}
