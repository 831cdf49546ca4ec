// Stand-in for AndEngine (2010 layer era). start() runs an update thread, as AndEngine does: each frame
// (real time, about 60 a second) it runs the queued runnables, moves the camera, updates the scene
// (its update handlers, then its entities: physics, shape modifiers, animation) and then makes a draw
// pass over the visible entities with a GL that draws nothing. Touches and sensor readings are handled
// on the thread they arrive on, holding the engine's lock, as the update thread does for each frame.
package org.anddev.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class Engine implements View.OnTouchListener {
	/** A GL that draws nothing; glReadPixels leaves its buffer blank. */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new InvocationHandler() {
		public Object invoke(final Object pProxy, final Method pMethod, final Object[] pArguments) {
			final Class<?> type = pMethod.getReturnType();
			if(type == boolean.class) {
				return Boolean.FALSE;
			}
			return type == int.class ? (Object) Integer.valueOf(0) : null;
		}
	});

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;
	private Thread mUpdateThread;
	private volatile boolean mRunning;
	private int mSurfaceWidth = 1, mSurfaceHeight = 1;
	private IAccelerometerListener mAccelerometerListener;
	private SensorEventListener mSensorEventListener;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public synchronized Scene getScene() {
		return this.mScene;
	}

	public synchronized void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized(this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public synchronized void start() {
		if(this.mRunning) {
			return;
		}
		this.mRunning = true;
		this.mUpdateThread = new Thread("UpdateThread") {
			@Override
			public void run() {
				long last = System.nanoTime();
				while(Engine.this.mRunning) {
					final long now = System.nanoTime();
					synchronized(Engine.this) {
						if(!Engine.this.mRunning) {
							break;
						}
						Engine.this.onUpdate((now - last) / 1e9f);
						// Drawing runs here, on the update thread inside the same lock; in
						// AndEngine the render surface's GL thread calls onDrawFrame.
						Engine.this.onDrawFrame(GL);
					}
					last = now;
					try {
						Thread.sleep(Math.max(1, 16 - (System.nanoTime() - now) / 1000000));
					} catch (final InterruptedException e) {
						return;
					}
				}
			}
		};
		this.mUpdateThread.setDaemon(true);
		this.mUpdateThread.start();
	}

	public void stop() {
		synchronized(this) {
			this.mRunning = false;
		}
		final Thread thread = this.mUpdateThread;
		if(thread != null && thread != Thread.currentThread()) {
			try {
				thread.join(1000);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	protected void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized(this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for(final Runnable runnable : runnables) {
			runnable.run();
		}
		this.getCamera().onUpdate(pSecondsElapsed);
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	public void onDrawFrame(final GL10 pGL) {
		if(this.mScene != null) {
			this.mScene.onDraw(pGL, this.getCamera());
		}
	}

	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		synchronized(this) {
			if(this.mScene == null) {
				return false;
			}
			final TouchEvent touchEvent = TouchEvent.obtain(pMotionEvent.getX(), pMotionEvent.getY(), pMotionEvent.getAction());
			this.getCamera().convertSurfaceToSceneTouchEvent(touchEvent, this.mSurfaceWidth, this.mSurfaceHeight);
			this.mScene.onSceneTouchEvent(touchEvent);
			return true;
		}
	}

	public boolean enableAccelerometerSensor(final Context pContext, final IAccelerometerListener pAccelerometerListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if(sensors.isEmpty()) {
			return false;
		}
		this.mAccelerometerListener = pAccelerometerListener;
		if(this.mSensorEventListener == null) {
			this.mSensorEventListener = new SensorEventListener() {
				public void onSensorChanged(final SensorEvent pEvent) {
					synchronized(Engine.this) {
						Engine.this.mAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1], pEvent.values[2]));
					}
				}

				public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
				}
			};
			sensorManager.registerListener(this.mSensorEventListener, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
		}
		return true;
	}
}
