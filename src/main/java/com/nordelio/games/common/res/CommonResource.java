/*
 * Loads the framework's shared textures and fonts into the engine and hands them out by integer
 * key. Each load method places asset images on a new atlas at fixed pixel offsets, stores the
 * regions in one of four maps under the enum's mKey, and then gives the atlas to the texture
 * manager. Region getters return clones, and fonts are returned as they are. loadCommonResource
 * must run before the button, loading, level or font getters find anything, and
 * loadPromotionTextures before the promotion getters.
 */
package com.nordelio.games.common.res;

import android.graphics.Color;
import android.graphics.Typeface;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Textures and fonts that the framework's screens share: logos, buttons, loading, levels, promotion.
 * Regions are placed on their atlases by hand with a 2px margin.
 */
public class CommonResource {
	/**
	 * Single regions keyed by TEXTURE.mKey; load fills it and overwrites any earlier region with
	 * the same key.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	/**
	 * Region arrays keyed by TEXTURE.mKey, holding the promotion icons and the level mode
	 * pictures.
	 */
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();

	// tiles of BUTTON_ARROW (2x2): normal left, normal right, click left, click right
	public int mNormal_Left_Start_Index = 0, mNormal_Left_End_Index = 0;
	/**
	 * Start and End are equal for every state, so each state shows a single tile.
	 */
	public int mNormal_Right_Start_Index = 1, mNormal_Right_End_Index = 1;
	public int mClick_Left_Start_Index = 2, mClick_Left_End_Index = 2;
	public int mClick_Right_Start_Index = 3, mClick_Right_End_Index = 3;
	// tiles of BUTTON_MUSIC (2x2): normal off, normal on, click off, click on
	public int mNormal_MusicOff_Start_Index = 0, mNormal_MusicOff_End_Index = 0;
	public int mNormal_MusicOn_Start_Index = 1, mNormal_MusicOn_End_Index = 1;
	public int mClick_MusicOff_Start_Index = 2, mClick_MusicOff_End_Index = 2;
	public int mClick_MusicOn_Start_Index = 3, mClick_MusicOn_End_Index = 3;
	// tiles of BUTTON_NORMAL (5x2): about, play, menu, replay, help; normal row, then click row
	public int mNormal_About_Start_Index = 0, mNormal_About_End_Index = 0;
	/**
	 * BUTTON_NORMAL has 5 columns, so the click row begins at 5: play's click tile is 1 + 5 = 6.
	 */
	public int mNormal_Play_Start_Index = 1, mNormal_Play_End_Index = 1;
	public int mNormal_Menu_Start_Index = 2, mNormal_Menu_End_Index = 2;
	public int mNormal_Replay_Start_Index = 3, mNormal_Replay_End_Index = 3;
	public int mNormal_Help_Start_Index = 4, mNormal_Help_End_Index = 4;
	public int mClick_About_Start_Index = 5, mClick_About_End_Index = 5;
	public int mClick_Play_Start_Index = 6, mClick_Play_End_Index = 6;
	public int mClick_Menu_Start_Index = 7, mClick_Menu_End_Index = 7;
	public int mClick_Replay_Start_Index = 8, mClick_Replay_End_Index = 8;
	public int mClick_Help_Start_Index = 9, mClick_Help_End_Index = 9;

	private Engine mEngine;
	private F2FGameActivity mContext;
	/**
	 * Kept so that unloadLevelResource frees the same atlas that loadLevelResource filled.
	 */
	private Texture mLevelTexture;

	public CommonResource(Engine pEngine, F2FGameActivity pContext) {
		// Nothing is loaded here; the getters find entries only after the matching load method has
		// run.
		mEngine = pEngine;
		mContext = pContext;
	}

	public TextureRegion getTextureRegionByKey(int pKey) {
		// A key that was never loaded, or was removed by unloadLevelResource, gives null from the
		// map, and the clone call then throws NullPointerException.
		return msTextureRegions.get(pKey).clone();
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int pKey) {
		return msTiledTextureRegions.get(pKey).clone();
	}

	public TextureRegion[] getArrayTextureRegionByKey(int pKey) {
		// Cloning an array is shallow: the array is new, but its elements are the stored regions.
		return msArrayTextureRegions.get(pKey).clone();
	}

