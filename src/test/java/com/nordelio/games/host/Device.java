/*
 * Plays the phone for the game under Robolectric. prepare must run before start. It mounts a
 * folder as external storage, lets media report a length, registers an accelerometer, and points
 * the game's SimpleDB endpoint and F2F server URL at local servers. start puts the game activity
 * into sActivity, and the helpers without an activity argument act on it; each touch, key, tilt or
 * SMS answer is followed by idling the main looper so the game can react. waitUntil polls under
 * the engine's lock, the describe methods render scenes, views and windows as text, and stop
 * destroys the started services and halts the engine.
 */
package com.nordelio.games.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.F2FServer;
import standin.SimpleDBServer;

/** What a phone does for the game: storage, sound, sensor, touches, keys and time. */
public class Device {
	/**
	 * Set by start and cleared by stop. engine(), scene() and the short forms of tap, drag, touch
	 * and tilt all act on it, so they need a started game.
	 */
	public static F2FGameActivity sActivity;
	public static org.robolectric.android.controller.ActivityController<F2FGameActivity> sController;
	public static SimpleDBServer sSimpleDB;
	public static F2FServer sF2FServer;
	private static Sensor sAccelerometer;
	/**
	 * Services built by runStartedServices; stop destroys them and empties the list.
	 */
	private static java.util.List<org.robolectric.android.controller.ServiceController<?>> sServices = new java.util.ArrayList<>();

