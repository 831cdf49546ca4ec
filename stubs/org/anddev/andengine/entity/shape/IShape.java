// Stand-in for AndEngine (2010 layer era): a positioned, sized, coloured entity that can be touched.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.util.modifier.IModifier;

public interface IShape extends IEntity, ITouchArea {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	void setScale(float pScale);

	void setRotation(float pRotation);

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	void addShapeModifier(IModifier<IShape> pShapeModifier);

	void clearShapeModifiers();

	boolean collidesWith(IShape pOtherShape);
}
