// Stand-in for AndEngine (2010 layer era): a polyline for PathModifier.
package org.anddev.andengine.util;

public class Path {
	private final float[] mCoordinatesX;
	private final float[] mCoordinatesY;

	public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
		this.mCoordinatesX = pCoordinatesX;
		this.mCoordinatesY = pCoordinatesY;
	}

	public float[] getCoordinatesX() {
		return this.mCoordinatesX;
	}

	public float[] getCoordinatesY() {
		return this.mCoordinatesY;
	}

	public float getLength() {
		float length = 0;
		for(int i = 1; i < this.mCoordinatesX.length; i++) {
			length += (float) Math.hypot(this.mCoordinatesX[i] - this.mCoordinatesX[i - 1], this.mCoordinatesY[i] - this.mCoordinatesY[i - 1]);
		}
		return length;
	}
}
