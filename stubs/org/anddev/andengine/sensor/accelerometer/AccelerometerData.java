// Stand-in for AndEngine (2010 layer era): one accelerometer reading in m/s².
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float mX, mY, mZ;

	public AccelerometerData(final float pX, final float pY, final float pZ) {
		this.mX = pX;
		this.mY = pY;
		this.mZ = pZ;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getZ() {
		return this.mZ;
	}
}
