/*
 * Runs a two-step help animation. First a phone picture with a hint rocks, then a finger picture
 * with a hint grows and shrinks, and then the help ends. show starts the chain, and each
 * modifier's end listener adds the next one, so the phases run strictly in order without a timer.
 * isHelping is true from show until thisOver, while hasShow stays true once set. All four elements
 * are created hidden on the given layer; later code only moves them and changes their visibility.
 */
package com.nordelio.games.entity;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.framework.R;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class HelpEntity {
	public Sprite PhoneSpr;
	public Sprite FingerSpr;
	public BaseFont dialogContentFont;
	public ChangeableText mPhoneHint,mFingerHint;//提示文字
	
	public boolean isHelping=false;
	public boolean hasShow=false;

	public HelpEntity(F2FGameActivity pContext, TextureRegion phoneRegion, TextureRegion fingerRegion,float phoneWidth,float phoneHeight,float fingerWidth,float fingerHeight, GameScene pScene,
			int playerIndex, float pRate) {
		PhoneSpr =  new Sprite(0 , 0, phoneWidth, phoneHeight, phoneRegion);
		PhoneSpr.setVisible(false);
		pScene.getLayer(playerIndex).addEntity(PhoneSpr);
		FingerSpr =  new Sprite(0 , 0, fingerWidth, fingerHeight, fingerRegion);
		FingerSpr.setVisible(false);
		pScene.getLayer(playerIndex).addEntity(FingerSpr);
		dialogContentFont = pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		
		 // The hint is wrapped into lines that fit the width from Utils.getWidth(225), and the
		 // text object is then built from the wrapped string.
		 String phoneHintText = Utils.getSplitString(Utils.getWidth(225),
				 pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey),
				 pContext.getString(R.string.str_helpPhoneHint));
		 mPhoneHint = new ChangeableText(0 , 0,
				 dialogContentFont, phoneHintText);
		 mPhoneHint.setColor(0.537254902f, 0.015686275f, 0.06666667f);
		 mPhoneHint.setVisible(false);
		 pScene.getLayer(playerIndex).addEntity(mPhoneHint);
		 
		 String fingerHintText = Utils.getSplitString(Utils.getWidth(225),
				 pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey),
				 pContext.getString(R.string.str_helpFingerHint));
		 mFingerHint = new ChangeableText(0 , 0,
				 dialogContentFont, fingerHintText);
		 mFingerHint.setVisible(false);
		 mFingerHint.setColor(0.537254902f, 0.015686275f, 0.06666667f);
		 pScene.getLayer(playerIndex).addEntity(mFingerHint);
	}
	
	public void show(){
		isHelping=true;
		hasShow=true;
		// The phone is centred horizontally with its bottom edge on the screen's vertical middle,
		// and its hint sits 20 pixels below it.
		PhoneSpr.setPosition((CommonConst.CAMERA_WIDTH-PhoneSpr.getWidth())*0.5f, CommonConst.CAMERA_HEIGHT*0.5f-PhoneSpr.getHeight());
		mPhoneHint.setPosition((CommonConst.CAMERA_WIDTH - mPhoneHint.getWidth()) * 0.5f,
				PhoneSpr.getHeight()+PhoneSpr.getY()+20 );
		PhoneSpr.setVisible(true);
		mPhoneHint.setVisible(true);
		// The phone first rocks from 0 to 45 degrees in 1.5 s, then the listener swings it from 45
		// to -45 in another 1.5 s; only then are the phone and its hint hidden and the finger
		// phase started.
		PhoneSpr.addShapeModifier(new RotationModifier(1.5f, 0, 45, new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						PhoneSpr.addShapeModifier(new RotationModifier(1.5f, 45, -45, new IShapeModifier.IShapeModifierListener() {
							
							@Override
							public void onModifierFinished(IModifier<IShape> pModifier,
									IShape pItem) {
								
								PhoneSpr.setVisible(false);
								mPhoneHint.setVisible(false);
								finger();
							}
						}));
					}
				}));
	}
	public void finger(){
		// The finger is placed the same way as the phone: centred, with its bottom on the vertical
		// middle.
		FingerSpr.setPosition((CommonConst.CAMERA_WIDTH-FingerSpr.getWidth())*0.5f, CommonConst.CAMERA_HEIGHT*0.5f-FingerSpr.getHeight());
		mFingerHint.setPosition((CommonConst.CAMERA_WIDTH - mFingerHint.getWidth()) * 0.5f,
				FingerSpr.getHeight()+FingerSpr.getY()+20 );
		FingerSpr.setVisible(true);
		mFingerHint.setVisible(true);
		// The finger grows from 1.0 to 1.5 over 1.75 s, then shrinks to 0.5 over another 1.75 s,
		// so this phase takes 3.5 s and the whole help about 6.5 s.
		FingerSpr.addShapeModifier(new ScaleModifier(1.75f, 1.0f, 1.5f, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				FingerSpr.addShapeModifier(new ScaleModifier(1.75f, 1.5f, 0.5f,new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {
						FingerSpr.setVisible(false);
						mFingerHint.setVisible(false);
						thisOver();
					}
				}));
			}
			
		}));
	}
	public void thisOver(){
		// Clearing this flag is the only signal that the help has finished; hasShow stays true.
		isHelping=false;
		Log.i("HelpEntity",isHelping+" ");
	}

}
