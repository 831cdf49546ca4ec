// Stand-in for AndEngine (2010 layer era): a music track played through Android's MediaPlayer.
package org.anddev.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
	private final MediaPlayer mMediaPlayer;

	Music(final MediaPlayer pMediaPlayer) {
		this.mMediaPlayer = pMediaPlayer;
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public void play() {
		this.mMediaPlayer.start();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}

	public void seekTo(final int pMilliseconds) {
		this.mMediaPlayer.seekTo(pMilliseconds);
	}

	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}
}
