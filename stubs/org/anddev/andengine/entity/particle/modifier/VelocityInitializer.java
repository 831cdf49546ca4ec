// Stand-in for AndEngine (2010 layer era): gives new particles a random velocity.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class VelocityInitializer implements IParticleInitializer {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		this.mMinX = pMinX;
		this.mMaxX = pMaxX;
		this.mMinY = pMinY;
		this.mMaxY = pMaxY;
	}

	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setVelocity(MathUtils.random(this.mMinX, this.mMaxX), MathUtils.random(this.mMinY, this.mMaxY));
	}
}
