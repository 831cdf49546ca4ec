/*
 * Drives the player character: one animated body sprite moved by the engine's velocity and
 * acceleration, plus hidden foot and head boxes, shield, spring-shoe and ball sprites, and five
 * particle trails, all added by the constructor to one scene layer. The scene is expected to call
 * update(boolean, float) each frame. That call first ends expired timed power-ups in checktime,
 * then switches particle spawning on or off, then pins the attached sprites and boxes to the body.
 * After that it caps fall speed, picks a resting tile, wraps the body horizontally and holds it at
 * mid-screen while it rises. The jump and power-up methods set velocity, gravity, flags and
 * counters that those per-frame steps then read.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.LoopModifier;

public class BobEntity {
	/**
	 * Launch speed of a normal jump, negative because screen y grows downward; jump() multiplies
	 * it by RALE_SAMALL_VALUE, and the power-ups scale it by 1.4, 1.8 or 2.3.
	 */
	public float velocity_y=-950;
	/**
	 * Downward gravity while jumping; ball() and bubble() set acceleration to zero, and their stop
	 * methods put this value back.
	 */
	public float accelorate_y=1500.5f;
	public boolean boblive=true;
	public BaseAnimatedSprite bobSpr;
	public BaseAnimatedSprite ballSpr;
	/**
	 * Frame times for the four-frame jump animations (tiles 6 to 9 or 1 to 4), 340 ms in total,
	 * after which mStatus returns to READY.
	 */
	long bobTime5[]=new long[] {90,90,80,80};
	long bobTime3[]=new long []{100,100,100};
	/**
	 * Null until the first jump, LEFT_JUMP or RIGHT_JUMP while a jump animation plays, READY once
	 * it ends; set_status only changes tiles in READY, so it does nothing before the first jump.
	 */
	public Const.BOB_STATUS mStatus=null;
	public boolean isSuper=false;
	/**
	 * Horizontal dead zone for set_status: with threshold 5, a speed between -5 and 5 (for example
	 * 3) leaves the current tile as it is.
	 */
	public int threshold=5;
	public Rectangle footRectangle;
	public Rectangle headRectangle;
	public boolean hasSpringShoe = false;// 是否有弹簧鞋
	public boolean isBalling = false;// 是否蓄力汽球状态
	public boolean isBubble = false;
	public boolean isRotationJump = false;//是否旋转跳
	public Const.BULLET_STATUS mBullet=Const.BULLET_STATUS.NORMAL;
	public boolean shoejump=false;
	/**
	 * Countdown counters for timed power-ups; checktime takes one off each time more than 500 ms
	 * have passed and ends the power-up once the counter falls below zero, and each activating
	 * method resets its counter from Const.
	 */
	public int BALLTIME=Const.ballTime;
	public int BUBBLETIME=Const.bubbleTime;
	public int SHOETIME=Const.shoeTime;
	public int TRIPPLETIME=Const.trippleTime;
	public int PARABOLATIME=Const.parabolaTime;
	public BaseAnimatedSprite shieldSpr;
	public BaseAnimatedSprite leftSpringshoeSpr;
	public BaseAnimatedSprite rightSpringshoeSpr;
	/**
	 * Time of the last countdown tick for each power-up, set on activation and again by checktime
	 * on every tick.
	 */
	long ballTime;
	long bubbleTime;
	long shoeTime;
	long trippleTime;
	long parabolaTime;
	long shieldTime;
	public ParticleEntity headparicle;
	public ParticleEntity shieldParicle;
	public ParticleEntity trippleParicle;
	public ParticleEntity parabolaParicle;
	public ParticleEntity bubbleparicle;
	public  GameScene gs;
	//分别装备不同的特效粒子
	public  ColorInitializer shieldColorInitializer;
	public  ColorInitializer trippleColorInitializer;
	public  ColorInitializer parabolaColorInitializer;
	public  ColorInitializer footColorInitializer;
	public  ColorInitializer headColorInitializer;
	/**
	 * Rate range and particle limit shared by all five particle systems.
	 */
	private static final float RATE_MIN = 75.0f;
	private static final float RATE_MAX = 100.0f;
	private static final int PARTICLES_MAX = 290;
	/**
	 * Adds every sprite and box to the same layer, all hidden at first; in AndEngine later
	 * entities draw over earlier ones, so the ball sits under the body and the shield and shoes
	 * sit over it. The body starts on tile 9 and stays hidden until the caller shows it.
	 */
	public BobEntity(TiledTextureRegion pRoleRegion, float pX, float pY, GameScene pScene, int layerIndex , float rate, Const.TRANSFORM_TYPE type,
			
			TextureRegion particleRegion,TextureRegion movevRegion, TiledTextureRegion shieldTiledRegion,TiledTextureRegion shoeTiledRegion,TiledTextureRegion ballTiledRegion,TextureRegion bubbleRegion) {
		this.gs=pScene;
		//为小球创建动画精灵
		this.ballSpr=new BaseAnimatedSprite(pX, pY, rate*1.0f, ballTiledRegion, false);
		pScene.getLayer(layerIndex).addEntity(ballSpr);
		ballSpr.setVisible(false);
		this.bobSpr=new BaseAnimatedSprite(pX, pY, rate*1.0f, pRoleRegion, false);
		pScene.getLayer(layerIndex).addEntity(bobSpr);
		// Foot box is 90% of the body width and 10% of its height; update offsets it by 5% of the
		// width so it is centred on the body.
		footRectangle=new Rectangle(0,0, bobSpr.getWidth()*0.9f, bobSpr.getHeight()*0.1f);
		footRectangle.setVisible(false);
		pScene.getLayer(layerIndex).addEntity(footRectangle);
		// Head box spans the full body width; update places it 5 px below the body's top edge.
		headRectangle=new Rectangle(0,0, bobSpr.getWidth(), bobSpr.getHeight()*0.1f);
		headRectangle.setVisible(false);
		pScene.getLayer(layerIndex).addEntity(headRectangle);
		bobSpr.setPosition(pX, pY);
		bobSpr.setCurrentTileIndex(9);
		bobSpr.setVisible(false);
		// Shield, triple and parabola trails share this scale and velocity setup and differ only
		// in colour.
		ScaleModifier trailScaleModifier=new ScaleModifier(1.2f*CommonConst.RALE_SAMALL_VALUE, 0.5F*CommonConst.RALE_SAMALL_VALUE, 0, 0.5f);
		VelocityInitializer trailVelocityInitializer= new VelocityInitializer(-10,25,-10, 80);
		shieldColorInitializer=new ColorInitializer(245/255f,232/255f,24/255f);
		trippleColorInitializer=new ColorInitializer(181/255f,252/255f,249/255f);
		parabolaColorInitializer=new ColorInitializer(11/255f,252/255f,19/255f);
		// Same object as the shield colour, not a copy, so changing one changes both.
		footColorInitializer=shieldColorInitializer;
		shieldParicle=new ParticleEntity();
		shieldParicle.iniMoveParticle(pScene, movevRegion, layerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, shieldColorInitializer, trailScaleModifier, trailVelocityInitializer);
		shieldParicle.setMovingParticleSystem(2);
		// Each system is built with spawning off; updateMoveParicle turns spawning on only while
		// its condition holds.
		shieldParicle.movingParticleSystem.setSpawningEnabled(false);
		trippleParicle=new ParticleEntity();
		trippleParicle.iniMoveParticle(pScene, movevRegion, layerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX,trippleColorInitializer, trailScaleModifier, trailVelocityInitializer);
		trippleParicle.setMovingParticleSystem(2);
		trippleParicle.movingParticleSystem.setSpawningEnabled(false);
		parabolaParicle=new ParticleEntity();
		parabolaParicle.iniMoveParticle(pScene, movevRegion, layerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX,parabolaColorInitializer, trailScaleModifier, trailVelocityInitializer);
		parabolaParicle.setMovingParticleSystem(2);
		parabolaParicle.movingParticleSystem.setSpawningEnabled(false);
		headColorInitializer=new ColorInitializer(235/255f,30/255f,0/255f);
		ScaleModifier headScaleModifier=new ScaleModifier(6.15f*CommonConst.RALE_SAMALL_VALUE, 1.0F*CommonConst.RALE_SAMALL_VALUE, 0, 0.8f);
		VelocityInitializer headVelocityInitializer= new VelocityInitializer(-15,15,20, 145);
		headparicle=new ParticleEntity();
		headparicle.iniMoveParticle(pScene, movevRegion, layerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, headColorInitializer, headScaleModifier, headVelocityInitializer);
		headparicle.setMovingParticleSystem(2);
		headparicle.movingParticleSystem.setSpawningEnabled(false);
		ScaleModifier bubbleScaleModifier=new ScaleModifier(0.2F*CommonConst.RALE_SAMALL_VALUE, 0.7F*CommonConst.RALE_SAMALL_VALUE, 0, 0.8f);
		VelocityInitializer bubbleVelocityInitializer= new VelocityInitializer(-100,100,20, 140);
		bubbleparicle=new ParticleEntity();
		// Bubble particles use their own texture and pass null where the other systems pass a
		// colour initializer.
		bubbleparicle.iniMoveParticle(pScene, bubbleRegion, layerIndex, RATE_MIN, RATE_MAX, PARTICLES_MAX, null, bubbleScaleModifier, bubbleVelocityInitializer);
		bubbleparicle.setMovingParticleSystem(2);
		bubbleparicle.movingParticleSystem.setSpawningEnabled(false);
		// Shield and both shoe sprites start hidden; shield() and wearShoe() show them, and update
		// keeps them on the body.
		this.shieldSpr=new BaseAnimatedSprite(pX, pY, rate*1.0f, shieldTiledRegion, false);
		pScene.getLayer(layerIndex).addEntity(shieldSpr);
		shieldSpr.setVisible(false);
		this.leftSpringshoeSpr=new BaseAnimatedSprite(pX, pY, rate*1.0f, shoeTiledRegion, false);
		pScene.getLayer(layerIndex).addEntity(leftSpringshoeSpr);
		leftSpringshoeSpr.setVisible(false);
		this.rightSpringshoeSpr=new BaseAnimatedSprite(pX, pY, rate*1.0f, shoeTiledRegion, false);
		pScene.getLayer(layerIndex).addEntity(rightSpringshoeSpr);
		rightSpringshoeSpr.setVisible(false);
	}
	/**
	 * Emitters are moved to box positions set by the previous update call, because update places
	 * the boxes after calling this method.
	 */
	public void updateMoveParicle() {
		// The +25 shifts each emitter right of its box centre; the bubble emitter sits lower, at
		// 1.3 box heights and +29.
		headparicle.setMovingEmitterCenter(headRectangle.getX()+headRectangle.getWidth()*0.5F+25, headRectangle.getY()+headRectangle.getHeight()*0.5F);
		shieldParicle.setMovingEmitterCenter(footRectangle.getX()+footRectangle.getWidth()*0.5f+25, footRectangle.getY()+footRectangle.getHeight()*0.5f);
		trippleParicle.setMovingEmitterCenter(footRectangle.getX()+footRectangle.getWidth()*0.5f+25, footRectangle.getY()+footRectangle.getHeight()*0.5f);
		parabolaParicle.setMovingEmitterCenter(footRectangle.getX()+footRectangle.getWidth()*0.5f+25, footRectangle.getY()+footRectangle.getHeight()*0.5f);
		bubbleparicle.setMovingEmitterCenter(footRectangle.getX()+footRectangle.getWidth()*0.5f+29, footRectangle.getY()+footRectangle.getHeight()*1.3f);
		// Tiles 6 and 1 are the first frames of the left and right jump animations, so trails
		// spawn only at the start of a jump and stop once the animation moves on.
		if(bobSpr.getCurrentTileIndex()==6||bobSpr.getCurrentTileIndex()==1){
			if(shieldSpr.isVisible()){
				shieldParicle.movingParticleSystem.setSpawningEnabled(true);
			}
			if(mBullet==Const.BULLET_STATUS.TRIPPLE){
				trippleParicle.movingParticleSystem.setSpawningEnabled(true);
			}
			if(mBullet==Const.BULLET_STATUS.PARABOLA){
				parabolaParicle.movingParticleSystem.setSpawningEnabled(true);
			}
		}else{
			shieldParicle.movingParticleSystem.setSpawningEnabled(false);
			trippleParicle.movingParticleSystem.setSpawningEnabled(false);
			parabolaParicle.movingParticleSystem.setSpawningEnabled(false);
		}
		// The red head trail shows only on a super jump, and only while its jump animation still
		// runs.
		if(isSuper&&(mStatus==Const.BOB_STATUS.LEFT_JUMP||mStatus==Const.BOB_STATUS.RIGHT_JUMP)){
			headparicle.movingParticleSystem.setSpawningEnabled(true);
		}else{
			headparicle.movingParticleSystem.setSpawningEnabled(false);
		}
		if(isBubble){
			bubbleparicle.movingParticleSystem.setSpawningEnabled(true);
		}else{
			bubbleparicle.movingParticleSystem.setSpawningEnabled(false);
		}
	}

	/**
	 * Clears the super and rotation flags, sets the scaled launch speed and gravity, and picks the
	 * animation from the horizontal direction; with zero horizontal speed neither branch runs, so
	 * mStatus and the tile stay as they were.
	 */
	public void jump() {
		isSuper=false;
		isRotationJump=false;
		this.bobSpr.setVelocityY(velocity_y*CommonConst.RALE_SAMALL_VALUE) ;
		this.bobSpr.setAccelerationY(accelorate_y*CommonConst.RALE_SAMALL_VALUE);
		if(this.bobSpr.getVelocityX()<0){
			mStatus=Const.BOB_STATUS.LEFT_JUMP;	
			// Plays tiles 6 to 9 once (loop count 0); the listener sets READY so set_status can
			// take over the tile.
			this.bobSpr.animate(bobTime5, 6, 9, 0, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					mStatus=Const.BOB_STATUS.READY;
				}
			});
		}
		if(this.bobSpr.getVelocityX()>0){
			mStatus=Const.BOB_STATUS.RIGHT_JUMP;
			this.bobSpr.animate(bobTime5, 1,4,  0, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					mStatus=Const.BOB_STATUS.READY;
				}
			});
		}
	}
	/**
	 * Chooses a resting tile from the direction of travel: falling left 5, falling right 0, rising
	 * left 9, rising right 4. For example velocity (8, 120) gives tile 0 and (-8, -300) gives tile
	 * 9; a y velocity of exactly zero changes nothing.
	 */
	public void set_status(float current_x){
		if(boblive&&mStatus==Const.BOB_STATUS.READY){
			if(bobSpr.getVelocityY()>0&&bobSpr.getVelocityX()<threshold*-1){
				bobSpr.setCurrentTileIndex(5);
			}else if(bobSpr.getVelocityY()>0&&bobSpr.getVelocityX()>=threshold){
				bobSpr.setCurrentTileIndex(0);	
			}
			if(bobSpr.getVelocityY()<0&&bobSpr.getVelocityX()<threshold*-1){
				bobSpr.setCurrentTileIndex(9);
			}else if(bobSpr.getVelocityY()<0&&bobSpr.getVelocityX()>=threshold){
				bobSpr.setCurrentTileIndex(4);	
			}
		}
	}

	/**
	 * Order matters: expired power-ups are ended before spawning is decided, and the boxes and
	 * attached sprites are placed before the velocity cap and the tile choice.
	 */
	public void update(boolean faf,float current_x) {
		checktime();
		updateMoveParicle();
		if(shieldSpr.isVisible()){
			shieldSpr.setPosition(bobSpr.getX()+(bobSpr.getWidth()-shieldSpr.getWidth())*0.5f, bobSpr.getY()+(bobSpr.getHeight()-shieldSpr.getHeight())*0.5f);
		}
		if(isBalling){
			 ballSpr.setPosition(bobSpr.getX()+bobSpr.getWidth()*0.5f, bobSpr.getY()-ballSpr.getHeight()*0.6f);
		}
		if(hasSpringShoe){
			// Shoes are centred on the quarter and three-quarter points of the body width: with
			// body width 100 and shoe width 20, the left shoe lands at x+15 and the right one at
			// x+65.
			leftSpringshoeSpr.setPosition(bobSpr.getX()+(bobSpr.getWidth()*0.5f-leftSpringshoeSpr.getWidth())*0.5f, bobSpr.getY()+bobSpr.getHeight()*0.8f);
			rightSpringshoeSpr.setPosition(bobSpr.getX()+(bobSpr.getWidth()*1.5f-leftSpringshoeSpr.getWidth())*0.5f, bobSpr.getY()+bobSpr.getHeight()*0.8f);
			// With shoes on, the foot box moves down to the shoe soles instead of sitting 90% of
			// the way down the body.
			footRectangle.setPosition(bobSpr.getX()+bobSpr.getWidth()*0.05f, leftSpringshoeSpr.getY()+leftSpringshoeSpr.getHeight()-footRectangle.getHeight());
		}else{
			footRectangle.setPosition(bobSpr.getX()+bobSpr.getWidth()*0.05f, bobSpr.getY()+0.9f*bobSpr.getHeight());
		}
		headRectangle.setPosition(bobSpr.getX()+(bobSpr.getWidth()-headRectangle.getWidth())/2, bobSpr.getY()+5f);
		// Caps fall speed at 760 only while alive, so a dead body keeps accelerating.
		if (this.bobSpr.getVelocityY()>760f&&boblive) {
			this.bobSpr.setVelocityY(760f);
		}
		set_status(current_x);
		// wrap around the horizontal screen edges
		if (this.bobSpr.getX() < 0 - this.bobSpr.getWidth()) {
			// Once fully off the left edge the body reappears flush with the right edge; past the
			// right edge it restarts at x 0.
			this.bobSpr.setPosition(CommonConst.CAMERA_WIDTH-this.bobSpr.getWidth(),this.bobSpr.getY());
		}	
		if (this.bobSpr.getX() > CommonConst.CAMERA_WIDTH) {
			this.bobSpr.setPosition(0,this.bobSpr.getY());
		}	
		// While rising above mid-screen the body is held at half the camera height and moveScene
		// is called instead, leaving the vertical velocity unchanged.
		if(this.bobSpr.getVelocityY()<0&&this.bobSpr.getY()<=CommonConst.CAMERA_HEIGHT/2.0f){
			this.bobSpr.setPosition(this.bobSpr.getX(), CommonConst.CAMERA_HEIGHT/2.0f);
			moveScene();
		}
	}
	/**
	 * A tick happens only on a frame that comes more than 500 ms after the last tick, so one tick
	 * can take longer than 500 ms. A counter starting at 2 goes to 1, 0 and -1 and ends after
	 * three ticks, about 1.5 s. Triple and parabola simply fall back to NORMAL.
	 */
	public void checktime() {
			long curTime=System.currentTimeMillis();
			if(isBubble){
				if(curTime-bubbleTime>500){
					bubbleTime=System.currentTimeMillis();
					BUBBLETIME--;
				}
				if(BUBBLETIME<0){
					stopBubble();
				}
			}
			if(hasSpringShoe){
				if(curTime-shoeTime>500){
					shoeTime=System.currentTimeMillis();
					SHOETIME--;
				}
				if(SHOETIME<0){
					stopShoe();
				}
			}
			if(mBullet==Const.BULLET_STATUS.TRIPPLE){
				if(curTime-trippleTime>500){
					trippleTime=System.currentTimeMillis();
					TRIPPLETIME--;
				}
				if(TRIPPLETIME<0){
					mBullet=Const.BULLET_STATUS.NORMAL;
				}
			}
			if(mBullet==Const.BULLET_STATUS.PARABOLA){
				if(curTime-parabolaTime>500){
					parabolaTime=System.currentTimeMillis();
					PARABOLATIME--;
				}
				if(PARABOLATIME<0){
					mBullet=Const.BULLET_STATUS.NORMAL;
				}
			}
	}
	
	/**
	 * Sets only the horizontal speed; set_status and the jump methods read its sign.
	 */
	public void update(float velocityX) {
		bobSpr.setVelocityX(velocityX);	
	}
	public void moveScene() {

	}
	/**
	 * Zeroes vertical speed and sets shoejump while the shoe animations play; when the left shoe's
	 * animation ends, the body launches at 2.3 times the scaled jump speed. isSuper stays set
	 * until the next jump() call, and while a jump animation runs it keeps the head trail going.
	 */
	public void superjump() {
		isSuper=true;
		this.bobSpr.setVelocityY( 0);
		shoejump=true;
		if(this.bobSpr.getVelocityX()<0){
			mStatus=Const.BOB_STATUS.LEFT_JUMP;	
			this.bobSpr.animate(bobTime5, 6, 9, 0, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					mStatus=Const.BOB_STATUS.READY;
					isSuper=true;
				}
			});
		}
		if(this.bobSpr.getVelocityX()>0){
			mStatus=Const.BOB_STATUS.RIGHT_JUMP;
			this.bobSpr.animate(bobTime5, 1,4,  0, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					mStatus=Const.BOB_STATUS.READY;
				}
			});
		}
		// Plays every shoe tile once at 80 ms each; only the left shoe's listener triggers the
		// launch.
		leftSpringshoeSpr.animate(80, 0, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				leftSpringshoeSpr.setCurrentTileIndex(0);
				bobSpr.setVelocityY(velocity_y*CommonConst.RALE_SAMALL_VALUE*2.3F);
				shoejump=false;
			}
		});
		rightSpringshoeSpr.animate(80, 0, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				rightSpringshoeSpr.setCurrentTileIndex(0);
			}
		});
	}
	/**
	 * Launches at once at 2.3 times the scaled jump speed, keeps the current gravity, and spins
	 * the body one full turn over 1.5 s.
	 */
	public void rotationjump() {
		isRotationJump=true;
		this.bobSpr.setVelocityY(velocity_y*CommonConst.RALE_SAMALL_VALUE*2.3F) ;
		if(this.bobSpr.getVelocityX()<0){
			mStatus=Const.BOB_STATUS.LEFT_JUMP;	
			this.bobSpr.animate(bobTime5, 6, 9, 0, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					mStatus=Const.BOB_STATUS.READY;
				}
			});
		}
		if(this.bobSpr.getVelocityX()>0){
			mStatus=Const.BOB_STATUS.RIGHT_JUMP;
			this.bobSpr.animate(bobTime5, 1,4,  0, new AnimatedSprite.IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					mStatus=Const.BOB_STATUS.READY;
				}
			});
		}
		bobSpr.addShapeModifier(new RotationModifier(1.5F, 0, 360));
	}

	/**
	 * Keeps gravity, so the body drops straight down on tile 19; set_status stops changing tiles
	 * because boblive is false.
	 */
	public void dead() {
		boblive=false;
		bobSpr.setCurrentTileIndex(19);
		this.bobSpr.setVelocityY( 0);
		this.bobSpr.setVelocityX(0) ;
	}
	/**
	 * Same as dead, but also rotates the body to -180 degrees over 0.5 s.
	 */
	public void squirreldead() {
		boblive=false;
		bobSpr.setCurrentTileIndex(19);
		this.bobSpr.setVelocityY( 0);
		this.bobSpr.setVelocityX(0) ;
		bobSpr.addShapeModifier(new RotationModifier(0.5f, 0, -180));
	}
	public void set_finaldie(Const.BOB_STATUS status) {
		this.mStatus=status;
	}
	/**
	 * Unlike dead, gravity is also zeroed, so the body stays where it was hit.
	 */
	public void stingdead() {
		boblive=false;
		bobSpr.setCurrentTileIndex(19);
		this.bobSpr.setAccelerationY(0);
		this.bobSpr.setVelocityY( 0);
		this.bobSpr.setVelocityX(0) ;
		
	}
	
	/**
	 * Marks FINALDEAD and restores scaled gravity from rest, so the body falls from where it is.
	 */
	public void finaldead() {
		this.mStatus=Const.BOB_STATUS.FINALDEAD;
		this.bobSpr.setVelocityY( 0);
		boblive=false;
		this.bobSpr.setAccelerationY(accelorate_y*CommonConst.RALE_SAMALL_VALUE) ;
	}
	public void shield() {
		shieldSpr.setVisible(true);
		// The shield spins five 2-second turns and then hides itself, so it lasts about 10 s.
		// Calling shield() again drops the loop still running and starts the 10 s over.
		shieldSpr.clearShapeModifiers();
		shieldSpr.addShapeModifier(new LoopModifier<IShape>(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				shieldSpr.setVisible(false);
			}
		}, 5, new RotationModifier(2.0f, 0,360)));
	}
	public void ball() {
		this.ballTime=System.currentTimeMillis();
		isBalling=true;
		ballSpr.setVisible(true);
		// The ball power-up runs as two chained scale steps: 4 s at scale 1.0, then 1 s growing to
		// 1.5. Only after both finish is normal gravity restored and a pop sound played. Calling
		// stopBall() earlier cancels them.
		ballSpr.addShapeModifier(new org.anddev.andengine.entity.shape.modifier.ScaleModifier(4.0F, 1.0f, 1.0f, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				ballSpr.addShapeModifier(new org.anddev.andengine.entity.shape.modifier.ScaleModifier(1.0F, 1.0f, 1.5F, new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {
						gs.playSounds(Resource.SOUNDTURE.balldie_sound);
						isBalling=false;
						ballSpr.setVisible(false);
						bobSpr.setVelocityY( velocity_y*1f) ;
						bobSpr.setAccelerationY(accelorate_y) ;
					}
				}));
			}
		}));
		// Rises at 1.4 times velocity_y with no gravity, so the speed stays constant while the
		// scale steps run.
		bobSpr.setVelocityY(velocity_y*1.4f);
		bobSpr.setAccelerationY(0.0f);
	}
	/**
	 * Resets the countdown so a repeat pickup restarts it, then rises at a constant 1.8 times
	 * velocity_y with no gravity until checktime calls stopBubble.
	 */
	public void bubble() {
		BUBBLETIME=Const.bubbleTime;
		this.bubbleTime=System.currentTimeMillis();
		isBubble=true;
		bobSpr.setVelocityY(velocity_y*1.8f);
		bobSpr.setAccelerationY(0.0f);
	}
	/**
	 * A repeat pickup restarts the shoe countdown; checktime calls stopShoe when it runs out.
	 */
	public void wearShoe() {
		SHOETIME=Const.shoeTime;
		this.shoeTime=System.currentTimeMillis();
		hasSpringShoe=true;
		leftSpringshoeSpr.setVisible(true);
		rightSpringshoeSpr.setVisible(true);
	}
	/**
	 * Triple and parabola share mBullet, so taking one replaces the other, and the replaced
	 * counter stops being ticked.
	 */
	public void tripple() {
		TRIPPLETIME=Const.trippleTime;
		this.trippleTime=System.currentTimeMillis();
		mBullet=Const.BULLET_STATUS.TRIPPLE;
	}
	public void parabola() {
		PARABOLATIME=Const.parabolaTime;
		this.parabolaTime=System.currentTimeMillis();
		mBullet=Const.BULLET_STATUS.PARABOLA;
	}
	public void stopShoe() {
		hasSpringShoe=false;
		leftSpringshoeSpr.setVisible(false);
		rightSpringshoeSpr.setVisible(false);
	}
	/**
	 * Restores gravity but leaves the body moving up at 1.4 times velocity_y, so it arcs out of
	 * the bubble rather than dropping.
	 */
	public void stopBubble() {
		isBubble=false;
		bobSpr.setVelocityY(velocity_y*1.4f);
		bobSpr.setAccelerationY(accelorate_y);
	}
	/**
	 * Clearing the modifiers cancels the pending scale steps, so their end listener, with its
	 * sound and velocity reset, never runs.
	 */
	public void stopBall() {
		isBalling=false;
		ballSpr.setVisible(false);
		ballSpr.clearShapeModifiers();
		bobSpr.setVelocityY( velocity_y*1.0f) ;
		bobSpr.setAccelerationY(accelorate_y) ;
	}
}
