// Stand-in for AndEngine (2010 layer era): an atlas that image assets are placed on. It remembers which
// asset was placed at which position, so that a region knows what it shows.
package org.anddev.andengine.opengl.texture;

import java.util.HashMap;

public class Texture {
	private final int mWidth, mHeight;
	private final HashMap<String, String> mSources = new HashMap<String, String>();

	/**
	 * The options are ignored here, unlike in AndEngine.
	 */
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void setSource(final int pX, final int pY, final String pAssetPath) {
		this.mSources.put(pX + "," + pY, pAssetPath);
	}

	public String getSource(final int pX, final int pY) {
		return this.mSources.get(pX + "," + pY);
	}
}
