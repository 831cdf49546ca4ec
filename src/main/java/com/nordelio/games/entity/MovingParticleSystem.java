/*
 * Emits textured particles at random points inside its own rectangle and keeps them in a
 * fixed-size pool that is reused rather than reallocated. Live particles always occupy the front
 * of mParticles, indices 0 to mParticlesAlive - 1. onManagedUpdate spawns new particles at the
 * current rate, runs every modifier on each live one, and swaps dead ones behind that boundary so
 * spawnParticle can reset them later. onManagedDraw draws only that live prefix. Particles created
 * after the first share the first particle's vertex buffer.
 */
package com.nordelio.games.entity;

import android.util.FloatMath;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.MathUtils;

public class MovingParticleSystem extends Rectangle {

	//=================
	// Fields
	//=================

	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	/**
	 * Kept alongside the list size and used as the loop bound. The add and remove methods change
	 * the list and this counter together.
	 */
	private int mParticleInitializerCount;

	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private int mParticleModifierCount;

	/**
	 * Pool slots start null and are filled lazily by spawnParticle. Slots at or past
	 * mParticlesAlive hold dead particles waiting for reuse.
	 */
	private final Particle[] mParticles;

	private int mParticlesAlive;
	/**
	 * Carries the fraction of a particle owed from earlier frames, so low rates still spawn
	 * particles over time.
	 */
	private float mParticlesDueToSpawn;

	private final float mMinRate;
	private final float mMaxRate;

	private final int mMaxParticles;

	private final TextureRegion mTextureRegion;

	/**
	 * Taken from the first particle ever created and handed to every later one, so all pooled
	 * particles draw with one buffer.
	 */
	private RectangleVertexBuffer mSharedParticleVertexBuffer;

	/**
	 * When false, onManagedUpdate skips spawning but still updates and retires the existing
	 * particles.
	 */
	private boolean spawningEnabled;

	//=================
	// Constructors
	//=================

	public MovingParticleSystem(final float pX, final float pY, final float pWidth, final float pHeight, final float pMinRate, final float pMaxRate, final int pMaxParticles, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);

		this.mParticles = new Particle[pMaxParticles];

		this.mMinRate = pMinRate;
		this.mMaxRate = pMaxRate;

		this.mMaxParticles = pMaxParticles;

		this.mTextureRegion = pTextureRegion;

