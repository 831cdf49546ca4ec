// Stand-in for AndEngine (2010 layer era): changes a particle's scale between two of its ages.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ScaleModifier extends BaseSingleValueSpanModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		super(pFromScale, pToScale, pFromTime, pToTime);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pValue) {
		pParticle.setScale(pValue);
	}
}
