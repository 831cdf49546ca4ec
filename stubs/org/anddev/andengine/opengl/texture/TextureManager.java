// Stand-in for AndEngine (2010 layer era, with the resume() of the game's own engine build): the loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTextures = new HashSet<Texture>();

	public synchronized void loadTexture(final Texture pTexture) {
		this.mTextures.add(pTexture);
	}

	public synchronized void loadTextures(final Texture... pTextures) {
		for(final Texture texture : pTextures) {
			this.mTextures.add(texture);
		}
	}

	/**
	 * Frees nothing in GL here, unlike AndEngine.
	 */
	public synchronized void unloadTexture(final Texture pTexture) {
		this.mTextures.remove(pTexture);
	}

	/** Textures are uploaded again after the GL context came back. */
	public void reloadTextures() {
	}

	public void resume() {
	}
}
