// Stand-in for AndEngine (2010 layer era): sounds from assets.
package org.anddev.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final AssetFileDescriptor descriptor = pContext.getAssets().openFd(pAssetPath);
		try {
			// Unlike AndEngine, the new Sound isn't added to pSoundManager.
			return new Sound(pSoundManager, pSoundManager.mSoundPool.load(descriptor, 1));
		} finally {
			descriptor.close();
		}
	}
}
