package com.nordelio.games.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * A phone's tabs: the TabActivity's tab host is the one of its layout, where Robolectric's own
 * shadow makes a bare one, and the tab host shows its tabs and their activities.
 */
@Implements(TabActivity.class)
public class PhoneTabActivity extends ShadowActivityGroup {
	/**
	 * Empty, so the framework's own TabHost code runs in place of Robolectric's stock shadow.
	 */
	@Implements(TabHost.class)
	public static class PhoneTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PhoneTabSpec {
	}

	/** A tab's activity runs in the tab, as on a phone. */
	@Implements(LocalActivityManager.class)
	public static class PhoneLocalActivityManager {
		/**
		 * One activity per tab id, kept for the life of this manager.
		 */
		private final HashMap<String, Activity> mActivities = new HashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String pId, Intent pIntent) throws ClassNotFoundException {
			// Only the first start of an id builds an activity. Later starts return the same
			// window, and the new intent is not delivered.
			Activity activity = mActivities.get(pId);
			if (activity == null) {
				// The same steps as a phone takes: create, start, post-create, resume.
				activity = Robolectric.buildActivity(Class.forName(pIntent.getComponent().getClassName()).asSubclass(Activity.class), pIntent)
						.create().start().postCreate(null).resume().get();
				mActivities.put(pId, activity);
			}
			return activity.getWindow();
		}
	}
}
