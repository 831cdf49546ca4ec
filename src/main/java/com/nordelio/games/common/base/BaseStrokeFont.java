/*
 * Defines an outlined font type that, like BaseFont, scales its size by the screen rate.
 */
package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * An outlined font; the port loads none.
 */
public class BaseStrokeFont extends BaseFont {
	public BaseStrokeFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pRate) {
		// pSize is passed on unscaled because BaseFont multiplies it by pRate; scaling it here as
		// well would apply the rate twice.
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor, pRate);
	}
}
