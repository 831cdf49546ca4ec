/*
 * Declares a list of ranking rows: building it from a score list, making each row, refreshing the
 * texts, toggling visibility and scrolling by a vertical step.
 */
package com.nordelio.games.common.ranking;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;

public abstract class IHighScoreRecords {
	public abstract void create(Scene pScene, int pLayerIndex,
			int pCount4PerPage, Font pFont, float pDistanceY,
			ArrayList<HighScore> pHighScoreList, float pX, float pY);

	public abstract IHighScoreRecord createHighScoreRecord();

	public abstract void reloadGlobalHighScore(
			ArrayList<HighScore> pHighScoreList);

	public abstract void setVisible(boolean pVisible);

	public abstract void checkMove(float pY);
}
