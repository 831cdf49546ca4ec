package com.nordelio.games.common.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PromotionSceneTest extends GameTestCase {
	private static final String ICON = "CommonResource/promotion/icon_0";

	private PromotionScene afterTheLogo() {
		activity = Device.start();
		assertTrue(Device.waitUntil(() -> activity.getStatus() == Status.PROMOTION && ((PromotionScene) Device.scene()).isDrawFinsh));
		return (PromotionScene) Device.scene();
	}

	@Test
	public void theListedGamesShowAfterTheLogoArrowsAndDragsScrollAndSkipGoesOn() {
		PromotionScene promotion = afterTheLogo();
		assertEquals(3, promotion.promotionList.size());
		Sprite second = sprite(ICON + "2.png");
		assertEquals(promotion.centerValue, second.getX(), 1);
		tapOn(sprite("CommonResource/promotion/left.png"));
		assertTrue(Device.waitUntil(() -> Math.abs(second.getX() - promotion.midLeftValue) < 1));
		Device.drag(200, 400, 320, 400);
		assertTrue(Device.waitUntil(() -> Math.abs(second.getX() - promotion.centerValue) < 1));
		tapOn(sprite("CommonResource/promotion/skip.png"));
		assertTrue(Device.waitUntil(() -> activity.getStatus() == Status.MAINMENU));
	}

	@Test
	public void theCentredGameOpensItsStorePageAndIsRecordedAnOtherOneScrollsToTheCentre() throws Exception {
		PromotionScene promotion = afterTheLogo();
		Sprite first = sprite(ICON + "1.png");
		tapOn(first);
		assertTrue(Device.waitUntil(() -> Math.abs(first.getX() - promotion.centerValue) < 1));
		CommonPortConst.isStartF2FService = false;
		tapOn(sprite("CommonResource/promotion/download.png"));
		assertEquals("market://details?id=com.example.skyrace", shadowOf(activity).getNextStartedActivity().getDataString());
		LogInfoTable log = new LogInfoTable();
		log.load(activity);
		assertEquals("P001", log.LogInfoList.get("02com.example.skyrace").msgId);
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("Promotion_Download")));
		CommonPortConst.isStartF2FService = true;
		Device.tap(first.getX() + first.getWidth() / 2, first.getY() + first.getHeight() / 2);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		DownloadInfoTable downloads = new DownloadInfoTable(activity);
		downloads.load(activity);
		assertEquals("-1", downloads.serviceInfo.get("P001").status);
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
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
			CommonPortConst.SimpleDBEndpoint = "http://127.0.0.1:" + silent.getLocalPort();
			assertEquals(3, afterTheLogo().promotionList.size());
		}
	}

	@Test
	public void withTheServerDownTheCachedListShows() throws Exception {
		java.io.File cache = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
				com.nordelio.games.common.store.data.TablePath.T_PROMOTION_USE_PATH + "BobJump_02_promotion.xml");
		cache.getParentFile().mkdirs();
		java.nio.file.Files.write(cache.toPath(), "<promotion><game id=\"P009\" chanel=\"02\" /></promotion>".getBytes());
		Device.sF2FServer.stop();
		assertEquals(1, afterTheLogo().promotionList.size());
	}
}
