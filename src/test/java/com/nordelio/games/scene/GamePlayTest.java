/*
 * Checks the game's physics, enemies and items in one run past the tutorial. Each test calls
 * startRun(false), stages Bob and one piece at chosen coordinates inside
 * synchronized(Device.engine()), and waits with Device.waitUntil for the result. clearAndPlaceBob
 * first moves platforms far above and hides items, bugs, springs and stings, so only the staged
 * piece can act. land, hover and pickUp wrap the stagings used more than once. Screen y grows
 * downward, so a negative vertical velocity means Bob is rising.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.entity.BobEntity;
import com.nordelio.games.entity.BulletEntity;
import com.nordelio.games.entity.ItemEntity;
import com.nordelio.games.entity.PlatformEntity;
import com.nordelio.games.entity.SquirrelEntity;
import com.nordelio.games.entity.StingEntity;
import com.nordelio.games.host.Device;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;

public class GamePlayTest extends GameRunTestCase {
	/**
	 * Bob at (200, 500) falling at 200, with a platform of the given status 4 px under his feet.
	 */
	private PlatformEntity land(Const.PLATFORM_STATUS pStatus) {
		PlatformEntity platform;
		synchronized (Device.engine()) {
			clearAndPlaceBob(200, 500, 200);
			platform = platformUnderBob(pStatus);
		}
		return platform;
	}

	/** Under the engine's lock: Bob holds still, clear of everything. */
	private void hover() {
		// Bob at (200, 600) with no velocity; with acceleration cleared he does not fall either,
		// so taps and timers can be checked in peace.
		clearAndPlaceBob(200, 600, 0);
		game.bobRole.bobSpr.setAccelerationY(0);
	}

	@Test
	public void bobBouncesOnPlatformsAndSpringsButBreaksThroughPulverizeAndStealthVanishes() {
		startRun(false);
		land(Const.PLATFORM_STATUS.NORMAL);
		// A vertical velocity below -800 means the platform bounced him upward.
		assertTrue(Device.waitUntil(() -> game.bobRole.bobSpr.getVelocityY() < -800));
		PlatformEntity stealth = land(Const.PLATFORM_STATUS.STEALTH);
		assertTrue(Device.waitUntil(() -> game.bobRole.bobSpr.getVelocityY() < -800));
		assertTrue(Device.waitUntil(() -> !stealth.PlatSpr.isVisible()));
		PlatformEntity pulverize = land(Const.PLATFORM_STATUS.PULVERIZE);
		// A pulverizing platform hides its own sprite and shows its left piece; Bob goes on
		// falling through it.
		assertTrue(Device.waitUntil(() -> !pulverize.PlatSpr.isVisible() && pulverize.leftSpr.isVisible()));
		assertTrue(game.bobRole.bobSpr.getVelocityY() > 0);
		synchronized (Device.engine()) {
			clearAndPlaceBob(200, 500, 200);
			Shape spring = game.springEntity.get(0).SpringSpr;
			// The spring stands 10 px right of Bob's x, at the height of his feet.
			spring.setPosition(210, 500 + game.bobRole.bobSpr.getHeight());
			spring.setVisible(true);
		}
		Shape burst = game.mjumpParticle.breakSprList.get(0);
		assertTrue(Device.waitUntil(() -> burst.isVisible()));
		assertTrue(Device.waitUntil(() -> game.bobRole.isRotationJump && game.bobRole.bobSpr.getVelocityY() < -2000));
		// Bob is at x 200, so the burst's centre must be 200 plus half Bob's width, within 1 px.
		assertEquals("the burst shows on Bob", 200 + game.bobRole.bobSpr.getWidth() / 2, burst.getX() + burst.getWidth() / 2, 1);
		assertTrue(Device.waitUntil(() -> !burst.isVisible()));
	}

	@Test
	public void aMovingPlatformMovesAndAnArmedBombExplodesBelowTheTopQuarter() {
		startRun(false);
		PlatformEntity platform;
		synchronized (Device.engine()) {
			// Bob at x 0 and y 700 with no velocity; the platform's own velocity is zeroed, so any
			// later change of x comes from the MOVING status.
			clearAndPlaceBob(0, 700, 0);
			platform = game.platEntity.get(0);
			platform.mStatus = Const.PLATFORM_STATUS.MOVING;
			platform.PlatSpr.setPosition(200, 300);
			platform.PlatSpr.setVelocityX(0);
		}
		float x = platform.PlatSpr.getX();
		assertTrue(Device.waitUntil(() -> platform.PlatSpr.getX() != x));
		synchronized (Device.engine()) {
			platform.mStatus = Const.PLATFORM_STATUS.BOMB;
			platform.PlatSpr.setPosition(200, 100);
		}
		// At y 100 the bomb platform reaches tile index 4, which the test name calls armed; moved
		// down to y 300 it shows the bomb's sprite.
		assertTrue(Device.waitUntil(() -> platform.PlatSpr.getCurrentTileIndex() == 4));
		synchronized (Device.engine()) {
			platform.PlatSpr.setPosition(200, 300);
		}
		assertTrue(Device.waitUntil(() -> game.bombEntity.get(0).BombSpr.isVisible()));
	}

	@Test
	public void aStingUnderBobKillsHim() {
		startRun(false);
		synchronized (Device.engine()) {
			clearAndPlaceBob(200, 500, 200);
			StingEntity sting = game.stingEntity.get(0);
			// The sting lies 2 px below Bob's feet, where his fall meets it.
			sting.StingSpr.setPosition(200, 500 + game.bobRole.bobSpr.getHeight() + 2);
			sting.StingSpr.setVisible(true);
		}
		assertTrue(Device.waitUntil(() -> !game.bobRole.boblive));
		assertEquals("sting", game.deathReason);
	}

	@Test
	public void aBugOnTheWayUpKillsBob() {
		startRun(false);
		synchronized (Device.engine()) {
			// Bob rises at 300 with gravity off, and the bug waits still 50 px above him, 10 px to
			// the right.
			clearAndPlaceBob(200, 500, -300);
			game.bobRole.bobSpr.setAccelerationY(0);
			SquirrelEntity bug = game.squirrelEntity.get(0);
			bug.squirrellive = true;
			bug.SquirrelSpr.setPosition(210, 450);
			bug.SquirrelSpr.setVelocity(0, 0);
			bug.SquirrelSpr.setVisible(true);
		}
		assertTrue(Device.waitUntil(() -> !game.bobRole.boblive));
		assertEquals("bugs", game.deathReason);
	}

	@Test
	public void aTapThrowsAtTheTapOrTheBugAndAHitScoresSeventyFive() {
		startRun(false);
		synchronized (Device.engine()) {
			clearAndPlaceBob(200, 600, 0);
			game.bobRole.bobSpr.setAccelerationY(0);
		}
		// The tap lies right of and above Bob at (200, 600), so with no bug the throw goes toward
		// it: x velocity positive, y negative.
		Device.tap(400, 200);
		BulletEntity bullet = game.bulletEntity.get(0);
		assertTrue(bullet.BulletSpr.isVisible() && bullet.BulletSpr.getVelocityX() > 0 && bullet.BulletSpr.getVelocityY() < 0);
		SquirrelEntity bug = game.squirrelEntity.get(0);
		int score;
		synchronized (Device.engine()) {
			// The first bullet is hidden so the next throw reuses it; the bug sits left of Bob, so
			// the throw turns toward it although the tap is on the right.
			bullet.BulletSpr.setVisible(false);
			bug.squirrellive = true;
			bug.SquirrelSpr.setPosition(100, 300);
			bug.SquirrelSpr.setVelocity(0, 0);
			bug.SquirrelSpr.setVisible(true);
			score = game.mScore;
		}
		Device.tap(400, 200);
		assertTrue("aimed at the bug", game.bulletEntity.get(0).BulletSpr.getVelocityX() < 0);
		assertTrue(Device.waitUntil(() -> !bug.squirrellive));
		// At least 75 more points, since the score can also grow meanwhile.
		assertTrue(game.mScore >= score + 75);
		assertTrue(game.bloomEntity.get(0).BloomSpr.isVisible() && game.bloomEntity.get(0).BloomSpr.getCurrentTileIndex() < 4);
	}

	@Test
	public void whileEveryBloomIsOutAHitOnABugWaitsForOneToComeFree() {
		startRun(false);
		SquirrelEntity bug = game.squirrelEntity.get(0);
		synchronized (Device.engine()) {
			hover();
			// Every bloom is put on show, so none is free when the bug is hit.
			game.bloomEntity.forEach(b -> {
				b.BloomSpr.setPosition(0, 50);
				b.BloomSpr.setVisible(true);
			});
			bug.squirrellive = true;
			bug.SquirrelSpr.setPosition(100, 300);
			bug.SquirrelSpr.setVelocity(0, 0);
			bug.SquirrelSpr.setVisible(true);
		}
		Device.tap(400, 200);
		BulletEntity bullet = game.bulletEntity.get(0);
		assertTrue("the throw goes through", Device.waitUntil(() -> !bullet.BulletSpr.isVisible()));
		assertTrue(bug.squirrellive);
		synchronized (Device.engine()) {
			game.bobRole.shield();
			// The shield and the bug are staged on Bob; only after one bloom is hidden may the bug
			// be taken.
			bug.SquirrelSpr.setPosition(game.bobRole.bobSpr.getX(), game.bobRole.bobSpr.getY());
		}
		Device.waitFor(0.2);
		synchronized (Device.engine()) {
			game.bloomEntity.get(0).BloomSpr.setVisible(false);
		}
		assertTrue("the shield takes the bug once a bloom is free", Device.waitUntil(() -> !bug.squirrellive));
	}

	@Test
	public void aFallenBugFadesOnceAndComesBackWhole() {
		startRun(false);
		SquirrelEntity bug = game.squirrelEntity.get(0);
		synchronized (Device.engine()) {
			hover();
			bug.SquirrelSpr.setPosition(100, 300);
			bug.SquirrelSpr.setVisible(true);
			bug.fall();
		}
		assertTrue(Device.waitUntil(() -> !bug.SquirrelSpr.isVisible()));
		synchronized (Device.engine()) {
			// Moving the hidden bug below the bottom edge brings it back to life.
			bug.SquirrelSpr.setPosition(100, CommonConst.CAMERA_HEIGHT + 10);
		}
		assertTrue(Device.waitUntil(() -> bug.squirrellive));
		synchronized (Device.engine()) {
			bug.SquirrelSpr.setPosition(100, 300);
			bug.SquirrelSpr.setVisible(true);
		}
		// After 1.6 s the bug must still be shown at full alpha, so the fade of the earlier fall
		// does not run again.
		Device.waitFor(1.6);
		assertTrue(bug.SquirrelSpr.isVisible());
		assertEquals(1, bug.SquirrelSpr.getAlpha(), 0);
	}

	@Test
	public void tripleThrowsThreeUntilItExpiresAndAParabolaThrowFalls() {
		startRun(false);
		synchronized (Device.engine()) {
			clearAndPlaceBob(200, 600, 0);
			game.bobRole.bobSpr.setAccelerationY(0);
			game.bobRole.tripple();
			// With the triple time set to 0 the triple throw ends soon, and the bullet status goes
			// back to NORMAL.
			game.bobRole.TRIPPLETIME = 0;
		}
		Device.tap(400, 200);
		assertTrue(game.bulletEntity.get(1).BulletSpr.isVisible() && game.bulletEntity.get(2).BulletSpr.isVisible());
		assertTrue(Device.waitUntil(() -> game.bobRole.mBullet == Const.BULLET_STATUS.NORMAL));
		synchronized (Device.engine()) {
			game.bulletEntity.forEach(b -> b.BulletSpr.setVisible(false));
			game.bobRole.parabola();
		}
		Device.tap(400, 200);
		assertEquals(1, game.bulletEntity.stream().filter(b -> b.BulletSpr.isVisible()).count());
		BulletEntity bullet = game.bulletEntity.stream().filter(b -> b.BulletSpr.isVisible()).findFirst().get();
		float vy = bullet.BulletSpr.getVelocityY();
		// The arc's vertical velocity must grow by more than 100 from its start, so the throw
		// falls.
		assertTrue("the arc falls", Device.waitUntil(() -> bullet.BulletSpr.getVelocityY() > vy + 100));
	}

	private ItemEntity pickUp(Const.ITEM_STATUS pStatus) {
		ItemEntity item;
		synchronized (Device.engine()) {
			clearAndPlaceBob(200, 500, 200);
			item = game.itemEntity.get(0);
			item.mStatus = pStatus;
			item.isPiwanUsed = false;
			// The item overlaps Bob by 20 px at his feet; isPiwanUsed is cleared so a pad can
			// launch again.
			item.ItemSpr.setPosition(210, 500 + game.bobRole.bobSpr.getHeight() - 20);
			item.ItemSpr.setVisible(true);
		}
		return item;
	}

	@Test
	public void itemsTakeEffect() {
		startRun(false);
		pickUp(Const.ITEM_STATUS.SHIELD);
		assertTrue(Device.waitUntil(() -> game.bobRole.shieldSpr.isVisible()));
		pickUp(Const.ITEM_STATUS.SPRING);
		assertTrue(Device.waitUntil(() -> game.bobRole.hasSpringShoe));
		pickUp(Const.ITEM_STATUS.TRIPPLE);
		assertTrue(Device.waitUntil(() -> game.bobRole.mBullet == Const.BULLET_STATUS.TRIPPLE));
		pickUp(Const.ITEM_STATUS.PARABOLA);
		assertTrue(Device.waitUntil(() -> game.bobRole.mBullet == Const.BULLET_STATUS.PARABOLA));
		pickUp(Const.ITEM_STATUS.PINK);
		assertTrue(Device.waitUntil(() -> game.pinkRole.pinkSpr.isVisible()));
		float base = game.basePlatWidth;
		pickUp(Const.ITEM_STATUS.EXPAND);
		// Expand makes the platform at index 1 one and a half times the base width, e.g. 100
		// becomes 150, compared exactly as floats.
		assertTrue(Device.waitUntil(() -> game.platEntity.get(1).PlatSpr.getWidth() == base * 1.5f));
		pickUp(Const.ITEM_STATUS.SHRINK);
		assertTrue("shrink after expand restores", Device.waitUntil(() -> game.platEntity.get(1).PlatSpr.getWidth() == base));
		pickUp(Const.ITEM_STATUS.BUBBLE);
		assertTrue(Device.waitUntil(() -> game.bobRole.isBubble));
		synchronized (Device.engine()) {
			// The bubble is stopped so it does not get in the way of the ball pick-up.
			game.bobRole.stopBubble();
		}
		pickUp(Const.ITEM_STATUS.BALL);
		assertTrue(Device.waitUntil(() -> game.bobRole.isBalling));
	}

	@Test
	public void aBallOrAShieldTakenAgainLastsItsFullTimeFromThen() {
		startRun(false);
		BobEntity bob = game.bobRole;
		synchronized (Device.engine()) {
			bob.shield();
			bob.ball();
			bob.stopBall();
			hover();
		}
		// The new ball starts 2.5 s after the stopped one and is checked 3.5 s later, 6 s after
		// the first.
		Device.waitFor(2.5);
		synchronized (Device.engine()) {
			bob.ball();
			hover();
		}
		Device.waitFor(3.5);
		assertTrue("the stopped ball's steps do not end the new one", bob.isBalling);
		synchronized (Device.engine()) {
			bob.stopBall();
			bob.shield();
			hover();
		}
		Device.waitFor(5);
		assertTrue("the first shield's turns do not hide the new one", bob.shieldSpr.isVisible());
	}

	@Test
	public void theSuperJumpPadLaunchesOnceAndTheDifficultyRisesWithTheScore() {
		startRun(false);
		ItemEntity pad = pickUp(Const.ITEM_STATUS.PIWAN);
		assertTrue(Device.waitUntil(() -> pad.isPiwanUsed && game.bobRole.isSuper));
		synchronized (Device.engine()) {
			// One point over the threshold PlatformInterval[0][10] must raise the difficulty level
			// to 1.
			game.mScore = (int) Const.PlatformInterval[0][10] + 1;
		}
		assertTrue(Device.waitUntil(() -> game.infolevelNum == 1));
	}
}
