// Stand-in for AndEngine (2010 layer era): places image assets on textures. The size of a region is read
// from the PNG header of its asset.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.util.StreamUtils;

public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Any prefix is accepted here; AndEngine throws unless the base path is empty or ends with a
	 * slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = place(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = place(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] place(final Texture pTexture, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final String path = sAssetBasePath + pAssetPath;
		InputStream in = null;
		try {
			in = pContext.getAssets().open(path);
			final DataInputStream data = new DataInputStream(in);
			// Skips the PNG signature and IHDR chunk header to reach width and height; AndEngine
			// measures assets with BitmapFactory instead.
			data.skipBytes(16);
			final int[] size = { data.readInt(), data.readInt() };
			if(pX + size[0] > pTexture.getWidth() || pY + size[1] > pTexture.getHeight()) {
				throw new IllegalArgumentException(path + " does not fit its texture at " + pX + "," + pY);
			}
			pTexture.setSource(pX, pY, path);
			return size;
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + path, e);
		} finally {
			StreamUtils.closeStream(in);
		}
	}
}
