package com.nordelio.games.scene;

import static org.junit.Assert.assertTrue;

import com.nordelio.games.entity.BobEntity;
import com.nordelio.games.entity.ItemEntity;
import com.nordelio.games.entity.PlatformEntity;
import com.nordelio.games.entity.TurtleGameOverDialog;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.shape.Shape;

/** A run of the game started from the main menu's play button, and staging of its pieces. */
public abstract class GameRunTestCase extends GameTestCase {
	protected GameScene game;

	/** Play, the first level, the loading screen, the start dialog, a tap; with pTutorial false the last score skips the tutorial. */
	protected GameScene startRun(boolean pTutorial) {
		openLevelSelect();
		if (!pTutorial) {
			activity.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.setScore(1000);
		}
		tapOn(sprite("CommonResource/level/level_01.png"));
		// The game scene exists and shows its start dialog as a child scene.
		assertTrue(Device.waitUntil(() -> activity.getmGameScene() != null && Device.scene().getChildScene() != null));
		game = activity.getmGameScene();
		// The tap that dismisses the start dialog.
		Device.tap(240, 400);
		if (!pTutorial) {
			assertTrue(Device.waitUntil(() -> game.bobRole.bobSpr.isVisible()));
		}
		return game;
	}

	/** Under the engine's lock: everything out of the way far above, Bob at x,y falling at vy. */
	protected void clearAndPlaceBob(float pX, float pY, float pVelocityY) {
		for (PlatformEntity platform : game.platEntity) {
			// y -3000 puts every platform far above the screen.
			platform.PlatSpr.setPosition(0, -3000);
		}
		for (ItemEntity item : game.itemEntity) {
			item.ItemSpr.setVisible(false);
		}
		for (int i = 0; i < game.squirrelEntity.size(); i++) {
			game.squirrelEntity.get(i).SquirrelSpr.setVisible(false);
		}
		for (int i = 0; i < game.springEntity.size(); i++) {
			// Springs and stings share indices, so there must be at least as many stings as
			// springs.
			game.springEntity.get(i).SpringSpr.setVisible(false);
			game.stingEntity.get(i).StingSpr.setVisible(false);
		}
		game.stoolSpr.setVisible(false);
		game.paperSpr.setVisible(false);
		BobEntity bob = game.bobRole;
		bob.bobSpr.setPosition(pX, pY);
		bob.bobSpr.setVelocity(0, pVelocityY);
		bob.mStatus = Const.BOB_STATUS.READY;
	}

	/** Bob falls from the screen with the score given, and the run ends in the game-over dialog. */
	protected void fallToGameOver(int pScore) {
		synchronized (Device.engine()) {
			// Falling at 300 from y 600, Bob leaves the bottom of the screen.
			clearAndPlaceBob(200, 600, 300);
			game.mScore = pScore;
		}
		assertTrue(Device.waitUntil(() -> Device.scene().getChildScene() instanceof TurtleGameOverDialog));
	}

	/** Under the engine's lock: the platform right under Bob's feet. */
	protected PlatformEntity platformUnderBob(Const.PLATFORM_STATUS pStatus) {
		PlatformEntity platform = game.platEntity.get(0);
		platform.mStatus = pStatus;
		Shape bob = game.bobRole.bobSpr;
		// The platform's top is 4 px under Bob's feet.
		platform.PlatSpr.setPosition(bob.getX(), bob.getY() + bob.getHeight() + 4);
		platform.PlatSpr.setVisible(true);
		return platform;
	}
}
