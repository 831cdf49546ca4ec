/*
 * Robolectric tests of the main menu: a decoration sprite moves by itself, the arrow slides the
 * button column up and back, the music button stops and restarts the background music, the back
 * key asks before finishing, and the scores sprite opens and closes the score dialog.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class MainMenuSceneTest extends GameTestCase {
	/**
	 * Sprites are found by their texture's asset path.
	 */
	private static final String ARROW = "CommonResource/buttons/arrow.png";
	private static final String MUSIC = "CommonResource/buttons/music.png";

	@Test
	public void decorationMovesOverTime() {
		startAt(Status.MAINMENU);
		Sprite bug = sprite("textures/gameentity/bugmap.png");
		float x = bug.getX(), y = bug.getY();
		// Passes once either coordinate differs from where it started.
		assertTrue(Device.waitUntil(() -> bug.getX() != x || bug.getY() != y));
	}

	@Test
	public void arrowOpensAndClosesTheColumn() {
		startAt(Status.MAINMENU);
		Sprite arrow = sprite(ARROW);
		float closedY = arrow.getY(), musicY = sprite(MUSIC).getY();
		tapOn(arrow);
		// Opening moves the arrow up, to a smaller y, and shows its tile 1.
		assertTrue(Device.waitUntil(() -> arrow.getY() < closedY && ((AnimatedSprite) arrow).getCurrentTileIndex() == 1));
		// A y below CAMERA_HEIGHT puts the music button's top edge on screen, and it has risen
		// from where it was when closed.
		assertTrue(sprite(MUSIC).getY() < CommonConst.CAMERA_HEIGHT && sprite(MUSIC).getY() < musicY);
		tapOn(arrow);
		// Exact equality: closing brings the arrow back to its first y.
		assertTrue(Device.waitUntil(() -> arrow.getY() == closedY));
	}

	@Test
	public void musicButtonTogglesTheMusic() {
		// The music button moves with the column, so the column is opened first.
		openTheColumn();
		AnimatedSprite music = (AnimatedSprite) sprite(MUSIC);
		assertTrue(activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
		tapOn(music);
		// GAME_MUSIC_ON is a global flag; the button's tile must also switch to the music-off
		// start index.
		assertTrue(Device.waitUntil(() -> !CommonConst.GAME_MUSIC_ON && music.getCurrentTileIndex() == activity.commonResource.mNormal_MusicOff_Start_Index));
		assertFalse(activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
		tapOn(music);
		assertTrue(Device.waitUntil(() -> CommonConst.GAME_MUSIC_ON && music.getCurrentTileIndex() == activity.commonResource.mNormal_MusicOn_Start_Index));
		assertTrue(activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		startAt(Status.MAINMENU);
		Device.key(activity, KeyEvent.KEYCODE_BACK);
		assertNotNull(Device.dialog());
		Device.press(android.app.AlertDialog.BUTTON_NEGATIVE);
		// The negative button closes the dialog and leaves the activity running.
		assertNull(Device.dialog());
		assertFalse(activity.isFinishing());
		Device.key(activity, KeyEvent.KEYCODE_BACK);
		Device.press(android.app.AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scoresButtonOpensTheScoreDialogAndItsCloseReturns() {
		startAt(Status.MAINMENU);
		tapOn(sprite("textures/gameentity/samap.png"));
		assertTrue(Device.scene().getChildScene() instanceof ScoreDialog);
		tapOn(sprite("textures/gameentity/menumap.png"));
		assertEquals(null, Device.scene().getChildScene());
	}
}
