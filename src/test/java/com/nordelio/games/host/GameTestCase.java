package com.nordelio.games.host;

import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.res.PortConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/** Starts the game on a phone with an empty SD card, and finds what the scenes show. */
@RunWith(GameTestRunner.class)
public abstract class GameTestCase {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	protected F2FGameActivity activity;

	@Before
	public void prepareDevice() throws Exception {
		CommonConst.GAME_MUSIC_ON = true;
		Device.prepare(storage.getRoot());
	}

	@After
	public void stopGame() {
		Device.stop();
	}

	/** The game started and moved on to the screen of the status, as the logo would. */
	protected F2FGameActivity startAt(F2FGameActivity.Status pStatus) {
		activity = Device.start();
		// what the logo does on its way out
		PortConst.enablePromotion = false;
		activity.setStatus(pStatus);
		assertTrue(Device.waitUntil(20, () -> activity.getStatus() == pStatus));
		Device.waitFor(0.2);
		return activity;
	}

	/** Visible shapes of the shown scene and its child scenes, in drawing order. */
	protected static List<Shape> shapes() {
		List<Shape> shapes = new ArrayList<Shape>();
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
			if (shape instanceof Text && ((Text) shape).getText().trim().replace('\n', ' ').equals(pText)) {
				return (Text) shape;
			}
		}
		return null;
	}

	protected static void tapOn(Shape pShape) {
		Device.tap(pShape.getX() + pShape.getWidthScaled() / 2, pShape.getY() + pShape.getHeightScaled() / 2);
	}
}
