// Stand-in for AndEngine (2010 layer era): the SoundPool the sounds are loaded into.
package org.anddev.andengine.audio.sound;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	final SoundPool mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
}
