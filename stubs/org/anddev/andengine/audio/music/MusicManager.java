// Stand-in for AndEngine (2010 layer era): the loaded music.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
