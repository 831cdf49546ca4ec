// Stand-in for AndEngine (2010 layer era): gives new particles a random rotation.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class RotationInitializer implements IParticleInitializer {
	private final float mMin, mMax;

	public RotationInitializer(final float pMin, final float pMax) {
		this.mMin = pMin;
		this.mMax = pMax;
	}

	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setRotation(MathUtils.random(this.mMin, this.mMax));
	}
}
