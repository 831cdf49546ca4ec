// Stand-in for AndEngine (2010 layer era): moves one value of a particle between two of its ages.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseSingleValueSpanModifier implements IParticleModifier {
	private final float mFrom, mTo, mFromTime, mToTime;

	public BaseSingleValueSpanModifier(final float pFrom, final float pTo, final float pFromTime, final float pToTime) {
		this.mFrom = pFrom;
		this.mTo = pTo;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	public void onInitializeParticle(final Particle pParticle) {
		this.onSetValue(pParticle, this.mFrom);
	}

	public void onUpdateParticle(final Particle pParticle) {
		final float age = pParticle.getLifeTime();
		if(age > this.mFromTime && age < this.mToTime) {
			this.onSetValue(pParticle, this.mFrom + (this.mTo - this.mFrom) * (age - this.mFromTime) / (this.mToTime - this.mFromTime));
		}
	}

	protected abstract void onSetValue(Particle pParticle, float pValue);
}
