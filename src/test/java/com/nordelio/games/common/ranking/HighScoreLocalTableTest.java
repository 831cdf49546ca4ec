/*
 * Checks the local high-score table three ways: the seeded file the start writes on the SD card,
 * where a new score lands among the hundred rows, and, with no SD card, the copy kept in the
 * shared preferences that a fresh list reads back. Each test starts the game through Device and
 * then reads or drives the table held by the activity's local list.
 */
package com.nordelio.games.common.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;
import com.nordelio.games.res.Const;

import org.junit.Test;

public class HighScoreLocalTableTest extends GameTestCase {
	@Test
	public void withAnSdCardTheSeededTableIsAFileOfLastRecordAndAHundredRows() throws Exception {
		activity = Device.start();
		String[] lines = Utils.readFile(TablePath.GAME_PATH + "/HighScoreLocal.txt");
		// One line for the last record plus one per row, 100 rows in all; lines[1] is the top row,
		// which begins with the first seeded score.
		assertEquals(101, lines.length);
		assertTrue(lines[1].startsWith(Const.INITIALIZE_RANKING[0] + ";Player;"));
	}

	@Test
	public void aScoreTakesTheFirstPlaceItBeatsPushingTheRestDownAndTheLastOut() {
		activity = Device.start();
		HighScoreLocalTable table = activity.mHighScoreLocalList.mHighScoreLocalTable;
		assertEquals(2, com.nordelio.games.common.Utils.checkInTop(activity, 3500));
		assertEquals(-1, com.nordelio.games.common.Utils.checkInTop(activity, 0));
		assertEquals(2, com.nordelio.games.common.Utils.checkAddToRankingList(activity, "Bo", 3500, "us"));
		assertEquals("Bo", table.localHighScore.get(2).getPlayer());
		assertEquals(3000, table.localHighScore.get(3).getScore());
		// Rescores the rows from 1000 down to 901, so row 98 holds 902 and row 99 holds 901.
		for (int i = 0; i < 100; i++) {
			table.localHighScore.get(i).setScore(1000 - i);
		}
		// A score equal to the last row's 901 does not count as a top score.
		assertFalse(table.checkIsTopScore(901));
		// 902 beats only the last row, so it takes place 99, and the blank name is stored as
		// Anonymous.
		assertEquals(99, table.addTopValue(" ", 902, "us", 1L, "id", "99"));
		assertEquals("Anonymous", table.localHighScore.get(99).getPlayer());
		// 5000 goes first and every row moves down one: the old 1000 is now second, row 98's 902
		// becomes row 99, and the 902 just added there drops out.
		assertEquals(0, table.addTopValue("Cy", 5000, "us", 1L, "id", "0"));
		assertEquals(1000, table.localHighScore.get(1).getScore());
		assertEquals(902, table.localHighScore.get(99).getScore());
	}

	@Test
	public void withoutAnSdCardOnACurrentPlatformTheTablesAreKeptAes128InThePreferencesAndReadBack() {
		withoutAnSdCardOnACurrentPlatform();
		activity = started();
		SharedPreferences preferences = activity.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		String stored = preferences.getString("HighScoreLocal", "");
		assertFalse(stored.isEmpty());
		assertFalse(stored.contains("Player"));
		// the start's loading of the global list writes its cache; an earlier test's loading may end first
		assertTrue(Device.waitUntil(() -> !preferences.getString("HighScoreGlobal", "").isEmpty()));
		assertFalse(preferences.getString("Customer", "").isEmpty());
		// A new list built on the same activity reads the stored preferences back into seeded
		// rows.
		HighScoreLocalList again = new HighScoreLocalList(activity);
		again.initalize();
		assertEquals(Const.INITIALIZE_RANKING[0], again.mHighScoreLocalTable.localHighScore.get(0).getScore());
		assertEquals("Player", again.mHighScoreLocalTable.localHighScore.get(4).getPlayer());
	}
}
