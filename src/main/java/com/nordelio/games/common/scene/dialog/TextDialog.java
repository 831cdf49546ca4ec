/*
 * Overlay dialog built entirely in the constructor. It draws a dark panel, a centred title,
 * word-wrapped text lines and an OK and a cancel button, each either a sprite or, with no texture,
 * a coloured rectangle. A press on either button flags the parent F2FScene, removes the dialog
 * from its parent and then calls onOKBtn or onCancelBtn. Subclasses override these two methods. By
 * default OK tells the activity's game scene and cancel does nothing.
 */
package com.nordelio.games.common.scene.dialog;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A panel with a title, lines of text and an OK and a cancel button; either button closes it.
 */
public class TextDialog extends CameraScene {
	protected F2FGameActivity mContext;

	public TextDialog(int pLayerCount, Camera pCamera, String pTitle, String[] pText, Font pTitleFont, Font[] pTextFonts,
			TextureRegion pDialogBtn1, TextureRegion pDialogBtn2, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;
		// The panel is 85% of the camera width and centred horizontally; for a width of 480, it is
		// 408 wide at x = 36.
		float width = CommonConst.CAMERA_WIDTH * 0.85f;
		float x = (CommonConst.CAMERA_WIDTH - width) / 2;
		// The panel starts 30% down and is 40% tall, which leaves 30% of the height below it, so
		// it is centred vertically.
		float y = CommonConst.CAMERA_HEIGHT * 0.3f;
		Rectangle panel = new Rectangle(x, y, width, CommonConst.CAMERA_HEIGHT * 0.4f);
		panel.setColor(Const.RectDarkColor.red, Const.RectDarkColor.green, Const.RectDarkColor.blue, Const.RectDarkColor.alpha);
		getBottomLayer().addEntity(panel);
		// The title is created at x = 0 because its width is known only once the Text exists; it
		// is centred on the next line.
		Text title = new Text(0, y + 20, pTitleFont, pTitle);
		title.setPosition((CommonConst.CAMERA_WIDTH - title.getWidth()) / 2, title.getY());
		getTopLayer().addEntity(title);
		// Text starts 30 below the panel top plus the title height; with the title at +20, this
		// leaves a 10-pixel gap.
		float lineY = y + 30 + title.getHeight();
		// pTextFonts needs an entry for each text line and at least one entry, since the buttons
		// use index 0; each font must be a BaseFont or the cast throws.
		for (int i = 0; i < pText.length; i++) {
			// Lines wrap to the panel width minus 40, which gives a 20-pixel margin on each side.
			Text line = new Text(x + 20, lineY, pTextFonts[i], Utils.getSplitString(width - 40, (BaseFont) pTextFonts[i], pText[i]));
			getTopLayer().addEntity(line);
			lineY += line.getHeight() + 10;
		}
		// The buttons sit 80 above the panel bottom; at 56 tall, they leave 24 pixels below.
		float buttonY = y + panel.getHeight() - 80;
		addButton(pDialogBtn1, mContext.getString(R.string.str_button_ok), x + 30, buttonY, pTextFonts[0], true);
		// At 140 wide, the cancel button's right edge is 30 from the panel's right edge, mirroring
		// OK's 30-pixel left margin.
		addButton(pDialogBtn2, mContext.getString(R.string.str_button_cancel), x + width - 170, buttonY, pTextFonts[0], false);
		// With the background off, the scene below stays visible around the panel.
		setBackgroundEnabled(false);
	}

	private void addButton(TextureRegion pRegion, String pLabel, float pX, float pY, Font pFont, final boolean pIsOK) {
		Shape button;
		if (pRegion != null) {
			// Both button kinds are 140 by 56, which the label centring below depends on.
			button = new Sprite(pX, pY, 140, 56, pRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pEvent, float pLocalX, float pLocalY) {
					return onButton(pEvent, pIsOK);
				}
			};
		} else {
			button = new Rectangle(pX, pY, 140, 56) {
				@Override
				public boolean onAreaTouched(TouchEvent pEvent, float pLocalX, float pLocalY) {
					return onButton(pEvent, pIsOK);
				}
			};
			// With no texture, OK is green (0.2, 0.6, 0.2) and cancel is grey (0.5 in each
			// channel).
			button.setColor(pIsOK ? 0.2f : 0.5f, pIsOK ? 0.6f : 0.5f, pIsOK ? 0.2f : 0.5f);
		}
		getBottomLayer().addEntity(button);
		// Without registering the touch area, onAreaTouched is never called.
		registerTouchArea(button);
		Text label = new Text(0, 0, pFont, pLabel);
		// Centres the label on the button; for example, a label 60 wide starts at pX + 40.
		label.setPosition(pX + (140 - label.getWidth()) / 2, pY + (56 - label.getHeight()) / 2);
		getTopLayer().addEntity(label);
	}

	private boolean onButton(TouchEvent pEvent, boolean pIsOK) {
		// Only the press acts; moves and releases still return true, so they are consumed.
		if (pEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// The flag is set before the dialog is cleared, so the parent can tell the touch
			// belonged to a dialog.
			if (getParentScene() instanceof F2FScene) {
				((F2FScene) getParentScene()).setChildSceneClick(true);
			}
			// The dialog is cleared before the callback runs, so a new child scene that the
			// callback opens is not removed.
			getParentScene().clearChildScene();
			if (pIsOK) {
				onOKBtn();
			} else {
				onCancelBtn();
			}
		}
		return true;
	}

	protected void onOKBtn() {
		// Notifies the activity's current game scene, which may differ from the scene that holds
		// this dialog.
		mContext.getmGameScene().onTextDialogOKBtn();
	}

	protected void onCancelBtn() {
	}
}
