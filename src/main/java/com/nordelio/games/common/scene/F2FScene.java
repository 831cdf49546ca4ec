/*
 * Base class for the game's screens, whose hooks all do nothing until a subclass overrides them.
 * It passes scene touches and accelerometer readings to overridable handlers, but only after
 * enableSceneTouch or enableAccelerometerSensor has been called. It also re-centres the camera.
 * Score, distance and the game-state flags are public fields, so the activity, dialogs and menus
 * read and set them directly.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * A screen of the game. Subclasses build themselves in loadScene and override the hooks the
 * activity, the dialogs and the menus call.
 */
public class F2FScene extends Scene implements Scene.IOnSceneTouchListener {
	/**
	 * The owning activity, which gives access to the engine, the camera and the sensor
	 * registration.
	 */
	protected F2FGameActivity mContext;
	public int mScore = 0;
	public long mMeter = 0;
	public boolean enableStartGame = false;
	public boolean isGameOver = false;
	public boolean isTimeLimitedPlaying = false;
	public boolean isSMSSendCanle = false;
	/**
	 * TextDialog sets this to true when one of its buttons closes it over this scene; this class
	 * only stores the value.
	 */
	public boolean isChildSceneClick = false;

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;
	}

	public void loadScene() {
	}

	/** Called after each drawn frame. */
	public void onDrawFinsh() {
	}

	public void enableSceneTouch() {
		// Until this is called, the scene delivers no touches to onSceneTouchEvent, so
		// handleTouchEvent never runs.
		setOnSceneTouchListener(this);
	}

	/** Touches no area took are handed to handleTouchEvent. */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The single event is wrapped in a list so handleTouchEvent takes the same list type
		// whatever the source; returning true marks the touch as handled.
		ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
		touchEvents.add(pSceneTouchEvent);
		handleTouchEvent(touchEvents);
		return true;
	}

	public void handleTouchEvent(ArrayList<TouchEvent> pTouchEvents) {
	}

	public void enableAccelerometerSensor() {
		// The engine calls this anonymous listener on each sensor change, and it forwards the
		// reading to handleAccelerometerChangedEvent so subclasses need only override that.
		mContext.getEngine().enableAccelerometerSensor(mContext, new IAccelerometerListener() {
			public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
				handleAccelerometerChangedEvent(pAccelerometerData);
			}
		});
	}

	public void handleAccelerometerChangedEvent(AccelerometerData pAccelerometerData) {
	}

	/** Puts the camera back on the scene. */
	public void settagetPosition() {
		// Centres the camera at half the camera size; for example, a 480 by 800 camera is centred
		// at (240, 400).
		mContext.getEngine().getCamera().setCenter(CommonConst.CAMERA_WIDTH / 2f, CommonConst.CAMERA_HEIGHT / 2f);
	}

	public void setChildSceneClick(boolean pIsChildSceneClick) {
		isChildSceneClick = pIsChildSceneClick;
	}

	public void operSound(boolean pIsPlay) {
	}

	public void enableHud() {
	}

	public void disableHud() {
	}

	/**
	 * Returns null unless a subclass overrides it, so callers must expect null.
	 */
	public ContextMenuScene getmContextMenuScene() {
		return null;
	}

	public void showContextMenu() {
	}

	public void clearContextMenu() {
	}

	public void backToUpMenu() {
	}

	public void rePlayGame() {
	}

	public void onMenuBtn() {
	}

	public void onReplayBtn() {
	}

	public void onNextLevelBtn() {
	}

	public void onImageDialogCancelBtn() {
	}

	public void onTextDialogOKBtn() {
	}

	public void showGameOverDialog() {
	}

	public void showHelpDialog() {
	}

	/** The back key on this screen. */
	public void back() {
	}

	public void setSMSNextProcess() {
	}

	public void onCPADialogOKBtn() {
	}

	public void onCPADialogCancelBtn() {
	}
}
