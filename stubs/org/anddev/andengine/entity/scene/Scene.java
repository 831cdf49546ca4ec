// Stand-in for AndEngine (2010 layer era): layers of entities, a background, update handlers and an
// optional child scene. Touches go to the child scene first, then to the layers' touch areas (layer 0
// first, in registration order; front-to-back reverses both), then to the scene's own touch areas, and
// last to the scene touch listener. A child scene that is modal for updates stops its parent's own
// updates (update handlers, background and layers); only the child updates.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ILayer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IBackground mBackground = new ColorBackground(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private Scene mParentScene;
	private Scene mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mOnAreaTouchTraversalBackToFront = true;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;

	public Scene(final int pLayerCount) {
		this.mLayers = new ILayer[pLayerCount];
		for(int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new DynamicCapacityLayer();
		}
	}

	public int getLayerCount() {
		return this.mLayers.length;
	}

	public ILayer getLayer(final int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	public void setLayer(final int pLayerIndex, final ILayer pLayer) {
		this.mLayers[pLayerIndex] = pLayer;
	}

	public ILayer getBottomLayer() {
		return this.mLayers[0];
	}

	public ILayer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	public IBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final IBackground pBackground) {
		this.mBackground = pBackground;
	}

	public boolean isBackgroundEnabled() {
		return this.mBackgroundEnabled;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public Scene getParentScene() {
		return this.mParentScene;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
		this.mChildSceneModalDraw = pModalDraw;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		this.mOnAreaTouchTraversalBackToFront = false;
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
		this.mBoundTouchArea = null;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene child = this.mChildScene;
		if(child == null || !this.mChildSceneModalUpdate) {
			for(final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				handler.onUpdate(pSecondsElapsed);
			}
			this.mBackground.onUpdate(pSecondsElapsed);
			for(final ILayer layer : this.mLayers) {
				layer.onUpdate(pSecondsElapsed);
			}
		}
		if(child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		final Scene child = this.mChildScene;
		if(child == null || !this.mChildSceneModalDraw) {
			if(this.mBackgroundEnabled) {
				this.mBackground.onDraw(pGL, pCamera);
			}
			for(final ILayer layer : this.mLayers) {
				layer.onDraw(pGL, pCamera);
			}
		}
		if(child != null) {
			child.onDraw(pGL, pCamera);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		if(this.mTouchAreaBindingEnabled && action != TouchEvent.ACTION_DOWN && this.mBoundTouchArea != null) {
			final ITouchArea bound = this.mBoundTouchArea;
			if(action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				this.mBoundTouchArea = null;
			}
			if(this.onAreaTouchEvent(pSceneTouchEvent, bound)) {
				return true;
			}
		}
		final Scene child = this.mChildScene;
		if(child != null) {
			if(child.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if(this.mChildSceneModalTouch) {
				return false;
			}
		}
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>();
		for(final ILayer layer : this.mLayers) {
			final ArrayList<ITouchArea> layerAreas = new ArrayList<ITouchArea>(layer.getTouchAreas());
			if(!this.mOnAreaTouchTraversalBackToFront) {
				Collections.reverse(layerAreas);
				areas.addAll(0, layerAreas);
			} else {
				areas.addAll(layerAreas);
			}
		}
		final ArrayList<ITouchArea> sceneAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
		if(!this.mOnAreaTouchTraversalBackToFront) {
			Collections.reverse(sceneAreas);
		}
		areas.addAll(sceneAreas);
		for(final ITouchArea area : areas) {
			if(area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(pSceneTouchEvent, area)) {
				if(this.mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					this.mBoundTouchArea = area;
				}
				return true;
			}
		}
		if(this.mOnSceneTouchListener != null) {
			return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pArea) {
		float localX = pSceneTouchEvent.getX(), localY = pSceneTouchEvent.getY();
		if(pArea instanceof Shape) {
			final float[] local = ((Shape) pArea).convertSceneToLocalCoordinates(localX, localY);
			localX = local[0];
			localY = local[1];
		}
		return pArea.onAreaTouched(pSceneTouchEvent, localX, localY);
	}

	public static interface ITouchArea {
		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
