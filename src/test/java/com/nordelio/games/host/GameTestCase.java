package com.nordelio.games.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Environment;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.scene.MainMenuScene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the game on a phone with an empty SD card, and finds what the scenes show. */
@RunWith(GameTestRunner.class)
public abstract class GameTestCase {
	/**
	 * Each test gets a fresh empty folder as its SD card.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	protected F2FGameActivity activity;

	@Before
	public void prepareDevice() throws Exception {
		// The flag is static; it is reset so a test that turns music off does not carry that into
		// the next.
		CommonConst.GAME_MUSIC_ON = true;
		Device.prepare(storage.getRoot());
	}

	@After
	public void stopGame() {
		Device.stop();
	}

	/** A phone of today without an SD card: the tables go to the preferences, which it keeps to the game alone. */
	protected static void withoutAnSdCardOnACurrentPlatform() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Makes the app's target SDK the running platform's own.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION.SDK_INT;
	}

	/** The game started, and its loading ended in what would be the logo's seconds. */
	protected F2FGameActivity started() {
		activity = Device.start();
		// A non-empty customer id is taken as the sign that loading has ended.
		assertTrue(Device.waitUntil(() -> !CommonConst.CUSTOMER_ID.isEmpty()));
		return activity;
	}

	/** The service that the game's start started runs, as on a phone. */
	protected void runTheStartedService() {
		assertTrue(Device.waitUntil(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null));
		Device.runStartedServices();
	}

	/** The game started and moved on to the main menu, as the logo would; its buttons work once it is drawn. */
	protected F2FGameActivity startAt(F2FGameActivity.Status pStatus) {
		started();
		// what the logo does on its way out
		PortConst.enablePromotion = false;
		activity.setStatus(pStatus);
		// Taps would be lost before the first draw, so this waits for the menu's isDrawFirstFinish
		// as well as the status.
		assertTrue(Device.waitUntil(() -> activity.getStatus() == pStatus && flag(MainMenuScene.class, "isDrawFirstFinish")));
		return activity;
	}

	/** Play opens the level select, which takes taps once its start countdown has run. */
	protected void openLevelSelect() {
		startAt(F2FGameActivity.Status.MAINMENU);
		tapOn(sprite("textures/gameentity/pl.png"));
		// isMove false means the level select's start countdown has run.
		assertTrue(Device.waitUntil(() -> Device.scene() instanceof LevelScene && !flag(LevelScene.class, "isMove")));
	}

	/** The arrow opens the menu column; it turns to its open frame when the buttons have arrived. */
	protected void openTheColumn() {
		startAt(F2FGameActivity.Status.MAINMENU);
		AnimatedSprite arrow = (AnimatedSprite) sprite("CommonResource/buttons/arrow.png");
		tapOn(arrow);
		// Tile 1 is the arrow's open frame.
		assertTrue(Device.waitUntil(() -> arrow.getCurrentTileIndex() == 1));
	}

	/** A flag of the shown scene, which is of the type given. */
	private static boolean flag(Class<? extends Scene> pType, String pName) {
		// Reads a private field by reflection. A missing field fails the test as an
		// AssertionError.
		try {
			Field field = pType.getDeclaredField(pName);
			field.setAccessible(true);
			return field.getBoolean(Device.scene());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Visible shapes of the shown scene and its child scenes, in drawing order. */
	protected static List<Shape> shapes() {
		List<Shape> shapes = new ArrayList<Shape>();
		// Held so the engine's thread cannot change scenes or layers during the walk.
		synchronized (Device.engine()) {
			for (Scene scene = Device.scene(); scene != null; scene = scene.getChildScene()) {
				for (int i = 0; i < scene.getLayerCount(); i++) {
					collect(scene.getLayer(i), shapes);
				}
			}
		}
		return shapes;
	}

	private static void collect(IEntity pEntity, List<Shape> pShapes) {
		// An invisible entity is skipped with all it holds, so a hidden layer hides its shapes.
		if (!pEntity.isVisible()) {
			return;
		}
		if (pEntity instanceof ILayer) {
			for (int i = 0; i < ((ILayer) pEntity).getEntityCount(); i++) {
				collect(((ILayer) pEntity).getEntity(i), pShapes);
			}
		} else if (pEntity instanceof Shape) {
			pShapes.add((Shape) pEntity);
		}
	}

	/** The first visible sprite showing the asset, or null. */
	protected static Sprite sprite(String pAsset) {
		for (Shape shape : shapes()) {
			if (shape instanceof Sprite && pAsset.equals(((Sprite) shape).getTextureRegion().getSource())) {
				return (Sprite) shape;
			}
		}
		return null;
	}

	/** The first visible text that is, trimmed and on one line, the given one, or null. */
	protected static Text text(String pText) {
		for (Shape shape : shapes()) {
			// Example: "Tap to\nstart " matches "Tap to start".
			if (shape instanceof Text && ((Text) shape).getText().trim().replace('\n', ' ').equals(pText)) {
				return (Text) shape;
			}
		}
		return null;
	}

	protected static void tapOn(Shape pShape) {
		// Taps the centre using the scaled size: at x 100 with a scaled width of 80, the tap's x
		// is 140.
		Device.tap(pShape.getX() + pShape.getWidthScaled() / 2, pShape.getY() + pShape.getHeightScaled() / 2);
	}
}