	public BaseFont getBaseFontByKey(int pKey) {
		// Returns the stored font itself, or null for a key that was never loaded.
		return msFont.get(pKey);
	}

	private TextureRegion load(Texture pTexture, TEXTURE pAsset, int pX, int pY) {
		// The region is returned so that callers can stack the next one below it by its height.
		TextureRegion region = TextureRegionFactory.createFromAsset(pTexture, mContext, pAsset.mValue, pX, pY);
		msTextureRegions.put(pAsset.mKey, region);
		return region;
	}

	private void loadTiled(Texture pTexture, TILEDTURE pTiled, int pX, int pY, int pColumns, int pRows) {
		msTiledTextureRegions.put(pTiled.mKey, TextureRegionFactory.createTiledFromAsset(pTexture, mContext, pTiled.mValue, pX, pY, pColumns, pRows));
	}

	public void loadLogoTextures() {
		Texture texture = new Texture(512, 512, TextureOptions.DEFAULT);
		load(texture, TEXTURE.LOGO_SELF, 0, 0);
		mEngine.getTextureManager().loadTexture(texture);
	}

	/** Partner logos are each loaded at 0,0 of one texture, the next one over the last. */
	public void loadPartnerLogoTextures(String pAssetPath) {
		Texture texture = new Texture(512, 512, TextureOptions.DEFAULT);
		// PARTERLOGO has no asset path of its own, so the caller supplies one. Each call builds
		// its own atlas and replaces the PARTERLOGO entry, so only the latest logo can be reached
		// by key.
		msTextureRegions.put(TEXTURE.PARTERLOGO.mKey, TextureRegionFactory.createFromAsset(texture, mContext, pAssetPath, 0, 0));
		mEngine.getTextureManager().loadTexture(texture);
	}

	/** Buttons, loading screen, level pictures and fonts. */
	public void loadCommonResource() {
		Texture texture = new Texture(1024, 256, TextureOptions.DEFAULT);
		loadTiled(texture, TILEDTURE.BUTTON_ARROW, 0, 0, 2, 2);
		// BUTTON_MUSIC starts at x 130, which leaves 128px for the two arrow columns plus the 2px
		// margin.
		loadTiled(texture, TILEDTURE.BUTTON_MUSIC, 130, 0, 2, 2);
		// BUTTON_NORMAL starts at y 130, so the 2x2 sheets above it must be at most 128px tall.
		loadTiled(texture, TILEDTURE.BUTTON_NORMAL, 0, 130, 5, 2);
		// The single buttons sit 66px apart from x 260 on (260, 326, 392 ...), so each must be at
		// most 64px wide.
		load(texture, TEXTURE.BUTTON_FACEBOOK, 260, 0);
		load(texture, TEXTURE.BUTTON_TWITTER, 326, 0);
		load(texture, TEXTURE.BUTTON_INVITE, 392, 0);
		load(texture, TEXTURE.BUTTON_RENREN, 458, 0);
		load(texture, TEXTURE.LOGOUT_GAME, 524, 0);
		load(texture, TEXTURE.BUTTON_SHOP, 590, 0);
		loadTiled(texture, TILEDTURE.TILED_POINT, 656, 0, 2, 1);
		// The atlas is handed to the texture manager only after every region on it has been
		// placed.
		mEngine.getTextureManager().loadTexture(texture);

		texture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		load(texture, TEXTURE.LOADING_BG, 0, 0);
		// LOADING_TEXT at x 482 leaves room for a background up to 480px wide, plus the 2px
		// margin.
		load(texture, TEXTURE.LOADING_TEXT, 482, 0);
		mEngine.getTextureManager().loadTexture(texture);

		// Level pictures and each font get atlases of their own, built here after the two above.
		loadLevelResource();
		loadFont();
	}

