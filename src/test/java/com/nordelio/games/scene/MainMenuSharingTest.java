/*
 * Robolectric tests of the main menu's sharing buttons, checked through what they log, the intents
 * they start and the toast they show. RenRen gets the client keys and a share picture, Facebook
 * and Twitter open share pages for the game's link, and invite opens a mail unless invites are
 * switched off.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.framework.R;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainMenuSharingTest extends GameTestCase {
	private static final String BUTTONS = "CommonResource/buttons/";

	@Test
	public void renRenPublishesTheShareContentWithTheShareIcon() {
		startAt(Status.MAINMENU);
		tapOn(sprite(BUTTONS + "renren.png"));
		// The RMConnectCenter stub logs the keys passed to setClientInfo as the first RenRen
		// entry; the photo upload is the second.
		assertTrue(ShadowLog.getLogsForTag("RenRen").get(0).msg.contains("client RENREN_API_KEY app RENREN_APP_ID"));
		String upload = ShadowLog.getLogsForTag("RenRen").get(1).msg;
		// The byte count must start with a nonzero digit, so the share picture was written and is
		// not empty.
		assertTrue(upload, upload.matches("upload photo .*/share_tmp/share.png \\([1-9]\\d* bytes\\) content \"Playing now: a jumping game. "
				+ "Get Bob Jump and jump with me. Have fun!\" link http://example.com/bobjump"));
	}

	@Test
	public void facebookAndTwitterOpenTheGamesPage() {
		openTheColumn();
		tapOn(sprite(BUTTONS + "facebook.png"));
		assertEquals("http://www.facebook.com/sharer.php?u=http%3A%2F%2Fexample.com%2Fbobjump", shadowOf(activity).getNextStartedActivity().getDataString());
		tapOn(sprite(BUTTONS + "twitter.png"));
		Intent twitter = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals("http://twitter.com/share?url=http%3A%2F%2Fexample.com%2Fbobjump", twitter.getDataString());
	}

	@Test
	public void inviteOpensTheMailAppUnlessInvitesAreClosed() {
		openTheColumn();
		tapOn(sprite(BUTTONS + "invite.png"));
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(activity.getString(R.string.F2FMail_Title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.F2FMail_Content07)));
		// ENABLE_INVITE_FRIEND is static, so finally restores it for the tests that run after.
		CommonConst.ENABLE_INVITE_FRIEND = false;
		try {
			tapOn(sprite(BUTTONS + "invite.png"));
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertEquals(activity.getString(R.string.Enough_to_invite), ShadowToast.getTextOfLatestToast());
		} finally {
			CommonConst.ENABLE_INVITE_FRIEND = true;
		}
	}
}
