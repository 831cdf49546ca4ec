/*
 * A particle system that draws repeated firework bursts of mNumParticles particles each. Its
 * initializer counts the particles it sets up. Each group of mNumParticles shares one explosion
 * centre, the first at the constructor point and each later one at a random point, and speeds
 * within a group fall by incr for each particle.
 */
package com.nordelio.games.entity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Fireworks extends ParticleSystem {

	public float mDecelPercent = 0.75f;
	public double mInitVel = 200;
	private double mSpreading = 135;
	Random mGenerator = new Random();
	public double vel = mInitVel;
	public double incr;
	public int mNumParticles;
	public int mNumParticlesPlusOne;
	public int mCurrentParticleIndex;
	public float mExplosionX;
	public float mExplosionY;
	public int mCameraWidth;
	public int mCameraHeight;

	public Fireworks(float fX, float fY, TextureRegion textureRegion, int iNumParticles, int iCameraWidth, int iCameraHeight) {
		super(fX, fY, 0, 0, iNumParticles * 8, iNumParticles * 8, iNumParticles, textureRegion);
		// Speed step per particle: with 100 particles incr is 1.35, so speeds in a burst run from
		// 198.65 down to 65.
		incr = mSpreading / iNumParticles;
		mNumParticles = iNumParticles;
		mNumParticlesPlusOne = mNumParticles + 1;
		mCurrentParticleIndex = 0;
		mExplosionX = fX;
		mExplosionY = fY;
		mCameraWidth = iCameraWidth;
		mCameraHeight = iCameraHeight;
		// Additive blending makes overlapping particles brighter.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		this.addParticleModifier(new ScaleModifier(5f, 0.9f, 0f, 1.3f));
		this.addParticleModifier(new ExpireModifier(8f));
		// Particles shrink from scale 5 to 0.9 during their first 1.3 s, fade out between 3 s and
		// 8 s, and expire at 8 s.
		this.addParticleModifier(new AlphaModifier(1f, 0f, 3f, 8f));
		this.addParticleInitializer(new IParticleInitializer() {
			public void onInitializeParticle(Particle pParticle) {

				int ang = mGenerator.nextInt(359);
				mCurrentParticleIndex++;

				// An index of count plus one starts a new burst. Because nextInt needs a positive
				// bound, both camera sizes must exceed 250, and the new centre falls between 250
				// and that size.
				if (mCurrentParticleIndex == mNumParticlesPlusOne) {
					vel = mInitVel;
					mExplosionX = mGenerator.nextInt(mCameraWidth - 250) + 250;
					mExplosionY = mGenerator.nextInt(mCameraHeight - 250) + 250;
					mCurrentParticleIndex = 1;
				}
				vel -= incr;

				pParticle.setPosition(mExplosionX, mExplosionY);

				float fVelocityX = (float) (Math.cos(Math.toRadians(ang)) * vel);
				float fVelocityY = (float) (Math.sin(Math.toRadians(ang)) * vel);

				pParticle.setVelocity(fVelocityX, fVelocityY);
				float fVelXopposite = TogglePosNeg(fVelocityX);
				float fVelYopposite = TogglePosNeg(fVelocityY);
				// The acceleration is minus three quarters of the velocity, so each particle slows
				// along its line of flight.
				pParticle.setAcceleration(mDecelPercent * fVelXopposite, mDecelPercent * fVelYopposite);
			}

			private float TogglePosNeg(float fInputNumber) {
				return fInputNumber - (2 * fInputNumber);
			}
		});
	}

}
