// Stand-in for AndEngine (2010 layer era): a sprite that lives until its death time.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class Particle extends Sprite {
	private final RectangleVertexBuffer mVertexBuffer;
	private float mLifeTime;
	private float mDeathTime = -1;

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion, new RectangleVertexBuffer());
	}

	public Particle(final float pX, final float pY, final TextureRegion pTextureRegion, final RectangleVertexBuffer pVertexBuffer) {
		super(pX, pY, pTextureRegion);
		this.mVertexBuffer = pVertexBuffer;
	}

	public RectangleVertexBuffer getVertexBuffer() {
		return this.mVertexBuffer;
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	public void setDeathTime(final float pDeathTime) {
		this.mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return this.mDeathTime != -1 && this.mLifeTime > this.mDeathTime;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mLifeTime += pSecondsElapsed;
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		super.reset();
		this.mLifeTime = 0;
		this.mDeathTime = -1;
	}
}
