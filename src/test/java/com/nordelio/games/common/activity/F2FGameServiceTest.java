/*
 * Robolectric tests of the background message service. Each test prepares storage, starts the
 * device, runs the started service, and then polls until message M001 shows up in the message
 * table.
 */
package com.nordelio.games.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.nordelio.games.common.service.ServiceMsgInfoTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class F2FGameServiceTest extends GameTestCase {
	@Test
	public void theServiceKeepsNewMessagesAndNotifiesAndOpeningOneOpensTheStoreAndDropsIt() throws Exception {
		Utils.createDir(TablePath.T_LOG_PATH);
		// A time 100 hours back, beyond the 72 hours the assertion below expects a message to
		// last.
		long old = System.currentTimeMillis() - 100L * 3600 * 1000;
		// Seeds the file with a -1 row and a message OLD whose last field is that old time.
		Utils.writeFile(TablePath.T_LOG_PATH + "ServiceMsgInfo.txt", new String[] { "-1;;;;;;;;;;;0", "OLD;02;g;1;1;a;;d;;;u;" + old });
		activity = Device.start();
		runTheStartedService();
		// The service works in the background, so the file is polled; a failed read counts as not
		// yet.
		assertTrue(Device.waitUntil(() -> {
			try {
				return String.join("\n", Utils.readFile(TablePath.T_LOG_PATH + "ServiceMsgInfo.txt")).contains("M001;");
			} catch (Exception e) {
				return false;
			}
		}));
		Notification notification = Device.notifications().get(0);
		assertEquals("Sky Race", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		ServiceMsgInfoTable messages = new ServiceMsgInfoTable(activity);
		messages.load(activity);
		assertTrue(messages.serviceInfo.containsKey("M001"));
		assertFalse("expired after 72 hours", messages.serviceInfo.containsKey("OLD"));

		// Sending the notification's intent starts the message activity. Built from that intent,
		// the activity must finish at once, open the store page and remove M001 from the table.
		notification.contentIntent.send();
		Intent open = shadowOf(activity).getNextStartedActivity();
		F2FMsgActivity message = Robolectric.buildActivity(F2FMsgActivity.class, open).create().get();
		assertTrue(message.isFinishing());
		assertEquals("market://details?id=com.example.skyrace", shadowOf(activity).getNextStartedActivity().getDataString());
		messages = new ServiceMsgInfoTable(activity);
		messages.load(activity);
		assertNull(messages.serviceInfo.get("M001"));
	}

	@Test
	public void withoutAnSdCardOnACurrentPlatformTheServiceKeepsTheMessagesInThePreferences() throws Exception {
		// Here the table is read through ServiceMsgInfoTable rather than the file, since the
		// messages go to the preferences.
		withoutAnSdCardOnACurrentPlatform();
		activity = Device.start();
		runTheStartedService();
		assertTrue(Device.waitUntil(() -> {
			ServiceMsgInfoTable messages = new ServiceMsgInfoTable(activity);
			messages.load(activity);
			return messages.serviceInfo.containsKey("M001");
		}));
	}
}
