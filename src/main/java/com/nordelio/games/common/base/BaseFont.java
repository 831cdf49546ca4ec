/*
 * Scales the requested font size by the screen rate before the engine's font is built.
 */
package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * A font whose size follows the screen rate.
 */
public class BaseFont extends Font {
	public BaseFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pRate) {
		// For example, size 22 at rate 1.5 gives a 33-point font.
		super(pTexture, pTypeface, pSize * pRate, pAntiAlias, pColor);
	}
}
