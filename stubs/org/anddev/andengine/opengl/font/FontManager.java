// Stand-in for AndEngine (2010 layer era, with the resume() of the game's own engine build): the loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public synchronized void loadFont(final Font pFont) {
		this.mFonts.add(pFont);
	}

	public synchronized void loadFonts(final Font... pFonts) {
		for(final Font font : pFonts) {
			this.loadFont(font);
		}
	}

	/** Glyphs are rendered again after the GL context came back. */
	public void reloadFonts() {
	}

	public void resume() {
	}
}
