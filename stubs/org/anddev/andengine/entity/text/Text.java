// Stand-in for AndEngine (2010 layer era): text in a font; its size comes from the font's measures.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends BaseRectangle {
	protected final Font mFont;
	protected final HorizontalAlign mHorizontalAlign;
	protected String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mHorizontalAlign = pHorizontalAlign;
		this.updateText(pText);
	}

	public String getText() {
		return this.mText;
	}

	protected void updateText(final String pText) {
		this.mText = pText;
		final String[] lines = pText.split("\n", -1);
		float width = 0;
		for(final String line : lines) {
			width = Math.max(width, this.mFont.getStringWidth(line));
		}
		this.setWidth(width);
		this.setHeight(lines.length * this.mFont.getLineHeight());
	}
}
