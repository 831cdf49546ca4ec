/*
 * Drives the game by hand from standard input inside Robolectric. main runs the single JUnit
 * method host through JUnitCore, so the custom runner sets up the environment, and exits with 0 or
 * 1 by the result. host prepares the storage folder and starts the game, then reads one command
 * per line, hands it to run, and prints a status line after each. run performs the input on the
 * front activity through Device, then drains what followed: an SMS, started services, new log
 * lines, and activities started in the game's own package, which it pushes on mStack. mFront,
 * mStack and mLogsShown carry state from one command to the next.
 */
package com.nordelio.games.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the game as a phone would and takes commands from standard input, one a line:
 * tap X Y, drag X1 Y1 X2 Y2, tilt X, key back|menu, text WORDS, press ok|cancel, click IDNAME,
 * open N (taps notification N), wait S, show, quit. The SD card is the folder in the system property host.storage.
 */
@RunWith(GameTestRunner.class)
public class GameHost {
	/**
	 * The activity that commands act on: Device.sActivity, or an activity of the game's package
	 * that run started above it.
	 */
	private Activity mFront;
	/**
	 * Index of the next ShadowLog entry not yet looked at, so each entry is printed at most once
	 * over the whole session.
	 */
	private int mLogsShown;
	/** The stand-ins whose log lines are printed: the SDKs of social sharing and analytics. */
	private static final java.util.Set<String> STAND_IN_TAGS = java.util.Set.of("RenRen", "GoogleAnalytics", "FlurryAgent");
	/** The activities under the front one, as Android's back stack. */
	private final java.util.ArrayDeque<ActivityController<? extends Activity>> mStack = new java.util.ArrayDeque<ActivityController<? extends Activity>>();

	public static void main(String[] pArgs) {
		org.junit.runner.Result result = new JUnitCore().run(Request.method(GameHost.class, "host"));
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println("host failed: " + failure.getTrace());
		}
		// Exit status 0 only when host finished without a failure, so a script can tell whether
		// the session broke.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void host() throws Exception {
		// Without the property the card is target/host-storage, made absolute so it does not
		// depend on later working-directory use.
		Device.prepare(new File(System.getProperty("host.storage", "target/host-storage")).getAbsoluteFile());
		mFront = Device.start();
		// The game's controller is the bottom of the stack; the pop loops stop once mFront is
		// Device.sActivity, so it is never popped.
		mStack.push(Device.sController);
		System.out.println("status: " + status());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// A blank line splits to a single empty word, which run does not know, so it is
			// reported as an unknown command.
			String[] word = line.trim().split("\\s+");
			// A missing argument or a bad number throws inside run; the error is printed, the
			// status still follows, and reading goes on.
			try {
				if (word[0].equals("quit")) {
					break;
				} else if (!run(word, line.trim())) {
					System.out.println("unknown command: " + line);
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			System.out.println("status: " + status());
		}
		Device.stop();
	}

