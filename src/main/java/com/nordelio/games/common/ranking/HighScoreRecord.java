/*
 * Shows one ranking row as five text elements: rank, player, country, score and date. Each create
 * method builds the elements in that order, each placed at an offset from the previous one given
 * by the matching DISTANCE_WIDTH and DISTANCE_HEIGHT entry, and stores the font. update later
 * rewrites the same five elements by index, so it needs a create that made all five. Blank values
 * are shown as dashes, and timestamps as yyyy/MM/dd dates.
 */
package com.nordelio.games.common.ranking;

import com.nordelio.games.common.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;

public class HighScoreRecord extends IHighScoreRecord {
	public ArrayList<Element> mElements;
	/**
	 * Offsets add up in turn rather than being measured from the row start: from pX 10 the columns
	 * fall at 10, 90, 270 and 350, and the date at 300, 30 lower.
	 */
	public int[] DISTANCE_WIDTH = { 0, 80, 180, 80, -50 };
	public int[] DISTANCE_HEIGHT = { 0, 0, 0, 0, 30 };

	@Override
	public void setWidthAndHeight(int[] pDISTANCE_WIDTH,
			int[] pDISTANCE_HEIGHT) {
		// Keeps the given arrays themselves. Only create calls made afterwards use them, and the
		// five-column create methods need at least five entries in each.
		DISTANCE_WIDTH = pDISTANCE_WIDTH;
		DISTANCE_HEIGHT = pDISTANCE_HEIGHT;
	}

	public Font mFont;

	public HighScoreRecord() {
		mElements = new ArrayList<Element>();
	}

	private Element createElement(float pX, float pY, String pString,
			DynamicCapacityLayer pLayer, Font pFont) {
		Element element = new Element(pX, pY, pFont, pString);
		element.create(pLayer);
		// Every new element starts in this fixed colour; setColor replaces it for the whole row.
		element.setColor(0.2431f, 0.3882f, 0.1882f);
		mElements.add(element);
		return element;
	}

	private Element createElement(float pX, float pY, String pString,
			Scene pScene, int pLayerIndex, Font pFont) {
		Element element = new Element(pX, pY, pFont, pString);
		element.create(pScene, pLayerIndex);
		element.setColor(0.2431f, 0.3882f, 0.1882f);
		mElements.add(element);
		return element;
	}

	/**
	 * Needs a prior create that built five elements, since it indexes 0 to 4, and uses the font
	 * that create stored.
	 */
	@Override
	public void update(String pName, HighScore pHighScore) {
		String timestamp = pHighScore.getTimestamp();
		String player = pHighScore.getPlayer();
		String country = pHighScore.getCountry();
		String no = pName;
		String score = String.valueOf(pHighScore.getScore());
		// A blank player or country, a score of 0, and a rank of "-1" or empty each show as "-";
		// both HighScore-based create methods apply the same rules.
		if (player.equals(" ") || player.equals("")) {
			player = "-";
		}
		if (country.equals(" ") || country.equals("")) {
			country = "-";
		}
		if (score.equals("0")) {
			score = "-";
		}
		if (no.equals("-1") || no.equals("")) {
			no = "-";
		}
		if (timestamp.equals(" ") || timestamp.equals("")) {
			timestamp = "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			// The timestamp must be a number of milliseconds since the epoch; a non-numeric value
			// throws NumberFormatException out of this method.
			Date d = new Date(Long.parseLong(timestamp));
			timestamp = sdf.format(d);
		}
		// The name is passed to getOmissionString with the player column width less 20.
		player = Utils.getOmissionString(player, DISTANCE_WIDTH[2] - 20,
				mFont);
		mElements.get(0).update(no);
		mElements.get(1).update(player);
		mElements.get(2).update(country);
		mElements.get(3).update(score);
		mElements.get(4).update(timestamp);
	}

	/**
	 * Moves every element to the same point; the column offsets set by create are not applied
	 * again.
	 */
	public void setPosition(float pX, float pY) {
		for (int i = 0; i < mElements.size(); i++) {
			mElements.get(i).setPosition(pX, pY);
		}
	}

	@Override
	public void setVisible(boolean pVisible) {
		for (int i = 0; i < mElements.size(); i++) {
			mElements.get(i).setVisible(pVisible);
		}
	}

