/*
 * Checks the start-up logos: the game's own logo first, then each partner logo held for its share
 * of the time, then the promotion screen. It also checks that a company server which takes the
 * connection but never replies still lets the start move on to the main menu, where the scores
 * button opens the ranking.
 */
package com.nordelio.games.common.scene;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;
import com.nordelio.games.res.Const;

import java.net.ServerSocket;

import org.junit.Test;

public class LogoSceneTest extends GameTestCase {
	@Test
	public void ownLogoThenEachPartnerLogoForItsShareThenThePromotionScreen() {
		activity = Device.start();
		assertNotNull(sprite("CommonResource/logo/logo_self.png"));
		assertTrue(Device.waitUntil(() -> sprite("CommonResource/logo/partner/partner_01.png") != null));
		long shown = System.currentTimeMillis();
		assertTrue(Device.waitUntil(() -> sprite("CommonResource/logo/partner/partner_02.png") != null));
		assertTrue("the first partner logo is held for its share of the time", System.currentTimeMillis() - shown > 1500);
		assertTrue(Device.waitUntil(() -> activity.getStatus() == F2FGameActivity.Status.PROMOTION));
	}

	@Test
	public void aCompanyServerThatNeverAnswersLeavesTheLogoForTheMainMenuWhoseScoresOpen() throws Exception {
		// Port 0 picks a free port. The socket accepts connections into its backlog but never
		// answers them, and it is closed when the try block ends.
		try (ServerSocket silent = new ServerSocket(0)) {
			CommonPortConst.F2FServerUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
			activity = Device.start();
			assertTrue(Device.waitUntil(() -> activity.getStatus() == F2FGameActivity.Status.MAINMENU && sprite("textures/gameentity/samap.png") != null));
			tapOn(sprite("textures/gameentity/samap.png"));
			assertTrue(Device.waitUntil(() -> text(String.valueOf(Const.INITIALIZE_RANKING[0])) != null));
		}
	}
}
