/*
 * Builds an invite e-mail whose body is the eight content strings, each followed by a newline,
 * under the title string. It is sent as a message/rfc822 send intent so a mail app takes it, after
 * logging an "Invite" event with the caller's pFrom.
 */
package com.nordelio.games.common;

import android.content.Intent;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.framework.R;

/**
 * Invites a friend by mail.
 */
public class F2FMailSender {
	/**
	 * The pFrom of the main menu, giving the action "/Mail/0".
	 */
	public static int SEND_IN_MAINMENU = 0;

	private static final int[] CONTENT = { R.string.F2FMail_Content01, R.string.F2FMail_Content02, R.string.F2FMail_Content03,
			R.string.F2FMail_Content04, R.string.F2FMail_Content05, R.string.F2FMail_Content06, R.string.F2FMail_Content07,
			R.string.F2FMail_Content08 };

	public static void setMail(F2FGameActivity pContext, int pFrom) {
		StringBuilder body = new StringBuilder();
		for (int id : CONTENT) {
			body.append(pContext.getString(id)).append("\n");
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, pContext.getString(R.string.F2FMail_Title));
		intent.putExtra(Intent.EXTRA_TEXT, body.toString());
		GoogleAnalyticsUtils.setTracker(pContext, "Invite", "/Mail/" + pFrom);
		pContext.startActivity(intent);
	}
}
