// Stand-in for AndEngine (2010 layer era): a layer of a scene, holding entities and touch areas.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface ILayer extends IEntity {
	void addEntity(IEntity pEntity);

	IEntity getEntity(int pIndex);

	int getEntityCount();

	void clear();

	void sortEntities();

	void registerTouchArea(ITouchArea pTouchArea);

	ArrayList<ITouchArea> getTouchAreas();
}