	/** The promotion screen, with an icon for each of the pCount promoted games. */
	public void loadPromotionTextures(int pCount) {
		Texture texture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		load(texture, TEXTURE.PROMOTION_BACKGROUND, 0, 0);
		int y = 0;
		// The parts are stacked in the column at x 482, each one starting 2px below the last.
		// Heights of 40 and 30, for example, place the first three parts at y 0, 42 and 74.
		for (TEXTURE part : new TEXTURE[] { TEXTURE.PROMOTION_F2FTITLE, TEXTURE.PROMOTION_FRIDAY_TITLE, TEXTURE.PROMOTION_LEFT_BTN,
				TEXTURE.PROMOTION_RIGHT_BTN, TEXTURE.PROMOTION_DOWNLOAD, TEXTURE.PROMOTION_RIGHT_SKIP, TEXTURE.PROMOTION_NEW_GAME,
				TEXTURE.PROMOTION_BUTTON_BACKGROUND, TEXTURE.PROMOTION_BUTTON_FACEBOOK, TEXTURE.PROMOTION_BUTTON_TWITTER,
				TEXTURE.PROMOTION_BUTTON_INVITE, TEXTURE.PROMOTION_LINKPIC }) {
			y += load(texture, part, 482, y).getHeight() + 2;
		}
		TextureRegion[] icons = new TextureRegion[pCount];
		for (int i = 0; i < pCount; i++) {
			// The asset number cycles through 1 to 5, and the icons go two to a row at x 784 and
			// 871. For example, i = 6 loads icon 2 (6 % 5 + 1) at x 784, y 261 (87 * 3).
			icons[i] = TextureRegionFactory.createFromAsset(texture, mContext, String.format(TEXTURE.PROMOTION_RESOURCE.mValue, i % 5 + 1),
					784 + 87 * (i % 2), 87 * (i / 2));
		}
		msArrayTextureRegions.put(TEXTURE.PROMOTION_RESOURCE.mKey, icons);
		mEngine.getTextureManager().loadTexture(texture);
		// PROMOTION_BG gets an atlas of its own, separate from the crowded one above.
		texture = new Texture(1024, 512, TextureOptions.DEFAULT);
		load(texture, TEXTURE.PROMOTION_BG, 0, 0);
		mEngine.getTextureManager().loadTexture(texture);
	}

	private void loadLevelResource() {
		// A new atlas is made on each call and kept in the field, replacing the reference to the
		// previous one.
		mLevelTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		load(mLevelTexture, TEXTURE.LEVEL_BG, 0, 0);
		TextureRegion[] modes = new TextureRegion[LEVEL_MODE_PATHS.length];
		for (int i = 0; i < modes.length; i++) {
			// The mode pictures are stacked at x 482 from y 2, 302px apart, so the third lands at
			// y 606.
			modes[i] = TextureRegionFactory.createFromAsset(mLevelTexture, mContext, LEVEL_MODE_PATHS[i], 482, 2 + 302 * i);
		}
		msArrayTextureRegions.put(TEXTURE.LEVEL_MODE.mKey, modes);
		mEngine.getTextureManager().loadTexture(mLevelTexture);
	}

	/** Frees the level pictures for the game; the next level screen loads them again. */
	public void unloadLevelResource() {
		// After this, the LEVEL_BG and LEVEL_MODE getters throw NullPointerException until
		// loadLevelResource runs again, which in this class happens only through
		// loadCommonResource.
		mEngine.getTextureManager().unloadTexture(mLevelTexture);
		msTextureRegions.remove(TEXTURE.LEVEL_BG.mKey);
		msArrayTextureRegions.remove(TEXTURE.LEVEL_MODE.mKey);
	}

	private void loadFont() {
		addFont(FONT.DEFOUT_FONT, 22, Color.BLACK);
		addFont(FONT.MAINMENU_ABOUTTITLE, 32, Color.WHITE);
		addFont(FONT.MAINMENU_ABOUTCONTENT, 20, Color.WHITE);
		addFont(FONT.LEVELDESCRIB, 30, Color.WHITE);
		addFont(FONT.DIALOG_CONTEXT, 24, Color.WHITE);
		addFont(FONT.DOWNLOAD_CONTEXT, 26, Color.WHITE);
	}

	private void addFont(FONT pFont, int pSize, int pColor) {
		Texture texture = new Texture(512, 512, TextureOptions.DEFAULT);
		// Each font is bold default type on its own 512x512 atlas, with its size scaled by
		// CommonConst.RALE_SAMALL_VALUE through BaseFont.
		BaseFont font = new BaseFont(texture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), pSize, true, pColor, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(pFont.mKey, font);
		// A font needs both its registration with the font manager and its texture loaded before
		// it can draw.
		mEngine.getFontManager().loadFont(font);
		mEngine.getTextureManager().loadTexture(texture);
	}

