/*
 * Robolectric tests of the global high-score list held in the activity's mHighScoreGlobalList.
 * Starting the game writes the cache and customer files and a 100-entry table, and rows cached
 * before start survive it. A confirmed 6000 game-over score comes back as rank 1. Update on the
 * Global page ranks the player's best among the rows in score order. Offline, the cached rows stay
 * shown after Update.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.ranking.HighScore;
import com.nordelio.games.common.ranking.HighScoreGlobalList;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.entity.MyRankingScene;
import com.nordelio.games.host.Device;
import com.nordelio.games.res.Const;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GlobalRankingTest extends GameRunTestCase {
	/**
	 * The tests write a leading line ahead of the rows, and the row on the second line comes back
	 * as entry 0, so the leading line is no entry.
	 */
	private static final String CACHE = TablePath.GAME_PATH + "/HighScoreGlobal.txt";

	@Test
	public void startKeepsACustomerIdMakesTheDomainAndCachesTheTop100() throws Exception {
		HighScoreGlobalList list = started().mHighScoreGlobalList;
		// 101 lines are the leading line plus the 100 entries checked at the end.
		assertEquals(101, Utils.readFile(CACHE).length);
		assertEquals(Const.CUSTOMER_ID + ";0", Utils.readFile(TablePath.SHARE_PATH + "/customer.txt")[0]);
		assertEquals(Const.CUSTOMER_ID, CommonConst.CUSTOMER_ID);
		assertEquals("the domain is there and empty", 0, list.getNubmer(0));
		assertEquals(100, list.mHighScoreGlobalTable.globalHighScore.size());
	}

	@Test
	public void aServerWithNoScoresYetLeavesTheCachedTopAsItWas() throws Exception {
		Utils.createDir(TablePath.GAME_PATH);
		Utils.writeFile(CACHE, new String[] { "0; ; ; ; ;-1", "800;Dave;nl;1;d;-1" });
		HighScoreGlobalList list = started().mHighScoreGlobalList;
		assertEquals("Dave", list.mHighScoreGlobalTable.globalHighScore.get(0).getPlayer());
		// Index 1 skips the leading line; the row written before start is still there.
		assertTrue(Utils.readFile(CACHE)[1].startsWith("800;Dave;"));
	}

	@Test
	public void aNewFirstLocalScoreIsUploadedWithItsRank() {
		startRun(false);
		fallToGameOver(6000);
		assertTrue(Device.waitUntil(() -> Device.dialog() != null));
		Device.press(AlertDialog.BUTTON_POSITIVE);
		HighScoreGlobalList list = activity.mHighScoreGlobalList;
		// getNo gives a String, hence "1"; waitUntil polls for it rather than reading it once.
		assertTrue(Device.waitUntil(() -> "1".equals(list.mHighScoreGlobalTable.mMyBest.getNo())));
		assertEquals(6000, list.getTopHighScores(1).get(0).getScore());
		assertEquals(Const.CUSTOMER_ID, list.getTopHighScores(1).get(0).getId());
	}

	@Test
	public void refreshOnTheGlobalPageUploadsTheBestAndListsTheTopInScoreOrderWithTheRank() {
		HighScoreGlobalList list = started().mHighScoreGlobalList;
		list.addHighScore(new HighScore("x", "Xena", 900, "us", "1"));
		list.addHighScore(new HighScore("y", "Yuri", 300, "ru", "2"));
		// 700 lies between 900 and 300, so the expected rows read Xena, Me, Yuri and the best's
		// rank becomes 2.
		list.mHighScoreGlobalTable.mMyBest.setHighScore(Const.CUSTOMER_ID, "?", "Me", 700, "gb", "3");
		activity.setStatus(Status.MAINMENU);
		assertTrue(Device.waitUntil(() -> sprite("textures/gameentity/samap.png") != null));
		tapOn(sprite("textures/gameentity/samap.png"));
		MyRankingScene ranking = ((ScoreDialog) Device.scene().getChildScene()).mRandkingScene;
		tapOn(text("Global"));
		assertTrue(Device.waitUntil(() -> ranking.mStatus == 1));
		tapOn(text("Update"));
		assertTrue(Device.waitUntil(() -> text("Yuri") != null));
		// A smaller y is higher on the screen, so this checks that the rows run from the highest
		// score down.
		assertTrue(text("Xena").getY() < text("Me").getY() && text("Me").getY() < text("Yuri").getY());
		assertEquals("2", list.mHighScoreGlobalTable.mMyBest.getNo());
		assertNotNull(text("700"));
	}

	@Test
	public void offlineTheGlobalPageKeepsTheCacheAndNothingBreaks() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline for this test.
		shadowOf(network).setActiveNetworkInfo(null);
		Utils.createDir(TablePath.GAME_PATH);
		Utils.writeFile(CACHE, new String[] { "0; ; ; ; ;-1", "800;Dave;nl;1;d;-1" });
		startAt(Status.MAINMENU);
		tapOn(sprite("textures/gameentity/samap.png"));
		tapOn(text("Global"));
		assertTrue(Device.waitUntil(() -> text("Dave") != null));
		tapOn(text("Update"));
		// With no state to poll for, it waits a fixed half second before checking the row.
		Device.waitFor(0.5);
		assertNotNull(text("Dave"));
	}
}
