// Stand-in for AndEngine (2010 layer era): keeps the camera's aspect ratio on the surface.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * Keeps nothing in this stub; AndEngine's policy uses the ratio to size the surface.
	 */
	public RatioResolutionPolicy(final float pWidth, final float pHeight) {
	}
}