	@Override
	public void create(DynamicCapacityLayer pLayer, String pName, float pX,
			float pY, Font pFont, HighScore pHighScore) {
		mFont = pFont;
		String timestamp = pHighScore.getTimestamp();
		String player = pHighScore.getPlayer();
		String country = pHighScore.getCountry();
		String no = pName;
		String score = String.valueOf(pHighScore.getScore());
		if (player.equals(" ") || player.equals("")) {
			player = "-";
		}
		if (country.equals(" ") || country.equals("")) {
			country = "-";
		}
		if (score.equals("0")) {
			score = "-";
		}
		if (no.equals("-1") || no.equals("")) {
			no = "-";
		}
		if (timestamp.equals(" ") || timestamp.equals("")) {
			timestamp = "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			Date d = new Date(Long.parseLong(timestamp));
			timestamp = sdf.format(d);
		}
		player = Utils.getOmissionString(player, DISTANCE_WIDTH[2] - 20,
				mFont);
		pX += DISTANCE_WIDTH[0];
		pY += DISTANCE_HEIGHT[0];
		createElement(pX, pY, no, pLayer, pFont);
		pX += DISTANCE_WIDTH[1];
		pY += DISTANCE_HEIGHT[1];
		createElement(pX, pY, player, pLayer, pFont);
		pX += DISTANCE_WIDTH[2];
		pY += DISTANCE_HEIGHT[2];
		createElement(pX, pY, country, pLayer, pFont);
		pX += DISTANCE_WIDTH[3];
		pY += DISTANCE_HEIGHT[3];
		createElement(pX, pY, score, pLayer, pFont);
		pX += DISTANCE_WIDTH[4];
		pY += DISTANCE_HEIGHT[4];
		Element element = createElement(pX, pY, timestamp, pLayer, pFont);
		// Only the date element is drawn at 70% scale.
		element.mText.setScale(0.7f);
	}

	@Override
	public void create(Scene pScene, int pLayerIndex, float pX, float pY,
			Font pFont, String... pStrings) {
		mFont = pFont;
		// Applies only horizontal offsets, added in turn, and leaves y unchanged. Passing more
		// strings than DISTANCE_WIDTH has entries throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pStrings.length; i++) {
			pX += DISTANCE_WIDTH[i];
			createElement(pX, pY, pStrings[i], pScene, pLayerIndex, pFont);
		}
	}

	@Override
	public void create(Scene pScene, int pLayerIndex, String pName, float pX,
			float pY, Font pFont, HighScore pHighScore) {
		mFont = pFont;
		String timestamp = pHighScore.getTimestamp();
		String player = pHighScore.getPlayer();
		String country = pHighScore.getCountry();
		String no = pName;
		String score = String.valueOf(pHighScore.getScore());
		if (player.equals(" ") || player.equals("")) {
			player = "-";
		}
		if (country.equals(" ") || country.equals("")) {
			country = "-";
		}
		if (score.equals("0")) {
			score = "-";
		}
		if (no.equals("-1") || no.equals("")) {
			no = "-";
		}
		if (timestamp.equals(" ") || timestamp.equals("")) {
			timestamp = "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			Date d = new Date(Long.parseLong(timestamp));
			timestamp = sdf.format(d);
		}
		// Unlike the layer version, this uses the full column width, with no 20 subtracted.
		player = Utils
				.getOmissionString(player, DISTANCE_WIDTH[2], mFont);
		pX += DISTANCE_WIDTH[0];
		pY += DISTANCE_HEIGHT[0];
		createElement(pX, pY, no, pScene, pLayerIndex, pFont);
		pX += DISTANCE_WIDTH[1];
		pY += DISTANCE_HEIGHT[1];
		createElement(pX, pY, player, pScene, pLayerIndex, pFont);
		pX += DISTANCE_WIDTH[2];
		pY += DISTANCE_HEIGHT[2];
		createElement(pX, pY, country, pScene, pLayerIndex, pFont);
		pX += DISTANCE_WIDTH[3];
		pY += DISTANCE_HEIGHT[3];
		createElement(pX, pY, score, pScene, pLayerIndex, pFont);
		pX += DISTANCE_WIDTH[4];
		pY += DISTANCE_HEIGHT[4];
		Element element = createElement(pX, pY, timestamp, pScene,
				pLayerIndex, pFont);
		element.mText.setScale(0.7f);
	}

	@Override
	public Element getElement(int pIndex) {
		// Returns null when pIndex is at or past the element count.
		return (mElements.size() > pIndex) ? mElements.get(pIndex) : null;
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		for (int i = 0; i < mElements.size(); i++) {
			mElements.get(i).setColor(pRed, pGreen, pBlue, pAlpha);
		}
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		for (int i = 0; i < mElements.size(); i++) {
			mElements.get(i).setColor(pRed, pGreen, pBlue);
		}
	}

}
