// Stand-in for AndEngine (2010 layer era): one accelerometer reading in m/s².
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float mX;

	public AccelerometerData(final float pX, final float pY, final float pZ) {
		// Y and Z are dropped; AndEngine keeps them.
		this.mX = pX;
	}

	public float getX() {
		return this.mX;
	}
}
