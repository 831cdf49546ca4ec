// Stand-in for AndEngine (2010 layer era): texture filtering options.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * No filter or wrap settings here, unlike AndEngine.
	 */
	public static final TextureOptions DEFAULT = new TextureOptions();
}
