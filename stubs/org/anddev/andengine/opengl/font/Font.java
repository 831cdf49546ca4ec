// Stand-in for AndEngine (2010 layer era): a font rendered into a texture. No glyphs are drawn here;
// a character is counted as 0.55 of the size wide and a line as 1.2 of the size high.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Texture mTexture;
	private final float mSize;

	/**
	 * Typeface, anti-aliasing and colour are ignored, unlike AndEngine.
	 */
	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	public int getLineHeight() {
		return Math.round(this.mSize * 1.2f);
	}

	public int getStringWidth(final String pText) {
		return Math.round(pText.length() * this.mSize * 0.55f);
	}
}
