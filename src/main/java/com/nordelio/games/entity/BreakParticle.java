/*
 * Plays a break effect at a point by pairing a two-frame break sprite with an orange circular
 * particle burst. The constructor builds two such pairs, hidden and idle, stored at matching
 * indices of the two lists. showPariticle picks the first pair whose emitter is not spawning and
 * hands it to playFoodsBreak, which starts spawning and the animation. The animation's end
 * listener hides the sprite and stops spawning, and that is what marks the pair idle again.
 * clearPariticle resets the emitters and sets the list to null, so showPariticle must not be
 * called after it.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BreakParticle {
	public ArrayList<BaseAnimatedSprite> breakSprList = new ArrayList<BaseAnimatedSprite>(); // 肉片爆破的图片
	public ArrayList<BarriersParticleEntity> mPariticleList = new ArrayList<BarriersParticleEntity>();

	/**
	 * Two 100 ms frame durations, one for each frame of the break animation played in
	 * playFoodsBreak.
	 */
	long[] breakTime = { 100, 100, };

	public BreakParticle(Scene pScene, TiledTextureRegion pBreakRegion, TextureRegion pParticleRegion, int pLayerIndex) {
		for (int i = 0; i < 2; i++) {
			// 肉片
			BaseAnimatedSprite breakSpr = new BaseAnimatedSprite(0, 0, CommonConst.RALE_SAMALL_VALUE, pBreakRegion.clone(), false);
			breakSpr.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(breakSpr);
			breakSprList.add(breakSpr);
			// 粒子
			BarriersParticleEntity particleEntity = new BarriersParticleEntity(pScene, pParticleRegion, pLayerIndex);
			mPariticleList.add(particleEntity);
		}
	}

	public class BarriersParticleEntity {
		public BaseParticleEmitter superEmitter = null;
		public ParticleSystem superParticle;

		public BarriersParticleEntity(Scene pScene, TextureRegion pRegion, int playerIndex) {
			// showPariticle overwrites this starting centre, so only the 60-pixel radius carries
			// over.
			superEmitter = new CircleParticleEmitter(CommonConst.CAMERA_WIDTH / 2.0f, CommonConst.CAMERA_HEIGHT / 2.0f - 5 * CommonConst.RALE_SAMALL_VALUE, 60);
			ScaleModifier scaleModifier = new ScaleModifier(1 * CommonConst.RALE_SAMALL_VALUE, 0.4f * CommonConst.RALE_SAMALL_VALUE, 0.1f, 1);
			ColorInitializer colorInitializer = new ColorInitializer(0.9490196f, 0.43137255f, 0f);
			// Spawns 45 to 66 particles per second with at most 100 alive. It starts disabled so
			// the emitter counts as idle.
			superParticle = new ParticleSystem(superEmitter, 45, 66, 100, pRegion);
			superParticle.addParticleInitializer(new VelocityInitializer(-180, 180, -180, 180));
			superParticle.addParticleInitializer(new RotationInitializer(0, 360));
			superParticle.addParticleInitializer(colorInitializer);
			superParticle.addParticleModifier(scaleModifier);
			// Each particle lives one second, and between 0.1 s and 1 s its scale shrinks from the
			// full small factor to 0.4 of it.
			superParticle.addParticleModifier(new ExpireModifier(1, 1));
			superParticle.setParticlesSpawnEnabled(false);
			pScene.getLayer(playerIndex).addEntity(superParticle);
		}

		public void showPariticle(boolean pIsShow, float pX, float pY) {
			if (pIsShow) {
				superParticle.setParticlesSpawnEnabled(true);
				// The burst centre sits 8 small-units left of the given x.
				superEmitter.setCenter(pX - 8 * CommonConst.RALE_SAMALL_VALUE, pY);

			} else {
				superParticle.setParticlesSpawnEnabled(false);
			}
		}

		public void clearParticle() {
			superParticle.reset();

		}

	}

	public void showPariticle(float pX, float pY) {
		boolean isParitcle = false;
		// 找一个空闲的粒子
		for (int i = 0; i < mPariticleList.size(); i++) {
			// Spawn-enabled serves as the busy flag. It is true only from playFoodsBreak until the
			// end of that pair's break animation.
			if (!mPariticleList.get(i).superParticle.isParticlesSpawnEnabled()) {
				isParitcle = true;
				playFoodsBreak(pX, pY, breakSprList.get(i), mPariticleList.get(i));
				break;
			}
		}
		// 如果所有粒子都在使用中，为避免遗漏爆炸效果，默认使用粒子队列中的第一个粒子
		if (!isParitcle) {
			// When both pairs are busy, pair 0 is restarted at the new point, which cuts its
			// current effect short.
			playFoodsBreak(pX, pY, breakSprList.get(0), mPariticleList.get(0));
		}
	}

	/**
	 * 播放破碎动画和粒子效果
	 * 
	 * @param pX
	 * @param pY
	 * @param pBreakSpr
	 * @param pParticle
	 */
	public void playFoodsBreak(final float pX, final float pY, BaseAnimatedSprite pBreakSpr, final BarriersParticleEntity pParticle) {
		if (pParticle != null && pBreakSpr != null) {
			pParticle.showPariticle(true, pX, pY);
			// The break sprite shows centred on the point and plays its two frames once; when it
			// ends it hides and spawning stops, freeing this pair for reuse.
			pBreakSpr.setPosition(pX - pBreakSpr.getWidth() / 2, pY - pBreakSpr.getHeight() / 2);
			pBreakSpr.setVisible(true);
			pBreakSpr.animate(breakTime, 0, 1, 0, new AnimatedSprite.IAnimationListener() {

				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					pAnimatedSprite.setVisible(false);
					if (pParticle != null) {
						pParticle.showPariticle(false, 0, 0);
					}
				}

			});
		}
	}

	public void clearPariticle() {
		if (mPariticleList != null) {
			for (int i = 0; i < mPariticleList.size(); i++) {
				mPariticleList.get(i).superParticle.reset();
			}
			mPariticleList = null;
		}
	}

}