	/**
	 * One region each, in this order, fills the LEVEL_MODE array.
	 */
	private static final String[] LEVEL_MODE_PATHS = { "CommonResource/level/level_01.png",
			"CommonResource/level/level_02.png", "CommonResource/level/level_03.png" };

	/**
	 * The keys share msTextureRegions and msArrayTextureRegions, so they must be unique within
	 * this enum. PARTERLOGO and LEVEL_MODE have empty paths because their assets are supplied
	 * elsewhere, and PROMOTION_RESOURCE's path is a format pattern filled with the icon number.
	 */
	public enum TEXTURE {
		LOGO_SELF(0, "CommonResource/logo/logo_self.png"),
		PARTERLOGO(1, ""),
		BUTTON_FACEBOOK(2, "CommonResource/buttons/facebook.png"),
		BUTTON_TWITTER(3, "CommonResource/buttons/twitter.png"),
		BUTTON_INVITE(4, "CommonResource/buttons/invite.png"),
		BUTTON_RENREN(5, "CommonResource/buttons/renren.png"),
		LOGOUT_GAME(6, "CommonResource/buttons/logout.png"),
		BUTTON_SHOP(7, "CommonResource/buttons/shop.png"),
		LOADING_BG(8, "CommonResource/loading/loading_bg.png"),
		LOADING_TEXT(9, "CommonResource/loading/loading_text.png"),
		LEVEL_BG(10, "CommonResource/level/level_bg.png"),
		LEVEL_MODE(11, ""),
		PROMOTION_BG(12, "CommonResource/promotion/promotion_bg.png"),
		PROMOTION_LINKPIC(13, "CommonResource/promotion/linkpic.png"),
		PROMOTION_BACKGROUND(14, "CommonResource/promotion/background.png"),
		PROMOTION_F2FTITLE(15, "CommonResource/promotion/title.png"),
		PROMOTION_FRIDAY_TITLE(16, "CommonResource/promotion/subtitle.png"),
		PROMOTION_LEFT_BTN(17, "CommonResource/promotion/left.png"),
		PROMOTION_RIGHT_BTN(18, "CommonResource/promotion/right.png"),
		PROMOTION_DOWNLOAD(19, "CommonResource/promotion/download.png"),
		PROMOTION_RIGHT_SKIP(20, "CommonResource/promotion/skip.png"),
		PROMOTION_NEW_GAME(21, "CommonResource/promotion/new.png"),
		PROMOTION_BUTTON_BACKGROUND(22, "CommonResource/promotion/button_bg.png"),
		PROMOTION_BUTTON_FACEBOOK(23, "CommonResource/buttons/facebook.png"),
		PROMOTION_BUTTON_TWITTER(24, "CommonResource/buttons/twitter.png"),
		PROMOTION_BUTTON_INVITE(25, "CommonResource/buttons/invite.png"),
		PROMOTION_RESOURCE(26, "CommonResource/promotion/icon_%02d.png");

		public final int mKey;
		public final String mValue;

		TEXTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	/**
	 * These keys index msTiledTextureRegions only, so their numbers may repeat those of TEXTURE
	 * without clashing.
	 */
	public enum TILEDTURE {
		BUTTON_ARROW(0, "CommonResource/buttons/arrow.png"),
		BUTTON_MUSIC(1, "CommonResource/buttons/music.png"),
		BUTTON_NORMAL(2, "CommonResource/buttons/normal.png"),
		TILED_POINT(3, "CommonResource/level/point.png");

		public final int mKey;
		public final String mValue;

		TILEDTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	/**
	 * These keys index msFont, which addFont fills once for each constant.
	 */
	public enum FONT {
		DEFOUT_FONT(0), MAINMENU_ABOUTTITLE(1), MAINMENU_ABOUTCONTENT(2), LEVELDESCRIB(3), DIALOG_CONTEXT(4), DOWNLOAD_CONTEXT(5);

		public final int mKey;

		FONT(int pKey) {
			mKey = pKey;
		}
	}
}
