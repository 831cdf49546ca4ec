/*
 * Robolectric tests of the score dialog opened from the main menu: its tabs switch pages, and
 * dragging scrolls the local list within its ends.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.entity.MyRankingScene;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;
import com.nordelio.games.res.Const;

import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

public class ScoreDialogTest extends GameTestCase {
	private MyRankingScene open() {
		startAt(Status.MAINMENU);
		tapOn(sprite("textures/gameentity/samap.png"));
		return ((ScoreDialog) Device.scene().getChildScene()).mRandkingScene;
	}

	@Test
	public void localPageListsTheSeededScoresAndTabsSwitchPages() {
		MyRankingScene ranking = open();
		// mStatus is 0 on the Local page, 1 on Global and 3 on Stats.
		assertEquals(0, ranking.mStatus);
		for (int score : Const.INITIALIZE_RANKING) {
			assertNotNull("local row " + score, text(String.valueOf(score)));
		}
		tapOn(text("Global"));
		assertTrue(Device.waitUntil(() -> ranking.mStatus == 1 && text("Update") != null));
		assertNull(text(String.valueOf(Const.INITIALIZE_RANKING[0])));
		tapOn(text("Stats"));
		assertTrue(Device.waitUntil(() -> ranking.mStatus == 3 && text("Total score") != null));
		tapOn(text("Local"));
		assertTrue(Device.waitUntil(() -> ranking.mStatus == 0 && text("5000") != null));
	}

	@Test
	public void dragScrollsTheListAndStopsAtItsEnds() {
		open();
		Text first = text("5000");
		float top = first.getY();
		Device.drag(240, 450, 240, 300);
		assertEquals(top - 150, first.getY(), 1);
		for (int i = 0; i < 45; i++) {
			Device.drag(240, 450, 240, 300);
		}
		// Scrolling stops 96 rows of 60 higher, 5760; the 46 drags of 150 add up to 6900, so the
		// limit has been reached.
		float floor = top - (100 - 4) * 60;
		assertEquals(floor, first.getY(), 1);
		Device.drag(240, 300, 240, 450);
		assertEquals(floor + 150, first.getY(), 1);
		for (int i = 0; i < 45; i++) {
			Device.drag(240, 300, 240, 450);
		}
		// Dragging down 46 times, 6900 again, brings the first row back to its top and no further.
		assertEquals(top, first.getY(), 1);
	}
}
