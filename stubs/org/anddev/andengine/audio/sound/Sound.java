// Stand-in for AndEngine (2010 layer era): a short sound played through Android's SoundPool.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		this.mStreamID = this.mSoundManager.mSoundPool.play(this.mSoundID, 1, 1, 1, 0, 1);
	}

	public void pause() {
		this.mSoundManager.mSoundPool.pause(this.mStreamID);
	}
}
