/*
 * Drives the level list through scrolling between levels and starting an open level. It also
 * covers the ways a locked level opens: by spending offer-wall points, by a paid SMS, or not at
 * all. Points are fed through the share_cpa.txt file or, with no SD card, through the points table
 * itself. Results are checked on the points and lock tables read back and on the level the game
 * scene starts with.
 */
package com.nordelio.games.common.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.cpa.Cumulation4CPATable;
import com.nordelio.games.common.cpa.F2FCpaActivity;
import com.nordelio.games.common.cpa.LevelLockInfoTable;
import com.nordelio.games.common.scene.dialog.CPATextDialog;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;
import com.nordelio.games.res.PortConst;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LevelSceneTest extends GameTestCase {
	/**
	 * Pictures are numbered from 1, so level index 0 shows as level_01.png.
	 */
	private static final String LEVEL = "CommonResource/level/level_0";

	/** Swipes up to the level's picture and taps it. */
	private void pick(int pLevel) {
		// Each upward drag of 300 pixels moves the list on by one level, so pick(2) swipes twice
		// and taps level_03.png.
		for (int i = 0; i < pLevel; i++) {
			Device.drag(240, 600, 240, 300);
		}
		tapOn(sprite(LEVEL + (pLevel + 1) + ".png"));
	}

	private static String message() {
		return String.valueOf(shadowOf(Device.dialog()).getMessage());
	}

	@Test
	public void playOpensTheLevelsASwipeMovesToTheNextAndBackReturnsToTheMenu() {
		openLevelSelect();
		// The picture in front sits at y 250; after one swipe the second level's picture takes
		// that place.
		assertEquals(250, sprite(LEVEL + "1.png").getY(), 0.1);
		assertNotNull(text("Easy"));
		Device.drag(240, 600, 240, 300);
		assertEquals(250, sprite(LEVEL + "2.png").getY(), 0.1);
		assertNotNull(text("Normal"));
		assertNotNull(sprite("CommonResource/buttons/shop.png"));
		Device.key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(Device.waitUntil(() -> activity.getStatus() == Status.MAINMENU));
	}

	@Test
	public void backFromALevelTheListShowsItsPictureWhenAnEarlierLevelIsLeftOut() {
		int[][] levels = PortConst.LevelInfo;
		int active = CommonConst.LEVEL_ACTIVE_MODE_INDEX;
		// Three levels, the first set apart from the other two; the statics are put back in the
		// finally block because they outlive the test.
		PortConst.LevelInfo = new int[][] { { 0 }, { 1 }, { 1 } };
		// as after a run of the third level
		CommonConst.LEVEL_ACTIVE_MODE_INDEX = 2;
		try {
			openLevelSelect();
			assertEquals(250, sprite(LEVEL + "3.png").getY(), 0.1);
		} finally {
			PortConst.LevelInfo = levels;
			CommonConst.LEVEL_ACTIVE_MODE_INDEX = active;
		}
	}

	@Test
	public void anOpenLevelStartsTheGameAtThatLevel() {
		openLevelSelect();
		// A stale index of 7 beforehand shows that picking the first level sets it to 0.
		activity.getMGameInfo().setMLevelIndex(7);
		pick(0);
		assertEquals(0, activity.getMGameInfo().getMLevelIndex());
		assertTrue(Device.waitUntil(() -> activity.getmGameScene() != null));
		assertEquals(0, activity.getmGameScene().level);
	}

	@Test
	public void aCpaLevelWithoutPointsOffersTheWallAndWithPointsSpendsThemAndOpens() throws Exception {
		openLevelSelect();
		pick(2);
		assertTrue(Device.scene().getChildScene() instanceof CPATextDialog);
		assertNotNull(text("You have 0 points, this level needs 500. Get points from the offer walls?"));
		// The dialog's right button at x 370 declines and closes it; its left button at x 110
		// accepts, which here starts the offer-wall activity.
		Device.tap(370, 528);
		assertNull(Device.scene().getChildScene());
		tapOn(sprite(LEVEL + "3.png"));
		Device.tap(110, 528);
		assertEquals(F2FCpaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// 600 points in the shared points file, against the 500 the level costs.
		Utils.writeFile(TablePath.GAME_PATH + "/share_cpa.txt", new String[] { "600;0" });
		tapOn(sprite(LEVEL + "3.png"));
		assertNotNull(text("You have 600 points. Open this level for 500 points?"));
		Device.tap(110, 528);
		Cumulation4CPATable points = new Cumulation4CPATable();
		points.load(activity);
		// 600 minus the 500 spent leaves 100, and the third level's lock entry, under key 2, is
		// set to 1.
		assertEquals(100, points.mTotalScore4CPA);
		LevelLockInfoTable locks = new LevelLockInfoTable(activity);
		locks.load(activity);
		assertEquals(1, locks.serviceInfo.get("2").islock);
		assertEquals(2, activity.getMGameInfo().getMLevelIndex());
		assertTrue(Device.waitUntil(() -> activity.getmGameScene() != null));
	}

	@Test
	public void anSmsLevelSendsTheSmsAndOpensOnlyWhenItIsPaid() throws Exception {
		openLevelSelect();
		pick(1);
		assertEquals("This level is opened by a paid SMS. Send it now?", message());
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(message().startsWith("Sending the SMS"));
		// The unpaid answer returns the destination and the text of the SMS the game sent.
		assertEquals("10660000: BOBJUMP LEVEL", Device.answerSms(false));
		assertTrue(Device.waitUntil(() -> Device.dialog() != null && message().contains("not paid")));
		Device.press(AlertDialog.BUTTON_POSITIVE);
		// Once the unpaid notice is acknowledged, the scene's isSMSSendCanle flag clears and the
		// game stays on the level list.
		assertTrue(Device.waitUntil(() -> !((LevelScene) Device.scene()).isSMSSendCanle));
		assertEquals(Status.LEVEL_OPTION, activity.getStatus());

		tapOn(sprite(LEVEL + "2.png"));
		Device.press(AlertDialog.BUTTON_POSITIVE);
		Device.answerSms(true);
		assertTrue(Device.waitUntil(() -> Device.dialog() != null && message().contains("is open")));
		Device.press(AlertDialog.BUTTON_POSITIVE);
		// The paid answer records level 1 in the SMS preferences, and the game starts at that
		// level.
		assertTrue(activity.loadSMSPreferences("1"));
		assertTrue(Device.waitUntil(() -> activity.getmGameScene() != null && activity.getmGameScene().level == 1));
	}

	@Test
	public void theOfferWallShowsThePointsAndBackReopensTheLevelDialogWhereTheyAreKeptToSpend() throws Exception {
		openLevelSelect();
		pick(2);
		Device.tap(110, 528);
		Intent wall = shadowOf(activity).getNextStartedActivity();
		Utils.writeFile(TablePath.GAME_PATH + "/share_cpa.txt", new String[] { "600;0" });
		// The wall is built from the intent the game started, after the points file was written,
		// so it reads 600.
		F2FCpaActivity offers = org.robolectric.Robolectric.buildActivity(F2FCpaActivity.class, wall).setup().get();
		android.widget.TextView total = offers.findViewById(com.nordelio.games.framework.R.id.cpa_totalpoint);
		assertTrue(Device.waitUntil(() -> total.getText().toString().equals("Your points: 600")));
		assertEquals(1, offers.getTabHost().getTabWidget().getTabCount());
		offers.getTabHost().getCurrentView().findViewById(com.nordelio.games.framework.R.id.button_UUwall).performClick();
		assertEquals("Tapjoy offer wall: no offers", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Closing the wall brings back the level dialog, and the points file is left as it was, so
		// nothing was spent.
		offers.finish();
		assertTrue(Device.waitUntil(() -> Device.scene().getChildScene() instanceof CPATextDialog));
		assertNotNull(text("You have 600 points. Open this level for 500 points?"));
		assertEquals("600;0", Utils.readFile(TablePath.GAME_PATH + "/share_cpa.txt")[0]);
	}

	@Test
	public void withoutAnSdCardOnACurrentPlatformTheSpentPointsAndTheOpenedLevelAreKept() throws Exception {
		withoutAnSdCardOnACurrentPlatform();
		openLevelSelect();
		Cumulation4CPATable points = new Cumulation4CPATable();
		// With no SD card the points are written through the table, which can read them back
		// later.
		points.mTotalScore4CPA = 600;
		points.write(activity);
		pick(2);
		assertNotNull(text("You have 600 points. Open this level for 500 points?"));
		Device.tap(110, 528);
		points.load(activity);
		assertEquals(100, points.mTotalScore4CPA);
		LevelLockInfoTable locks = new LevelLockInfoTable(activity);
		locks.load(activity);
		assertEquals(1, locks.serviceInfo.get("2").islock);
	}

	@Test
	public void theOfferWallGoneWithoutFinishStopsReadingThePoints() throws Exception {
		openLevelSelect();
		pick(2);
		Device.tap(110, 528);
		org.robolectric.android.controller.ActivityController<F2FCpaActivity> offers = org.robolectric.Robolectric.buildActivity(F2FCpaActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		// The private mThread field holds the thread that keeps reading the points; destroying the
		// activity without finish must end it.
		java.lang.reflect.Field polling = F2FCpaActivity.class.getDeclaredField("mThread");
		polling.setAccessible(true);
		Thread thread = (Thread) polling.get(offers.get());
		assertTrue(thread.isAlive());
		offers.destroy();
		assertTrue(Device.waitUntil(() -> !thread.isAlive()));
	}
}
