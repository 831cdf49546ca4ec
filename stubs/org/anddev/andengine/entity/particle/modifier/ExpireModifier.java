// Stand-in for AndEngine (2010 layer era): a particle dies after a random lifetime between two bounds.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class ExpireModifier implements IParticleModifier {
	private final float mMinLifeTime, mMaxLifeTime;

	public ExpireModifier(final float pLifeTime) {
		this(pLifeTime, pLifeTime);
	}

	public ExpireModifier(final float pMinLifeTime, final float pMaxLifeTime) {
		this.mMinLifeTime = pMinLifeTime;
		this.mMaxLifeTime = pMaxLifeTime;
	}

	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setDeathTime(MathUtils.random(this.mMinLifeTime, this.mMaxLifeTime));
	}

	public void onUpdateParticle(final Particle pParticle) {
	}
}