	/** An SD card at the folder, media that plays, an accelerometer, the SimpleDB stand-in on loopback. */
	public static void prepare(File pStorage) throws Exception {
		// Turns off the deprecation notice that the AWS SDK for Java v1 prints.
		System.setProperty("aws.java.v1.disableDeprecationAnnouncement", "true");
		// set again when the start's loading of the global list ends
		CommonConst.CUSTOMER_ID = "";
		// A server from an earlier prepare is stopped first. The new one takes a free port through
		// 0, and the game's endpoint is pointed at it.
		if (sSimpleDB != null) {
			sSimpleDB.stop();
		}
		sSimpleDB = new SimpleDBServer(0);
		CommonPortConst.SimpleDBEndpoint = sSimpleDB.getEndpoint();
		serveF2F(new File("stubs/standin/f2f"));
		pStorage.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(pStorage.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every data source reports 60000 ms of media with no preparation delay, so the game's
		// players can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(pDataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// the system context a phone has, which the launch of a tab's activity asks for
		java.lang.reflect.Field systemContext = android.app.ActivityThread.class.getDeclaredField("mSystemContext");
		systemContext.setAccessible(true);
		systemContext.set(android.app.ActivityThread.currentActivityThread(), org.robolectric.RuntimeEnvironment.getApplication().getBaseContext());
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Registers an accelerometer so the game finds one and tilt() has a sensor to send events
		// from.
		sAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(sAccelerometer);
	}

	/** The F2F server stand-in serving the folder. */
	public static void serveF2F(File pRoot) throws IOException {
		// Replaces any running server, so the game's URL always names the latest one.
		if (sF2FServer != null) {
			sF2FServer.stop();
		}
		sF2FServer = new F2FServer(pRoot);
		CommonPortConst.F2FServerUrl = sF2FServer.getUrl();
	}

	/** Runs the services the game started, as a phone would, until stop(). */
	public static void runStartedServices() {
		// Drains the queue of services the application asked to start. Each one is built from its
		// intent's class, created, started with flags 0 and start id 1, and kept for stop.
		for (Intent intent; (intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			try {
				sServices.add(Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent).create().startCommand(0, 1));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static F2FGameActivity start() {
		sController = Robolectric.buildActivity(F2FGameActivity.class).setup();
		sActivity = sController.get();
		return sActivity;
	}

	public static void stop() {
		for (org.robolectric.android.controller.ServiceController<?> service : sServices) {
			service.destroy();
		}
		sServices.clear();
		if (sActivity != null) {
			// Stops the engine's updates before the activity is dropped.
			sActivity.getEngine().stop();
			sActivity = null;
		}
	}

	/** Seconds pass while the engine runs and the main looper is idled. */
	public static void waitFor(double pSeconds) {
		// The body runs at least once, even for zero seconds. Each pass moves the main looper's
		// clock on 10 ms and sleeps 10 ms of real time for the engine's own thread, so 0.05 s
		// makes about five passes.
		long end = System.currentTimeMillis() + (long) (pSeconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Waits until the condition holds, at most a generous 30 seconds of a busy machine; false when it never did. */
	public static boolean waitUntil(BooleanSupplier pCondition) {
		// The deadline is in real time, and 0.02 s pass between checks.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// The condition is read while holding the engine's monitor, so it never runs alongside
			// other code synchronized on the same engine.
			synchronized (engine()) {
				if (pCondition.getAsBoolean()) {
					return true;
				}
			}
			waitFor(0.02);
		}
		return false;
	}

	public static Engine engine() {
		return sActivity.getEngine();
	}

	public static Scene scene() {
		return engine().getScene();
	}

	public static void tap(float pX, float pY) {
		tap(sActivity, pX, pY);
	}

	/** A tap on the activity's window at screen pixels. */
	public static void tap(Activity pActivity, float pX, float pY) {
		// A press and a release at the same point, then a short wait so the game can handle them.
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
		waitFor(0.05);
	}

	public static void drag(float pX1, float pY1, float pX2, float pY2) {
		drag(sActivity, pX1, pY1, pX2, pY2);
	}

	public static void drag(Activity pActivity, float pX1, float pY1, float pX2, float pY2) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX1, pY1);
		// Ten evenly spaced moves: drag(240, 600, 240, 300) passes y 570, 540 and so on down to
		// 300 before the release.
		for (int i = 1; i <= 10; i++) {
			touch(pActivity, MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / 10, pY1 + (pY2 - pY1) * i / 10);
		}
		touch(pActivity, MotionEvent.ACTION_UP, pX2, pY2);
		waitFor(0.05);
	}

	public static void touch(int pAction, float pX, float pY) {
		touch(sActivity, pAction, pX, pY);
	}

	private static void touch(Activity pActivity, int pAction, float pX, float pY) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state; the event is recycled after
		// dispatch because obtain takes it from a pool.
		MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		pActivity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tilt(float pX) {
		SensorManager sensors = (SensorManager) sActivity.getSystemService(Context.SENSOR_SERVICE);
		// Sends 9.8 on the z axis and pX on the x axis, as if the phone lay flat and were tipped
		// sideways.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sAccelerometer).setValues(new float[] { pX, 0, 9.8f }).build());
	}

	public static void key(Activity pActivity, int pKeyCode) {
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		waitFor(0.05);
	}

	/**
	 * The carrier's answer to the last SMS the game sent, or null when it sent none since the last
	 * answer: it is paid only when pPaid is set.
	 */
	public static String answerSms(boolean pPaid) throws Exception {
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		if (sms == null) {
			return null;
		}
		shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
		// Fires the SMS's sent PendingIntent with RESULT_OK when paid and the generic failure code
		// otherwise. The returned text is the destination, a colon and the message.
		sms.getSentIntent().send(sActivity, pPaid ? Activity.RESULT_OK : android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		waitFor(0.05);
		return sms.getDestinationAddress() + ": " + sms.getText();
	}

	/** Presses a button of the shown dialog. */
	public static void press(int pButton) {
		// Needs an alert dialog to be showing, because dialog() gives null otherwise.
		dialog().getButton(pButton).performClick();
		waitFor(0.05);
	}

	public static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the most recent alert counts, and only while it is still showing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The scene and its child scenes, each with its visible texts, sprites and shapes. */
	public static String describe() {
		StringBuilder out = new StringBuilder();
		synchronized (engine()) {
			int depth = 0;
			// Follows the chain of child scenes, indenting two spaces per level.
			for (Scene scene = scene(); scene != null; scene = scene.getChildScene(), depth++) {
				out.append("  ".repeat(depth)).append("scene ").append(scene.getClass().getSimpleName()).append('\n');
				IBackground background = scene.getBackground();
				// Shapes of a parallax background are listed only while the background is enabled.
				if (scene.isBackgroundEnabled() && background instanceof ParallaxBackground) {
					for (ParallaxBackground.ParallaxEntity entity : ((ParallaxBackground) background).getParallaxEntities()) {
						describe(entity.getShape(), scene, depth + 1, out);
					}
				}
				for (int i = 0; i < scene.getLayerCount(); i++) {
					describe(scene.getLayer(i), scene, depth + 1, out);
				}
			}
		}
		return out.toString();
	}

	private static void describe(IEntity pEntity, Scene pScene, int pDepth, StringBuilder pOut) {
		// An invisible entity is skipped along with everything it holds.
		if (!pEntity.isVisible()) {
			return;
		}
		// A layer's entities are listed at the layer's own depth, not one level deeper.
		if (pEntity instanceof ILayer) {
			ILayer layer = (ILayer) pEntity;
			for (int i = 0; i < layer.getEntityCount(); i++) {
				describe(layer.getEntity(i), pScene, pDepth, pOut);
			}
			return;
		}
		// Non-shapes, fully transparent shapes and zero-width shapes are left out.
		if (!(pEntity instanceof Shape) || ((Shape) pEntity).getAlpha() <= 0 || ((Shape) pEntity).getWidth() == 0) {
			return;
		}
		Shape shape = (Shape) pEntity;
		// Shapes wholly outside the camera are left out too, such as one at x greater than
		// CAMERA_WIDTH or one whose scaled right edge lies left of 0.
		if (shape.getX() > CommonConst.CAMERA_WIDTH || shape.getY() > CommonConst.CAMERA_HEIGHT || shape.getX() + shape.getWidthScaled() < 0
				|| shape.getY() + shape.getHeightScaled() < 0) {
			return;
		}
		String what;
		if (shape instanceof Text) {
			// Line breaks become | so each text stays on one line.
			what = "text \"" + ((Text) shape).getText().trim().replace("\n", "|").replace("\r", "") + "\"";
		} else if (shape instanceof Sprite) {
			what = "sprite " + ((Sprite) shape).getTextureRegion().getSource();
			if (shape instanceof AnimatedSprite) {
				// An animated sprite adds its current tile index.
				what += " #" + ((AnimatedSprite) shape).getCurrentTileIndex();
			}
		} else {
			what = "rect";
		}
		// A shape is touchable when it is registered as a touch area of the scene or of any of its
		// layers; the loop ends at the first match.
		boolean touchable = pScene.getTouchAreas().contains(shape);
		for (int i = 0; i < pScene.getLayerCount() && !touchable; i++) {
			touchable = pScene.getLayer(i).getTouchAreas().contains(shape);
		}
		// Positions and scaled sizes are rounded to whole pixels.
		pOut.append("  ".repeat(pDepth)).append(what).append(String.format(" at %.0f,%.0f size %.0fx%.0f", shape.getX(), shape.getY(), shape.getWidthScaled(), shape.getHeightScaled()))
				.append(touchable ? " [touch]" : "").append('\n');
	}

	/** The shown views of an activity: texts, buttons and images, with their ids. */
	public static String describe(View pView, String pIndent) {
		// A view that is not visible is left out together with all its children.
		if (pView.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		// Only ids whose top byte is 0x7f, the application package's resources, get a name;
		// framework ids and views without an id get none.
		String id = pView.getId() > 0 && (pView.getId() >>> 24) == 0x7f ? " #" + pView.getResources().getResourceEntryName(pView.getId()) : "";
		int[] at = new int[2];
		pView.getLocationOnScreen(at);
		String where = " at " + at[0] + "," + at[1] + " size " + pView.getWidth() + "x" + pView.getHeight() + "\n";
		// Text views, buttons among them, print their text. Other views print only if they are
		// images or carry a named id, but groups are searched either way.
		if (pView instanceof TextView) {
			out.append(pIndent).append(pView.getClass().getSimpleName()).append(id).append(" \"").append(((TextView) pView).getText()).append("\"").append(where);
		} else if (pView instanceof android.widget.ImageView || !id.isEmpty()) {
			out.append(pIndent).append(pView.getClass().getSimpleName()).append(id).append(where);
		}
		if (pView instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) pView).getChildCount(); i++) {
				// Children keep the same indent, so the output is a flat list.
				out.append(describe(((android.view.ViewGroup) pView).getChildAt(i), pIndent));
			}
		}
		return out.toString();
	}

	public static java.util.List<android.app.Notification> notifications() {
		return shadowOf((android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The shown dialog, the notifications, the latest toast. */
	public static String describeWindows() {
		StringBuilder out = new StringBuilder();
		AlertDialog alert = dialog();
		// An alert dialog is shown with its title, its message and its visible positive and
		// negative buttons; failing that, any other showing dialog is named by its class.
		if (alert != null) {
			ShadowAlertDialog shadow = shadowOf(alert);
			out.append("dialog \"").append(shadow.getTitle()).append("\" \"").append(shadow.getMessage()).append("\"");
			for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
				View view = alert.getButton(button);
				if (view != null && view.getVisibility() == View.VISIBLE) {
					out.append(" [").append(((TextView) view).getText()).append("]");
				}
			}
			out.append('\n');
		} else {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				out.append("dialog ").append(dialog.getClass().getSimpleName()).append('\n');
			}
		}
		java.util.List<android.app.Notification> notifications = notifications();
		for (int i = 0; i < notifications.size(); i++) {
			// Each notification's title and text come from its extras, numbered from 0.
			out.append("notification ").append(i).append(" \"").append(notifications.get(i).extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
					.append("\" \"").append(notifications.get(i).extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append("\"\n");
		}
		// The latest toast the shadow recorded is listed.
		if (ShadowToast.getLatestToast() != null) {
			out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
		}
		return out.toString();
	}
}
