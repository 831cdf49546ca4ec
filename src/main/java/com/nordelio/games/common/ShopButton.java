/*
 * Adds a shop button at (10, 10) to one layer of a scene. A touch down logs a "Shop" event tagged
 * with pTag and opens the shop activity. When enableShowPromtion is set before showShop, the
 * button also pulses without end.
 */
package com.nordelio.games.common;

import android.content.Intent;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.store.activity.ShopActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The shop button of a screen, in its top left corner; it opens the shop and pulses when it is to
 * be promoted.
 */
public class ShopButton {
	/**
	 * Read only while showShop builds the button, so changing it later leaves an already shown
	 * button as it is.
	 */
	public boolean enableShowPromtion = false;

	public void showShop(final F2FGameActivity pContext, Scene pScene, int pLayer, final String pTag) {
		BaseSprite button = new BaseSprite(10, 10, CommonConst.RALE_SAMALL_VALUE,
				pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_SHOP.mKey), false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GoogleAnalyticsUtils.setTracker(pContext, "Shop", "/" + pTag);
					pContext.startActivity(new Intent(pContext, ShopActivity.class));
				}
				// Every action is consumed, but only a touch down opens the shop, so one press
				// opens it once.
				return true;
			}
		};
		if (enableShowPromtion) {
			// Each half takes 0.6 s, so one grow-to-1.15-and-back cycle lasts 1.2 s.
			button.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new ScaleModifier(0.6f, 1.0f, 1.15f),
					new ScaleModifier(0.6f, 1.15f, 1.0f))));
		}
		pScene.getLayer(pLayer).addEntity(button);
		// Adding alone only draws the button; registering it is what makes onAreaTouched get
		// called.
		pScene.getLayer(pLayer).registerTouchArea(button);
	}
}
