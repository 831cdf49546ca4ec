// Stand-in for AndEngine (2010 layer era): where particles start.
package org.anddev.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter {
	protected float mCenterX, mCenterY;

	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
