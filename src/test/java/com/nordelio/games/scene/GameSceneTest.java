/*
 * Goes through the game's scenes from start to finish: the loading screen and start dialog, the
 * tutorial, tilt steering, game over with saving and sharing, replay, the pause menu, the rate
 * prompt, and storage without an SD card. Each test begins with openLevelSelect or startRun and
 * checks results through visible sprites and texts, files under TablePath, preferences, logs, and
 * intents the activity started. Taps at fixed coordinates are screen positions of buttons that no
 * sprite lookup finds.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.host.Device;
import com.nordelio.games.res.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameSceneTest extends GameRunTestCase {
	@Test
	public void aLevelShowsTheLoadingScreenThenTheStartDialogWhoseTapStartsTheRun() {
		openLevelSelect();
		activity.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.setScore(1000);
		// Down and up are sent by hand, and the loading background is checked right after them,
		// before the game scene exists.
		Device.touch(android.view.MotionEvent.ACTION_DOWN, 240, 400);
		Device.touch(android.view.MotionEvent.ACTION_UP, 240, 400);
		assertNotNull(sprite("CommonResource/loading/loading_bg.png"));
		assertTrue(Device.waitUntil(() -> activity.getmGameScene() != null));
		assertNotNull(text("Tap to start"));
		assertFalse(activity.getmGameScene().bobRole.bobSpr.isVisible());
		Device.tap(240, 400);
		assertTrue(Device.waitUntil(() -> activity.getmGameScene().bobRole.bobSpr.getVelocityY() < 0));
	}

	@Test
	public void aFirstPlayerSeesThePhoneThenTheFingerHintBeforeBobJumps() {
		startRun(true);
		assertTrue(Device.waitUntil(() -> sprite("textures/gameentity/phone.png") != null && game.helpRole.isHelping));
		assertFalse(game.bobRole.bobSpr.isVisible());
		assertTrue(Device.waitUntil(() -> sprite("textures/gameentity/finger.png") != null));
		assertTrue(Device.waitUntil(() -> game.bobRole.bobSpr.isVisible() && !game.helpRole.isHelping));
	}

	@Test
	public void tiltSteersBob() {
		startRun(false);
		Device.tilt(3);
		// Steering is -150 times the tilt: 3 gives -450 and -2 gives 300.
		assertEquals(-450, game.bobRole.bobSpr.getVelocityX(), 0.1);
		Device.tilt(-2);
		assertEquals(300, game.bobRole.bobSpr.getVelocityX(), 0.1);
	}

	@Test
	public void aFallEndsTheRunInTheGameOverDialogThatSavesCountsBestAndTheNamedRankAndShares() throws Exception {
		startRun(false);
		fallToGameOver(120);
		assertEquals("fall", game.deathReason);
		// After one run the play count file reads "1;0".
		assertEquals("1;0", Utils.readFile(TablePath.SHARE_PATH + "/play_time.txt")[0]);
		assertEquals(1, activity.getSharedPreferences(Const.GAMEDATA, 0).getInt(Const.ACHIEVEMENT[4], 0));
		assertEquals(120, CommonConst.GAME_MAX_SCORE);
		assertTrue(Utils.readFile(TablePath.INFO_GAME_PATH)[0].endsWith(";120"));
		// Rank 5 is where the named entry goes: its name is checked at list index 5, and the saved
		// line at index 6 of the file.
		assertEquals(5, Const.LAST_ARENA_HIGHSCORE_NO);
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(l -> l.msg.contains("Cause of death fall")));
		assertTrue(Device.waitUntil(() -> Device.dialog() != null));
		((android.widget.EditText) Device.dialog().findViewById(com.nordelio.games.framework.R.id.username_edit)).setText("Alice");
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(Device.waitUntil(() -> "Alice".equals(activity.mHighScoreLocalList.mHighScoreLocalTable.localHighScore.get(5).getPlayer())));
		assertTrue(Utils.readFile(TablePath.GAME_PATH + "/HighScoreLocal.txt")[6].startsWith("120;Alice;"));
		tapOn(sprite("textures/gameentity/share.png"));
		tapOn(text("OK"));
		// The share goes through a chooser, so the intent checked is the one held in EXTRA_INTENT.
		Intent share = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("I scored 120 points in Bob Jump! \\w.*"));
	}

	@Test
	public void replayStartsANewRunAndMenuReturnsToTheLevels() {
		startRun(false);
		fallToGameOver(10);
		// Again builds a new GameScene, and it needs its own start tap.
		tapOn(sprite("textures/buttons/again.png"));
		assertTrue(Device.waitUntil(() -> activity.getmGameScene() != game && activity.getmGameScene() != null));
		game = activity.getmGameScene();
		Device.tap(240, 400);
		fallToGameOver(10);
		tapOn(sprite("textures/buttons/menu.png"));
		assertTrue(Device.waitUntil(() -> activity.getStatus() == Status.LEVEL_OPTION && activity.getmGameScene() == null));
	}

	@Test
	public void theMenuKeyPausesAndThePauseMenuResumesShowsHelpTogglesMusicAndLeaves() {
		startRun(false);
		Device.key(activity, KeyEvent.KEYCODE_MENU);
		assertTrue(Device.scene().getChildScene() instanceof ContextMenuScene);
		tapOn(sprite("CommonResource/buttons/normal.png"));
		assertTrue(Device.waitUntil(() -> Device.scene().getChildScene() == null));
		// Back opens the pause menu too; its music button turns GAME_MUSIC_ON off.
		Device.key(activity, KeyEvent.KEYCODE_BACK);
		tapOn(sprite("CommonResource/buttons/music.png"));
		assertTrue(Device.waitUntil(() -> !CommonConst.GAME_MUSIC_ON));
		ContextMenuScene menu = (ContextMenuScene) Device.scene().getChildScene();
		Device.tap(398, 772);
		assertTrue(Device.waitUntil(() -> sprite("textures/background/help.png") != null));
		Device.tap(240, 400);
		assertTrue(Device.waitUntil(() -> Device.scene().getChildScene() == null));
		Device.key(activity, KeyEvent.KEYCODE_MENU);
		// The menu key shows the same pause menu instance again.
		assertTrue(Device.scene().getChildScene() == menu);
		Device.tap(198, 772);
		assertTrue(Device.waitUntil(() -> activity.getStatus() == Status.LEVEL_OPTION));
	}

	@Test
	public void thePauseMenuFreezesTheRunUntilResume() {
		startRun(false);
		synchronized (Device.engine()) {
			// Bob rises fast from mid-screen, so his score would grow unless the pause holds the
			// run still.
			clearAndPlaceBob(200, CommonConst.CAMERA_HEIGHT / 2f, -2000);
		}
		Device.key(activity, KeyEvent.KEYCODE_MENU);
		int score = game.mScore;
		Device.waitFor(0.5);
		assertEquals("no score while paused", score, game.mScore);
		tapOn(sprite("CommonResource/buttons/normal.png"));
		assertTrue(Device.waitUntil(() -> game.mScore > score));
	}

	@Test
	public void onTheRunWhereThePlayCountIsTwoARatePromptOpensTheMarket() throws Exception {
		com.nordelio.games.common.store.io.Utils.createDir(TablePath.SHARE_PATH);
		// With the play count preset to "2;0", the next run shows the rate prompt, and ok opens
		// the market page of the game's package.
		Utils.writeFile(TablePath.SHARE_PATH + "/play_time.txt", new String[] { "2;0" });
		startRun(false);
		assertTrue(Device.waitUntil(() -> Device.dialog() != null));
		Device.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + activity.getPackageName(),
				org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	@Test
	public void withoutAnSdCardOnACurrentPlatformTheBestAndThePlayCountAreKept() throws Exception {
		// Without an SD card the play count and the best score are kept in the GAME_NAME
		// preferences, and are read back through AES1282Strings.
		withoutAnSdCardOnACurrentPlatform();
		startRun(false);
		fallToGameOver(120);
		SharedPreferences preferences = activity.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		assertEquals("1;0", OriginalDataProcess.AES1282Strings(preferences.getString("PlayTime", ""))[0]);
		assertTrue(OriginalDataProcess.AES1282Strings(preferences.getString("GameInfo", ""))[0].endsWith(";120"));
	}
}
