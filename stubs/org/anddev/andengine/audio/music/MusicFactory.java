// Stand-in for AndEngine (2010 layer era): music from assets.
package org.anddev.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final MediaPlayer mediaPlayer = new MediaPlayer();
		final AssetFileDescriptor descriptor = pContext.getAssets().openFd(pAssetPath);
		try {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		} finally {
			descriptor.close();
		}
		mediaPlayer.prepare();
		// Unlike AndEngine, the new Music isn't added to pMusicManager.
		return new Music(mediaPlayer);
	}
}
