// Stand-in for AndEngine (2010 layer era): the view the engine draws into. It hands its touches and its
// size to the engine; nothing is drawn on it.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

/**
 * A plain View that draws nothing; AndEngine's is a GLSurfaceView.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
		this.setFocusableInTouchMode(true);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		this.mEngine.setSurfaceSize(pWidth, pHeight);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		return this.mEngine.onTouch(this, pMotionEvent);
	}
}
