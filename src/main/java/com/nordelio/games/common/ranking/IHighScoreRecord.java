/*
 * Declares what a single ranking row provides: building its texts on a layer or scene from a
 * HighScore or plain strings, refreshing them, changing visibility, colour and column spacing, and
 * returning one element by index.
 */
package com.nordelio.games.common.ranking;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;

public abstract class IHighScoreRecord {
	public abstract void update(String pName, HighScore pHighScore);

	public abstract void setVisible(boolean pVisible);

	public abstract void create(DynamicCapacityLayer pLayer, String pName,
			float pX, float pY, Font pFont, HighScore pHighScore);

	public abstract void create(Scene pScene, int pLayerIndex, String pName,
			float pX, float pY, Font pFont, HighScore pHighScore);

	public abstract void create(Scene pScene, int pLayerIndex, float pX,
			float pY, Font pFont, String... pStrings);

	/**
	 * In HighScoreRecord, spacing set here affects only later create calls.
	 */
	public abstract void setWidthAndHeight(int[] DISTANCE_WIDTH,
			int[] DISTANCE_HEIGHT);

	public abstract void setColor(float pRed, float pGreen, float pBlue,
			float pAlpha);

	public abstract void setColor(float pRed, float pGreen, float pBlue);

	public abstract Element getElement(int pIndex);
}
