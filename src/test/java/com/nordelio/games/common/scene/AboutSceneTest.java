/*
 * Opens the about panel from the menu column and checks three things: its text scrolls up on its
 * own, a downward drag moves it back down, and a tap low on the screen closes the child scene.
 */
package com.nordelio.games.common.scene;

import static org.junit.Assert.assertTrue;

import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;

import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

public class AboutSceneTest extends GameTestCase {
	@Test
	public void aboutPanelScrollsItsTextDragsAndClosesOnAPressBelow() {
		openTheColumn();
		tapOn(sprite("CommonResource/buttons/normal.png"));
		assertTrue(Device.waitUntil(() -> Device.scene().getChildScene() instanceof AboutScene && text("About") != null));
		Text title = text("About");
		float y = title.getY();
		assertTrue("the text scrolls by itself", Device.waitUntil(() -> title.getY() < y));
		Device.drag(240, 100, 240, 300);
		assertTrue("a drag moves the text", title.getY() > y);
		Device.tap(240, 700);
		assertTrue(Device.waitUntil(() -> Device.scene().getChildScene() == null));
	}
}
