// Stand-in for AndEngine (2010 layer era): the vertex buffers in use.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return INSTANCE;
	}

	/**
	 * Empty here; AndEngine drops the buffers it has loaded.
	 */
	public void clear() {
	}
}
