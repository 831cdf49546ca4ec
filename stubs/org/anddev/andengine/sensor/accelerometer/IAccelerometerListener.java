// Stand-in for AndEngine (2010 layer era): told of each accelerometer reading.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