		this.spawningEnabled = true;
	}

	//=================
	//Getter & Setter
	//=================

	public boolean isSpawningEnabled() {
		return this.spawningEnabled;
	}

	public void setSpawningEnabled(final boolean pSpawningEnabled) {
		this.spawningEnabled = pSpawningEnabled;
	}

	//=================
	// Methods
	//=================

	@Override
	protected void onPositionChanged() {

	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		final Particle[] particles = this.mParticles;
		// Draws from the last live particle down to index 0. Dead particles at or past
		// mParticlesAlive are never drawn.
		for(int i = this.mParticlesAlive - 1; i >= 0; i--) {
			particles[i].onDraw(pGL, pCamera);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if(this.spawningEnabled) {
			this.spawnParticles(pSecondsElapsed);
		}

		/* Update all particles. */
		final Particle[] particles = this.mParticles;
		final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
		final int particleModifierCountMinusOne = this.mParticleModifierCount - 1;
		// Walking downward makes the swap below work. The particle moved into slot i comes from a
		// higher index that this loop has already updated in this frame.
		for(int i = this.mParticlesAlive - 1; i >= 0; i--) {
			final Particle particle = particles[i];
			// Modifiers run before the particle's own update, in reverse order of registration.
			for(int j = particleModifierCountMinusOne; j >= 0; j--) {
				particleModifiers.get(j).onUpdateParticle(particle);
			}
			particle.onUpdate(pSecondsElapsed);
			if(particle.isDead()) {
				this.mParticlesAlive--;
				final int particlesAlive = this.mParticlesAlive;
				// Swaps the dead particle with the last live one. This shrinks the live prefix by
				// one while keeping the dead object in the pool for reuse.
				particles[i] = particles[particlesAlive];
				particles[particlesAlive] = particle;
			}
		}
	}

	 /**
	  * Returns this so calls can be chained. Each modifier is also applied once to every newly
	  * spawned particle.
	  */
	 public MovingParticleSystem addParticleModifier(final IParticleModifier pParticleModifier) {
        this.mParticleModifiers.add(pParticleModifier);
        this.mParticleModifierCount++;
        return this;
    }

    public void removeParticleModifier(final IParticleModifier pParticleModifier) {
        this.mParticleModifierCount--;
        this.mParticleModifiers.remove(pParticleModifier);
    }

	public MovingParticleSystem addParticleInitializer(final IParticleInitializer pParticleInitializer) {
        this.mParticleInitializers.add(pParticleInitializer);
        this.mParticleInitializerCount++;
        return this;
    }

    public void removeParticleInitializer(final IParticleInitializer pParticleInitializer) {
        this.mParticleInitializerCount--;
        this.mParticleInitializers.remove(pParticleInitializer);
    }

	private void spawnParticles(final float pSecondsElapsed) {
		final float currentRate = this.determineCurrentRate();

		final float newParticlesThisFrame = currentRate * pSecondsElapsed;
		this.mParticlesDueToSpawn += newParticlesThisFrame;
		// Caps spawns at the number of free pool slots. Example: a rate of 10 per second at 0.016
		// s a frame adds 0.16, so the seventh frame reaches 1.12, spawns one particle and carries
		// 0.12. Particles owed beyond the cap stay in the carry.
		final int particlesToSpawnThisFrame = Math.min(this.mMaxParticles - this.mParticlesAlive, (int) FloatMath.floor(this.mParticlesDueToSpawn));
		this.mParticlesDueToSpawn -= particlesToSpawnThisFrame;

		for(int i = 0; i < particlesToSpawnThisFrame; i++) {
			this.spawnParticle();
		}
	}

	private void spawnParticle() {
		final Particle[] particles = this.mParticles;
		final int particlesAlive = this.mParticlesAlive;

		// spawnParticles already limits the count to free slots, so this check only matters for
		// other callers.
		if(particlesAlive < this.mMaxParticles) {
			Particle particle = particles[particlesAlive];

			// Picks a random point inside the scaled rectangle at its current position, so moving
			// the system moves where new particles appear.
			final float x = this.getX() + MathUtils.RANDOM.nextFloat() * this.getWidthScaled();
			final float y = this.getY() + MathUtils.RANDOM.nextFloat() * this.getHeightScaled();

			// A non-null slot holds a previously dead particle, which is reset and moved instead
			// of allocated.
			if(particle != null) {
				particle.reset();
				particle.setPosition(x, y);
			} else {
				// A null slot at index 0 occurs only on the very first spawn, because slot 0 stays
				// filled afterwards. That particle therefore supplies the shared vertex buffer.
				if(particlesAlive == 0) {
					particle = new Particle(x, y, this.mTextureRegion);
					this.mSharedParticleVertexBuffer = particle.getVertexBuffer();
				} else {
					particle = new Particle(x, y, this.mTextureRegion, this.mSharedParticleVertexBuffer);
				}
					
				particles[particlesAlive] = particle;
			}

			// The blend functions come from the inherited shape fields, so a change on the system
			// reaches each particle when it is spawned.
			particle.setBlendFunction(this.mSourceBlendFunction, this.mDestinationBlendFunction);

			/* Initialize the particle by passing it through all initializers. */
			final ArrayList<IParticleInitializer> particleInitializers = this.mParticleInitializers;
			// Initializers run first, then each modifier's initialize hook, both in reverse order
			// of registration.
			for(int i = this.mParticleInitializerCount - 1; i >= 0; i--) {
				particleInitializers.get(i).onInitializeParticle(particle);
			}

			/* Initialize the particle by passing it through all modifiers. */
			final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
			for(int i = this.mParticleModifierCount - 1; i >= 0; i--) {
				particleModifiers.get(i).onInitializeParticle(particle);
			}

			// Incremented last, so the new particle joins the live prefix only after it is fully
			// initialized.
			this.mParticlesAlive++;
		}
	}

	private float determineCurrentRate() {
		// When min and max differ, a fresh rate between them is drawn every frame. Equal bounds
		// give a constant rate.
		return (this.mMinRate == this.mMaxRate)
			? this.mMinRate /* Just so the multiplication with a random number doesn't have to be done every time. */
			: MathUtils.RANDOM.nextFloat() * (this.mMaxRate - this.mMinRate) + this.mMinRate; 
	}
}
