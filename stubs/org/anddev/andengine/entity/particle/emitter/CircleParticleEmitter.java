// Stand-in for AndEngine (2010 layer era): particles start inside a circle.
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends BaseParticleEmitter {
	/**
	 * The radius is dropped here; AndEngine's emitter places particles inside it.
	 */
	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
	}
}
