// Stand-in for AndEngine (2010 layer era): a layer that grows as entities are added; entities are
// updated and drawn in order, and sortEntities orders them by z-index.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public class DynamicCapacityLayer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	public void addEntity(final IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	public IEntity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	public void clear() {
		this.mEntities.clear();
	}

	public void sortEntities() {
		Collections.sort(this.mEntities, new Comparator<IEntity>() {
			public int compare(final IEntity pA, final IEntity pB) {
				return pA.getZIndex() - pB.getZIndex();
			}
		});
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IEntity entity : new ArrayList<IEntity>(this.mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		for(final IEntity entity : new ArrayList<IEntity>(this.mEntities)) {
			entity.onDraw(pGL, pCamera);
		}
	}
}
