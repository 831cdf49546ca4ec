/*
 * Robolectric tests of the promotion screen shown after the logo. They cover scrolling the game
 * icons with arrows and drags, opening and logging a game's store page, APK downloads that the
 * service queues and fetches from a local server, the share buttons, and showing the list when
 * servers are silent or down. Every test starts the device through afterTheLogo and waits on scene
 * flags or tables, because drawing and the service run asynchronously.
 */
package com.nordelio.games.common.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.service.DownloadInfo;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PromotionSceneTest extends GameTestCase {
	private static final String ICON = "CommonResource/promotion/icon_0";

	/**
	 * Waits for the promotion status and for the scene to report its drawing finished, so icon
	 * positions are settled before a test reads them.
	 */
	private PromotionScene afterTheLogo() {
		activity = Device.start();
		assertTrue(Device.waitUntil(() -> activity.getStatus() == Status.PROMOTION && ((PromotionScene) Device.scene()).isDrawFinsh));
		return (PromotionScene) Device.scene();
	}

	@Test
	public void theListedGamesShowAfterTheLogoArrowsAndDragsScrollAndSkipGoesOn() {
		PromotionScene promotion = afterTheLogo();
		// Four games are listed, and the third icon starts in the centre slot.
		assertEquals(4, promotion.promotionList.size());
		Sprite third = sprite(ICON + "3.png");
		assertEquals(promotion.centerValue, third.getX(), 1);
		// The left arrow moves the third icon to the middle-left slot, and a 120 px drag to the
		// right brings it back to the centre.
		tapOn(sprite("CommonResource/promotion/left.png"));
		assertTrue(Device.waitUntil(() -> Math.abs(third.getX() - promotion.midLeftValue) < 1));
		Device.drag(200, 400, 320, 400);
		assertTrue(Device.waitUntil(() -> Math.abs(third.getX() - promotion.centerValue) < 1));
		tapOn(sprite("CommonResource/promotion/skip.png"));
		assertTrue(Device.waitUntil(() -> activity.getStatus() == Status.MAINMENU));
	}

	@Test
	public void theCentredGameOpensItsStorePageAndIsRecordedAnOtherOneScrollsToTheCentre() throws Exception {
		PromotionScene promotion = afterTheLogo();
		Sprite first = sprite(ICON + "1.png");
		// Tapping an icon that is not centred only scrolls it to the centre.
		tapOn(first);
		assertTrue(Device.waitUntil(() -> Math.abs(first.getX() - promotion.centerValue) < 1));
		// The service is turned off only around the download tap, and finally turns it back on
		// even if the tap throws.
		CommonPortConst.isStartF2FService = false;
		try {
			tapOn(sprite("CommonResource/promotion/download.png"));
		} finally {
			CommonPortConst.isStartF2FService = true;
		}
		assertEquals("market://details?id=com.example.skyrace", shadowOf(activity).getNextStartedActivity().getDataString());
		LogInfoTable log = new LogInfoTable();
		log.load(activity);
		// The log entry's key joins 02 with the package name.
		assertEquals("P001", log.LogInfoList.get("02com.example.skyrace").msgId);
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("Promotion_Download")));
		// Tapping the centred icon itself also starts an activity and leaves a download row for
		// P001 with status -1.
		Device.tap(first.getX() + first.getWidth() / 2, first.getY() + first.getHeight() / 2);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		DownloadInfoTable downloads = new DownloadInfoTable(activity);
		downloads.load(activity);
		assertEquals("-1", downloads.serviceInfo.get("P001").status);
	}

	@Test
	public void aChannel05GameIsDownloadedByTheServiceWhichThenOffersItsInstallAndKeepsItQueuedWhileTheFileIsMissing() throws Exception {
		// Serves a copied promotion list from a local folder; the APK is added only later, so the
		// first download attempt finds no file.
		File served = storage.newFolder("served"), list = new File(served, "promotion/BobJump_02_promotion.xml");
		list.getParentFile().mkdirs();
		Files.copy(new File("stubs/standin/f2f/promotion/BobJump_02_promotion.xml").toPath(), list.toPath());
		Device.serveF2F(served);
		PromotionScene promotion = afterTheLogo();
		runTheStartedService();
		downloadTheFourthGame(promotion);
		// With the file missing, the service logs an invalid download, keeps P004 at status 0 and
		// posts no notification.
		assertTrue(Device.waitUntil(() -> ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("Service_Invalid_Donload"))));
		assertEquals("0", download("P004").status);
		assertTrue(Device.notifications().isEmpty());

		new File(served, "apk").mkdir();
		Files.copy(new File("stubs/standin/f2f/apk/com.example.treasurehunt.apk").toPath(), new File(served, "apk/com.example.treasurehunt.apk").toPath());
		// Once the APK is served, the queued download succeeds with no further tap. It is stored
		// under the APK download path and marked 1, and a notification offers it with an intent
		// that views the file as a package archive.
		assertTrue(Device.waitUntil(() -> Device.notifications().size() == 1));
		File apk = new File(Environment.getExternalStorageDirectory(), TablePath.APK_DOWNLOAD_USE_PATH + "com.example.treasurehunt.apk");
		assertTrue(apk.isFile());
		assertEquals("1", download("P004").status);
		Intent install = shadowOf(Device.notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void aGameQueuedWhileAnotherIsFetchedIsKeptAndFetchedNext() throws Exception {
		PromotionScene promotion = afterTheLogo();
		runTheStartedService();
		// A socket that accepts but answers only when told keeps the P009 download busy while P004
		// is queued.
		try (ServerSocket slow = new ServerSocket(0)) {
			slow.setSoTimeout(30000);
			promotion.writeDownLoadApkInfo("P009", "05", "com.example.slow", "", "0", "0", "", "http://127.0.0.1:" + slow.getLocalPort() + "/slow.apk");
			try (Socket fetch = slow.accept()) {
				downloadTheFourthGame(promotion);
				assertTrue(Device.waitUntil(() -> download("P004") != null));
				BufferedReader request = new BufferedReader(new InputStreamReader(fetch.getInputStream()));
				// Reads the request headers up to the blank line before answering with a tiny
				// HTTP/1.0 body.
				while (!request.readLine().isEmpty()) {
				}
				fetch.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\napk".getBytes());
			}
		}
		// Both downloads reach status 1, so the download queued behind the slow one still ran.
		assertTrue(Device.waitUntil(() -> "1".equals(download("P009").status) && "1".equals(download("P004").status)));
	}

	/** The fourth game, of channel 05, is scrolled to the centre, and its download tapped. */
	private void downloadTheFourthGame(PromotionScene pPromotion) {
		Sprite fourth = sprite(ICON + "4.png");
		tapOn(fourth);
		assertTrue(Device.waitUntil(() -> Math.abs(fourth.getX() - pPromotion.centerValue) < 1));
		tapOn(sprite("CommonResource/promotion/download.png"));
	}

	private DownloadInfo download(String pId) {
		DownloadInfoTable downloads = new DownloadInfoTable(activity);
		downloads.load(activity);
		return downloads.serviceInfo.get(pId);
	}

	@Test
	public void theSnsButtonsOpenFacebookTwitterAndTheInviteMail() {
		afterTheLogo();
		tapOn(sprite("CommonResource/buttons/facebook.png"));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://www.facebook.com/"));
		tapOn(sprite("CommonResource/buttons/twitter.png"));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://twitter.com/"));
		tapOn(sprite("CommonResource/buttons/invite.png"));
		assertEquals(android.content.Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void aRankingServerThatNeverAnswersDoesNotHoldBackThePromotionScreen() throws Exception {
		// The ranking endpoint points at a socket that never answers, yet all four games must
		// still show.
		try (ServerSocket silent = new ServerSocket(0)) {
			CommonPortConst.SimpleDBEndpoint = "http://127.0.0.1:" + silent.getLocalPort();
			assertEquals(4, afterTheLogo().promotionList.size());
		}
	}

	@Test
	public void withTheServerDownTheCachedListShows() throws Exception {
		// Writes a one-game list where the scene looks for its cache, then stops the server so
		// only the cache can fill the list.
		File cache = new File(Environment.getExternalStorageDirectory(), TablePath.T_PROMOTION_USE_PATH + "BobJump_02_promotion.xml");
		cache.getParentFile().mkdirs();
		Files.write(cache.toPath(), "<promotion><game id=\"P009\" chanel=\"02\" /></promotion>".getBytes());
		Device.sF2FServer.stop();
		assertEquals(1, afterTheLogo().promotionList.size());
	}
}
