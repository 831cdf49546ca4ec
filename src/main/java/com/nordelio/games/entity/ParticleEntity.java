/*
 * Wraps one MovingParticleSystem used as a moving effect. Each iniMoveParticle overload builds it
 * at the origin with a spawn-rate range, a particle cap and additive blending, adds it to a scene
 * layer and leaves spawning off. setColorInitializer and setMovingParticleSystem then turn
 * spawning on or off, setMovingEmitterCenter moves the system, and clearParticle resets it. All of
 * these need iniMoveParticle to have run first.
 */
package com.nordelio.games.entity;

import javax.microedition.khronos.opengles.GL10;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AccelerationInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleEntity 
{
	public BaseParticleEmitter[] superEmitter;
	public ParticleSystem[] superParticle;
	public MovingParticleSystem movingParticleSystem;
	public VelocityInitializer veloctiyInitializer;
	public AccelerationInitializer accelerInitializer;
	public ColorInitializer colorInitializer; 
	/**
	 * Type last passed to setColorInitializer; -1 means none, and a repeat of the same type is
	 * skipped.
	 */
	public int lastPropsType;
	
	public ParticleEntity()
	{
		super();
		lastPropsType = -1;
	}
	
	public void clearParticle()
	{
		movingParticleSystem.reset();
	}
	
	
	public void iniMoveParticle(GameScene pScene, TextureRegion pMoveRegion, int layerIndex, float pMinRate, float pMaxRate, int pMaxParticles)
	{
		
		movingParticleSystem = new MovingParticleSystem(0,0,0,0,pMinRate, pMaxRate, pMaxParticles ,pMoveRegion);
		// GL_ONE as the destination factor adds particle colors onto whatever is behind them.
		movingParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);  
		ColorInitializer colorInitial = new ColorInitializer(0, 0.68235296f, 0.6862745f);
		// Particles shrink from 1.2 to 0.5 times the scale constant over their first half second,
		// and each one expires after 1.5 seconds.
		ScaleModifier scaleModifier = new ScaleModifier(
				1.2f * CommonConst.RALE_SAMALL_VALUE,
				0.5f * CommonConst.RALE_SAMALL_VALUE, 
				0, 0.5f);
		// Velocities are drawn from -10 to 25 on x and from -10 to 80 on y.
		movingParticleSystem.addParticleInitializer(new VelocityInitializer(-10, 25, -10, 80))
		.addParticleInitializer(colorInitial)
		.addParticleModifier(scaleModifier)
		.addParticleInitializer(new RotationInitializer(0, 360))
		.addParticleInitializer(colorInitial)
		.addParticleModifier(new ExpireModifier(1.5f));
		movingParticleSystem.setSpawningEnabled(false);
		
		pScene.getLayer(layerIndex).addEntity(movingParticleSystem);
	}
	
	public void iniMoveParticle(GameScene pScene, TextureRegion pMoveRegion, int layerIndex, float pMinRate, float pMaxRate, int pMaxParticles, ColorInitializer colorInitial, ScaleModifier scaleModifier, VelocityInitializer velocityInitial)
	{
		movingParticleSystem = new MovingParticleSystem(0,0,0,0,pMinRate, pMaxRate, pMaxParticles ,pMoveRegion);
		// With a null colorInitial, no color initializer is added; the velocity and scale objects
		// are used as passed.
		if(colorInitial == null)
		{
			movingParticleSystem.addParticleInitializer(velocityInitial)
			.addParticleModifier(scaleModifier)
			.addParticleInitializer(new RotationInitializer(0, 360))
			.addParticleModifier(new ExpireModifier(1.5f));
		}
		else
		{
			movingParticleSystem.addParticleInitializer(colorInitial)
			.addParticleInitializer(velocityInitial)
			.addParticleModifier(scaleModifier)
			.addParticleInitializer(new RotationInitializer(0, 360))
			.addParticleModifier(new ExpireModifier(1.5f));
		}
		movingParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);  
		movingParticleSystem.setSpawningEnabled(false);
		pScene.getLayer(layerIndex).addEntity(movingParticleSystem);
	}
	
	
	public void setColorInitializer(int propType)
	{
		// Acts only when the type changes: calling with 2 twice turns spawning on once, and a
		// first call with -1 does nothing because lastPropsType starts at -1. Every case, unknown
		// types included, turns spawning on.
		if(lastPropsType != propType)
		{
			lastPropsType = propType;
			switch(propType)
			{
				case 0:
					setMovingParticleSystem(0);
					break;
				case 1:
					setMovingParticleSystem(1);
					break;
				case 2:
					setMovingParticleSystem(2);
					break;
				case 3:
					setMovingParticleSystem(3);
					break;
				default:
					setMovingParticleSystem(0);
					break;
			}
		}
	}
	
	public void setMovingParticleSystem(int pType)
	{
		// -1 stops spawning and forgets the last type, so the next setColorInitializer call takes
		// effect again.
		if(pType == -1)
		{
			lastPropsType = -1;
			movingParticleSystem.setSpawningEnabled(false);
		}
		else
		{
			movingParticleSystem.setSpawningEnabled(true);
		}
	}
	
	public void setMovingEmitterCenter(float x, float y)
	{
		// Places the system up and to the left of the given point, by 40 and 22 times the scale
		// constant; with a constant of 1, the point (100, 50) puts it at (60, 28).
		movingParticleSystem.setPosition(x - 40*CommonConst.RALE_SAMALL_VALUE, y - (22*CommonConst.RALE_SAMALL_VALUE));
	}
}
