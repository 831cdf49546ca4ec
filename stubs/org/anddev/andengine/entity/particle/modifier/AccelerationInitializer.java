// Stand-in for AndEngine (2010 layer era): gives new particles an acceleration.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AccelerationInitializer implements IParticleInitializer {
	private final float mX, mY;

	public AccelerationInitializer(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setAcceleration(this.mX, this.mY);
	}
}
