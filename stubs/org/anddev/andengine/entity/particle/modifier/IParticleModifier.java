// Stand-in for AndEngine (2010 layer era): changes a particle while it lives.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleModifier extends IParticleInitializer {
	void onUpdateParticle(Particle pParticle);
}
