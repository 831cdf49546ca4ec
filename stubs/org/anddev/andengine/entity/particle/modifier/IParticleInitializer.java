// Stand-in for AndEngine (2010 layer era): sets up a new particle.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	void onInitializeParticle(Particle pParticle);
}
