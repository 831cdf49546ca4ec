/*
 * Wraps one AndEngine ChangeableText that is placed at a fixed position and colour-, text-,
 * position- and visibility-controlled afterwards. The constructor only stores coordinates, font
 * and initial string; one of the create overloads must run first, because every other method works
 * on mText, which stays null until then.
 */
package com.nordelio.games.common.ranking;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class Element {
	/**
	 * Null until create runs; each create call replaces it with a new text entity.
	 */
	public ChangeableText mText;
	private String mStr;
	private float mx;
	private float my;
	private Font mFont;
	
	public Element (float px,float py,Font pFont,String str){
		this.mStr=str;
		this.mx=px;
		this.my=py;
		this.mFont=pFont;
	}
	public void create(DynamicCapacityLayer layer){
		// The last argument is the character capacity of the ChangeableText, so later update
		// strings are sized against it.
		this.mText =  new ChangeableText(this.mx, this.my,this.mFont, this.mStr,20);
		layer.addEntity(this.mText);
	}
	
	public void create(Scene scene,int layerIndex){
		this.mText =  new ChangeableText(this.mx, this.my,this.mFont, this.mStr,20);
		scene.getLayer(layerIndex).addEntity(this.mText);
	}
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha){
		this.mText.setColor(pRed,pGreen,pBlue,pAlpha);
	}
	
	public void setColor(float pRed, float pGreen, float pBlue){
		this.mText.setColor(pRed,pGreen,pBlue);
	}
	public void update(String str){
		this.mText.setText(str);
	}
	
	/**
	 * Moves relative to the current position: at (100, 50), setPosition(10, -5) puts the text at
	 * (110, 45).
	 */
	public void setPosition(float offset_x,float offset_y){
		this.mText.setPosition(this.mText.getX()+offset_x,this.mText.getY()+offset_y);
	}
	
	public void setVisible(boolean pVisible){
		this.mText.setVisible(pVisible);
	}
	
}
