/*
 * Lays out one ranking row as five text Elements, in the order rank, player, country, score and
 * date, and refreshes their text from a HighScore. The HighScore-based create methods and update
 * first normalise the fields. A blank player or country and a zero score become "-", and a rank of
 * "-1" or empty also becomes "-". A non-blank timestamp is parsed as epoch milliseconds and
 * formatted as yyyy/MM/dd. Each Element's position is the previous one's plus the next
 * DISTANCE_WIDTH and DISTANCE_HEIGHT entries. update needs a prior create to fill mElements, and
 * the position, visibility and colour methods act on whatever Elements it holds.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.Utils;
import com.nordelio.games.common.ranking.Element;
import com.nordelio.games.common.ranking.HighScore;
import com.nordelio.games.common.ranking.IHighScoreRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;

public class MyHighScoreRecord extends IHighScoreRecord {
	
	//============================
	// Fields
	//============================
	
	public int[] DISTANCE_WIDTH = {
			 0	// rank
			,40	// player
			,180	// geo
			,80	// score
			,-50	// date
	};
	
	/**
	 * Paired with DISTANCE_WIDTH entry by entry. With these defaults only the date is lowered, 25
	 * units below the row.
	 */
	public int[] DISTANCE_HEIGHT = {
			 0	// rank
			,0	// player
			,0	// geo
			,0	// score
			,25	// date
		};

	/**
	 * Grows with every create call and is never cleared here, so update only ever refreshes the
	 * first five entries.
	 */
	public ArrayList<Element> mElements = new ArrayList<Element>();
	
	/**
	 * Set by every create method and read by update when shortening the name.
	 */
	public Font mFont;
	
	//============================
	// Getter & Setter
	//============================

	@Override
	public void setWidthAndHeight(int distancex[], int distancey[]){
		
		// Keeps the given arrays by reference and affects only Elements created afterwards. Each
		// array needs at least five entries for the HighScore-based create methods.
		DISTANCE_WIDTH = distancex;
		
		DISTANCE_HEIGHT = distancey;
		
	}

	//============================
	// Methods
	//============================

	private Element createElement(float px, float py, String str, DynamicCapacityLayer pLayer, Font pFont){
		Element ele = new Element(px, py, pFont, str);
		ele.create(pLayer);
		// New Elements start black, and the setColor methods can recolour them later.
		ele.setColor(0f, 0f, 0f);
		mElements.add(ele);
		return ele;
	}
	
	private Element createElement(float px, float py, String str, Scene scene, int layer, Font pFont){
		Element ele = new Element(px, py, pFont, str);
		ele.create(scene, layer);
		ele.setColor(0f, 0f, 0f);
		mElements.add(ele);
		return ele;
	}
	
	@Override
	public void update(String pNo, HighScore pHighScore){
		String date	= pHighScore.getTimestamp(); 
		String name	= pHighScore.getPlayer();
		String country	= pHighScore.getCountry();
		String strNo	= pNo;
		String strScore	= String.valueOf(pHighScore.getScore());
		// Uses the same normalisation as create, so refreshed rows look like newly created ones.
		if( name.equals(" ") || name.equals("") ){
			name = "-";
		}
		if( country.equals(" ") || country.equals("") ){
			country = "-";
		}
		if( strScore.equals("0") ){
			strScore = "-";
		}
		if( strNo.equals("-1") || strNo.equals("") ){
			strNo = "-";
		}
		if( date.equals(" ") || date.equals("") ){
			date = "";
		}else{
			// Long.parseLong throws NumberFormatException if the timestamp is not a plain number.
			date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(date)));
		}
		// Uses the same width limit as the layer-based create, 160 with the default offsets,
		// together with the font saved by the last create.
		name = Utils.getOmissionString(name, DISTANCE_WIDTH[2] - 20, mFont);
		// The indices follow the creation order in create. Calling update before any create throws
		// IndexOutOfBoundsException on the empty list.
		mElements.get( 0 ).update( strNo );
    	mElements.get( 1 ).update( name );
    	mElements.get( 2 ).update( country );
    	mElements.get( 3 ).update( strScore );
    	mElements.get( 4 ).update( date );
	}
	
	public void setPosition(float offset_x, float offset_y){
		// Every Element receives the same offset values.
		for( int i = 0; i < mElements.size(); i++){
			mElements.get(i).setPosition(offset_x, offset_y);
		}
	}
	
	@Override
	public void setVisible(boolean pVisible){
		for( int i = 0; i < mElements.size(); i++){
			mElements.get(i).setVisible(pVisible);
		}
	}
	
	@Override
	public void create(DynamicCapacityLayer pLayer,
						String pNo,
						float px,
						float py,
						Font pFont,
						HighScore pHighScore){

		mFont = pFont;
		
		String date	= pHighScore.getTimestamp(); 
		String name	= pHighScore.getPlayer();
		String country	= pHighScore.getCountry();
		String strNo	= pNo;
		String strScore	= String.valueOf(pHighScore.getScore());

    	if( name.equals(" ") || name.equals("") ){
    		name = "-";
    	}
    	if( country.equals(" ") || country.equals("") ){
    		country = "-";
    	}
    	if( strScore.equals("0") ){
    		strScore = "-";
    	}
    	if( strNo.equals("-1") || strNo.equals("") ){
    		strNo = "-";
    	}
    	if( date.equals(" ") || date.equals("") ){
    		date = "";
    	}else{
    		date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(date)));
    	}
		name = Utils.getOmissionString(name, DISTANCE_WIDTH[2] - 20, mFont);

		float tempX, tempY;
		// Offsets are cumulative. With px 10, py 0 and the defaults, rank sits at x 10, player at
		// 50, country at 230 and score at 310. The date sits at x 260 with y 25, below the score.
		tempX = px + DISTANCE_WIDTH[0];
		tempY = py + DISTANCE_HEIGHT[0];
		createElement( tempX, tempY, strNo, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[1];
		tempY = tempY + DISTANCE_HEIGHT[1];
		createElement( tempX, tempY, name, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[2];
		tempY = tempY + DISTANCE_HEIGHT[2];
		createElement( tempX, tempY, country, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[3];
		tempY = tempY + DISTANCE_HEIGHT[3];
		createElement( tempX, tempY, strScore, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[4];
		tempY = tempY + DISTANCE_HEIGHT[4];
		Element dateElement =createElement( tempX, tempY, date, pLayer, pFont );
		// Only the date text is shrunk, to 70 percent.
		dateElement.mText.setScale(0.7f);
	}
	
	@Override
	public void create(Scene pScene, final int pLayer, float px, float py, Font pFont, String... args){
		
		mFont = pFont;
		
		int i = 0;
		for (String arg : args) {
			// Each argument is placed one width offset to the right of the previous one, with no
			// vertical offset, placeholder handling or scaling. Passing more arguments than
			// DISTANCE_WIDTH has entries throws ArrayIndexOutOfBoundsException.
			px += DISTANCE_WIDTH[i];
			createElement(px, py, arg, pScene, pLayer, pFont);
			i++;
		}
	}

	@Override
	public void create(Scene pScene,
								final int pLayer,
								String pNo,
								float px,
								float py,
								Font pFont,
								HighScore pHighScore){

		mFont = pFont;
		
		String date	= pHighScore.getTimestamp(); 
		String name	= pHighScore.getPlayer();
		String country	= pHighScore.getCountry();
		String strNo	= pNo;
		String strScore	= String.valueOf(pHighScore.getScore());

    	if( name.equals(" ") || name.equals("") ){
    		name = "-";
    	}
    	if( country.equals(" ") || country.equals("") ){
    		country = "-";
    	}
    	if( strScore.equals("0") ){
    		strScore = "-";
    	}
    	if( strNo.equals("-1") || strNo.equals("") ){
    		strNo = "-";
    	}
    	if( date.equals(" ") || date.equals("") ){
    		date = "";
    	}else{
    		date = new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(date)));
    	}
		// This scene-based variant limits the name to the full DISTANCE_WIDTH[2], not
		// DISTANCE_WIDTH[2] - 20 as the layer-based create and update do.
		name = Utils.getOmissionString(name, DISTANCE_WIDTH[2], mFont);

		float tempX, tempY;
		tempX = px + DISTANCE_WIDTH[0];
		tempY = py + DISTANCE_HEIGHT[0];
		createElement( tempX, tempY, strNo, pScene, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[1];
		tempY = tempY + DISTANCE_HEIGHT[1];
		createElement( tempX, tempY, name, pScene, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[2];
		tempY = tempY + DISTANCE_HEIGHT[2];
		createElement( tempX, tempY, country, pScene, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[3];
		tempY = tempY + DISTANCE_HEIGHT[3];
		createElement( tempX, tempY, strScore, pScene, pLayer, pFont );
		tempX = tempX + DISTANCE_WIDTH[4];
		tempY = tempY + DISTANCE_HEIGHT[4];
		Element dateElement =createElement( tempX, tempY, date, pScene, pLayer, pFont );
		dateElement.mText.setScale(0.7f);
	}
	
	@Override
	public Element getElement( int index ){
		// Returns null instead of throwing when index is at or past the number of Elements.
		if( mElements.size() > index ){
			return mElements.get(index);
		}
		return null;
	}
	
	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha){
		for( int i = 0; i < mElements.size(); i++){
			mElements.get(i).setColor(pRed, pGreen, pBlue, pAlpha);
		}
	}
	
	@Override
	public void setColor(float pRed, float pGreen, float pBlue){
		for( int i = 0; i < mElements.size(); i++){
			mElements.get(i).setColor(pRed, pGreen, pBlue);
		}
	}
}