	/**
	 * Returns false only for an unknown first word, and then none of the draining below takes
	 * place.
	 */
	private boolean run(String[] pWord, String pLine) throws Exception {
		switch (pWord[0]) {
		case "tap":
			Device.tap(mFront, Float.parseFloat(pWord[1]), Float.parseFloat(pWord[2]));
			break;
		case "drag":
			Device.drag(mFront, Float.parseFloat(pWord[1]), Float.parseFloat(pWord[2]), Float.parseFloat(pWord[3]), Float.parseFloat(pWord[4]));
			break;
		case "tilt":
			Device.tilt(Float.parseFloat(pWord[1]));
			break;
		case "key":
			// Back on an activity above the game finishes it directly and the finishing loop below
			// pops it; on the game the key goes to Device.key.
			if (mFront != Device.sActivity && pWord[1].equals("back")) {
				mFront.finish();
				Device.waitFor(0.05);
			} else {
				// Any word but menu sends back, so "key home" also sends KEYCODE_BACK.
				Device.key(mFront, pWord[1].equals("menu") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK);
			}
			break;
		// The text starts after the first five characters of the trimmed line, e.g. "text hi
		// there" sets "hi there"; it goes into the first EditText of the shown dialog.
		case "text":
			((EditText) Device.dialog().findViewById(findEditText(Device.dialog().getWindow().getDecorView()))).setText(pLine.substring(5));
			break;
		case "press":
			// Any word but ok presses the negative button.
			Device.press(pWord[1].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
			break;
		case "click":
			mFront.findViewById(mFront.getResources().getIdentifier(pWord[1], "id", mFront.getPackageName())).performClick();
			Device.waitFor(0.05);
			break;
		case "open":
			// N is a zero-based index into Device.notifications().
			Device.notifications().get(Integer.parseInt(pWord[1])).contentIntent.send();
			Device.waitFor(0.05);
			break;
		case "wait":
			Device.waitFor(Double.parseDouble(pWord[1]));
			break;
		case "show":
			// The game itself is described by Device.describe(); any other activity by its view
			// tree.
			System.out.print(mFront == Device.sActivity ? Device.describe() : Device.describe(mFront.getWindow().getDecorView(), ""));
			System.out.print(Device.describeWindows());
			break;
		default:
			return false;
		}
		// From here on the effects of every known command are drained, in this order, even after
		// show or wait.
		String sms = Device.answerSms(false);
		if (sms != null) {
			System.out.println("sms sent to " + sms + " (the carrier answers: not paid)");
		}
		Device.runStartedServices();
		java.util.List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogs();
		// The index moves past every entry, printed or not; only the listed tags are shown.
		for (; mLogsShown < logs.size(); mLogsShown++) {
			if (STAND_IN_TAGS.contains(logs.get(mLogsShown).tag)) {
				System.out.println("log " + logs.get(mLogsShown).tag + ": " + logs.get(mLogsShown).msg);
			}
		}
		for (Intent started; (started = shadowOf(mFront).getNextStartedActivity()) != null;) {
			System.out.println("started " + started + (started.getData() != null ? " data " + started.getDataString() : ""));
			// Every started intent is printed, but only those aimed at the game's own package are
			// built; others, such as a market or share intent, are only reported.
			if (started.getComponent() != null && started.getComponent().getPackageName().equals(mFront.getPackageName())) {
				// The old front is paused and stopped before the new one is set up, in the order
				// Android uses.
				mStack.peek().pause().stop();
				mStack.push(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
				mFront = mStack.peek().get();
			}
			// An activity that finished during its own setup is popped at once, and the one under
			// it is restarted and resumed.
			while (mFront != Device.sActivity && mFront.isFinishing()) {
				mStack.pop().pause().stop().destroy();
				mFront = mStack.peek().restart().resume().get();
			}
		}
		// Also covers the case with no new start, e.g. an activity finished by "key back"; several
		// finishing activities are popped in one pass.
		while (mFront != Device.sActivity && mFront.isFinishing()) {
			mStack.pop().pause().stop().destroy();
			mFront = mStack.peek().restart().resume().get();
		}
		return true;
	}

	/**
	 * Depth-first search for the first EditText; NO_ID when the tree has none.
	 */
	private static int findEditText(View pView) {
		if (pView instanceof EditText) {
			return pView.getId();
		}
		if (pView instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) pView).getChildCount(); i++) {
				int id = findEditText(((android.view.ViewGroup) pView).getChildAt(i));
				if (id != View.NO_ID) {
					return id;
				}
			}
		}
		return View.NO_ID;
	}

	/**
	 * Scenes are joined with ">" from the shown one down its child chain, e.g.
	 * "GameScene>ContextMenuScene", read under the engine's lock.
	 */
	private String status() {
		StringBuilder scenes = new StringBuilder();
		synchronized (Device.engine()) {
			for (org.anddev.andengine.entity.scene.Scene scene = Device.scene(); scene != null; scene = scene.getChildScene()) {
				scenes.append(scenes.length() == 0 ? "" : ">").append(scene.getClass().getSimpleName());
			}
		}
		return "activity=" + mFront.getClass().getSimpleName() + (mFront.isFinishing() ? "(finishing)" : "") + " status="
				+ Device.sActivity.getStatus() + " scene=" + scenes + (Device.dialog() != null ? " dialog=shown" : "");
	}
}
