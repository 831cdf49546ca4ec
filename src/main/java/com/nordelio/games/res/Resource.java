/*
 * Loads, caches and releases the game's textures, fonts, music and sounds through AndEngine, keyed
 * by integer ids from the nested enums. Loading is split into a common phase (fonts, music,
 * sounds) and screen phases (menu or game textures). Each phase is guarded by a public ready flag
 * so that it runs once. The start methods run these phases on a new background thread, and all
 * except startLoad do so only when enableReleaseResource is set. Texture loaders pack images onto
 * pages at fixed pixel offsets, hand each page to the engine's texture manager and store the
 * regions in maps, and the unload methods free the pages through a region and then drop the keys.
 */
package com.nordelio.games.res;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Resource {
	/**
	 * Single texture regions keyed by TEXTURE.mKey. Each resource kind has its own map, so equal
	 * ints in different enums never collide: TEXTURE.GAME_PHONE and TILEDTURE.GAME_shield both use
	 * 113 but live in this map and msTiledTextureRegions respectively.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	/**
	 * Arrays of single regions per key, read only through getArrayTextureRegionByKey.
	 */
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	/**
	 * Tiled regions keyed by TILEDTURE.mKey. A put with an existing key replaces the entry, which
	 * happens because both loaders store GAME_bob, GAME_bullet, GAME_squirrelFly, GAME_platform
	 * and the two HANDBOOK buttons; the last loader to run wins.
	 */
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	/**
	 * Arrays of tiled regions per key, read only through getArrayTiledTextureRegionByKey.
	 */
	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer, TiledTextureRegion[]>();

	/**
	 * Music keyed by MUSICTURE.mKey; filled by loadMusic only.
	 */
	private HashMap<Integer, Music> msMusic = new HashMap<Integer, Music>();
	/**
	 * Sounds keyed by SOUNDTURE.mKey; only loadSound puts entries, so an id it skips stays absent.
	 */
	private HashMap<Integer, Sound> msSound = new HashMap<Integer, Sound>();

	/**
	 * Fonts keyed by FONT.mKey; loadFont fills keys 3 and 4.
	 */
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	/**
	 * Stroke fonts keyed by STROKEFONT.mKey.
	 */
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();
	// 分页加载标识
	public boolean loadLogoResourceReady = false;
	/**
	 * Each flag is set to true only after its loader returns without throwing, and the load
	 * wrappers test it first, so repeated calls do nothing. This class only ever sets these flags
	 * to true, so a phase runs again only if code elsewhere clears its flag.
	 */
	public boolean loadMainMenuResourceReady = false;
	public boolean loadGameResourceReady = false;
	public boolean loadLoadingResourceReady = false;
	public boolean loadLevelOptionResourceReady = false;
	public boolean loadSubLevelOptionResourceReady = false;
	/**
	 * Stays false if any common loader throws, so the next call to loadCommonResource starts again
	 * from loadFont.
	 */
	public boolean loadCommonResourceReady = false;
	// 分页释放标识
	public boolean enableReleaseResource = false;

	/**
	 * Engine whose texture, font, music and sound managers receive every loaded asset.
	 */
	public Engine _engine;
	/**
	 * Activity used as the Context for reading files from the assets folder.
	 */
	public F2FGameActivity _context;

	/**
	 * Stores the engine and activity only; nothing is loaded until a load or start method runs.
	 * Texture getters called before that throw, because the map lookup returns null before clone
	 * is called.
	 */
	public Resource(Engine pEngine, F2FGameActivity pContext) {
		super();
		_engine = pEngine;
		_context = pContext;
	}

	// 主目录页目录资源加载
	public void loadMainMenuResource() {
		// Guard so the menu pages are built at most once while the flag stays true.
		if (!loadMainMenuResourceReady) {
			// The flag below is set only if this returns normally; an exception leaves it false.
			loadMenuTextures();
			loadMainMenuResourceReady = true;
		}
	}

	// 游戏主界面资源加载
	public void loadGameResource() {
		if (!loadGameResourceReady) {
			// Same once-only guard as the menu phase; game pages are built on the first call only.
			loadGameTextures();
			loadGameResourceReady = true;
		}
	}

	// 公共资源信息加载
	public void loadCommonResource() {
		if (!loadCommonResourceReady) {
			// Order is fonts, music, sounds, stroke fonts. loadMusic and loadSound catch and log
			// their own exceptions, so a bad audio asset does not stop the phase or keep the flag
			// false.
			loadFont();
			loadMusic();
			loadSound();
			loadStrokeFont();
			loadCommonResourceReady = true;
		}
	}

	/**
	 * Runs the common phase on a new thread and returns at once, without checking
	 * enableReleaseResource. Exceptions are not caught here, unlike in startLoadCommonResource;
	 * callers learn that loading finished only through loadCommonResourceReady.
	 */
	public void startLoad() {
		new Thread(new Runnable() {
			public void run() {
				loadCommonResource();
			}
		}).start();
	}

	public void startLoadCommonResource() {
		// Does nothing unless enableReleaseResource is true. Otherwise it runs the common phase on
		// a new thread and prints any exception's stack trace, which leaves
		// loadCommonResourceReady false so a later call can retry.
		if (enableReleaseResource) {
			new Thread(new Runnable() {
				public void run() {
					try {
						loadCommonResource();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
	}

	/********************************************************************************************
	 * ROUTINE: startLoadMainMenuResource
	 * DESCRIPTION: 启动主界面资源
	 ********************************************************************************************/
	public void startLoadMainMenuResource() {
		// Gated by enableReleaseResource like the other start methods. On the new thread the game
		// release hook runs before menu loading; because loadMainMenuResource is guarded, the menu
		// pages are built only while their flag is false.
		if (enableReleaseResource) {
			new Thread(new Runnable() {
				public void run() {
					releaseGameResource();
					loadMainMenuResource();
				}
			}).start();
		}
	}

	/********************************************************************************************
	 * ROUTINE: startLoadGameResource
	 * DESCRIPTION: 启动游戏界面资源
	 ********************************************************************************************/
	public void startLoadGameResource() {
		// Calls both release hooks and then loads the game pages on a new thread. The method
		// returns before loading finishes, so callers must wait for loadGameResourceReady before
		// asking for game regions.
		if (enableReleaseResource) {
			new Thread(new Runnable() {
				public void run() {
					releaseMainMenuResource();
					releaseGameResource();
					loadGameResource();
				}
			}).start();
		}
	}

	// release resource
	/********************************************************************************************
	 * ROUTINE: releaseLogoResource
	 * DESCRIPTION: 清理开始界面资源占用的内存
	 ********************************************************************************************/
	public void releaseLogoResource() {
	}

	/********************************************************************************************
	 * ROUTINE: releaseMainMenuResource
	 * DESCRIPTION: 清理主界面资源占用的内存
	 ********************************************************************************************/
	public void releaseMainMenuResource() {
	}

	/********************************************************************************************
	 * ROUTINE: releaseGameResource
	 * DESCRIPTION: 清理游戏界面资源占用的内存
	 ********************************************************************************************/
	public void releaseGameResource() {
	}

	/**
	 * Drops every cache map by setting it to null. After this every getter and every play or pause
	 * method dereferences null and throws, so call it only when nothing will read resources again.
	 * It makes no calls to the texture, font or audio managers.
	 */
	public void releaseResource() {
		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions = null;
		msArrayTiledTextureRegions = null;// 纹理管理
		msMusic = null;
		msSound = null;// 声音管理
		msFont = null;
		// 字体管理
		msStrokeFont = null;
	}

	// Getter function
	public BaseFont getBaseFontByKey(int key) {
		// Returns the shared font object itself, not a copy, or null if the key was never loaded.
		return msFont.get(key);
	}

	public BaseStrokeFont getStrokeFontByKey(int key) {
		// Returns the shared instance, or null when the key is absent.
		return msStrokeFont.get(key);
	}

	public TextureRegion getTextureRegionByKey(int key) {
		// Returns a clone, so changes a caller makes to its region reach neither the cached region
		// nor other callers. A key that is not loaded makes get return null and the clone call
		// throw NullPointerException.
		return msTextureRegions.get(key).clone();
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int key) {
		// Each caller gets its own tiled region, so the tile one sprite selects does not change
		// the tile seen by another sprite. A missing key throws NullPointerException, as in
		// getTextureRegionByKey.
		return msTiledTextureRegions.get(key).clone();
	}

	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(int key) {
		// An array clone is shallow: the caller gets a new array that holds the same region
		// objects, so changes to an element are shared.
		return msArrayTiledTextureRegions.get(key).clone();
	}

	public TextureRegion[] getArrayTextureRegionByKey(int key) {
		// Shallow array copy as above; a missing key throws on clone.
		return msArrayTextureRegions.get(key).clone();
	}

	public Sound getSoundByKey(int key) {
		// Sound objects are shared, not copied; returns null for an id that is not in the map.
		return msSound.get(key);
	}

	public Music getMusicByKey(int key) {
		// Music objects are shared, not copied; returns null if loadMusic failed.
		return msMusic.get(key);
	}

	/**
	 * Builds three menu pages: two of 1024x1024 and one of 512x1024. Each region is placed at a
	 * fixed pixel offset on its page, and tiled regions also get a column and row count. A page
	 * goes to the texture manager only after all of its regions are placed, so a resized image
	 * means rechecking the offsets of its neighbours on the same page.
	 */
	public void loadMenuTextures() {
		Texture tempTexture = null;
		// First page: GAME_BACKGROUND_2 at (2,2), which leaves a 2-pixel margin from the page
		// edge, followed by the other GAME_ regions.
		tempTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND_2.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_BACKGROUND_2.mValue, 2, 2));
		// createTiledFromAsset takes the page, the context, the asset path, x and y on the page,
		// and then the tile columns and rows; GAME_light at (2,804) is a single 1x1 tile.
		msTiledTextureRegions.put(TILEDTURE.GAME_light.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_light.mValue, 2, 804, 1, 1));
		msTiledTextureRegions.put(TILEDTURE.GAME_lamp.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_lamp.mValue, 926, 214, 1, 1));
		msTextureRegions.put(TEXTURE.GAME_playRegion.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_playRegion.mValue, 196, 888));
		msTextureRegions.put(TEXTURE.GAME_samap.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_samap.mValue, 349, 888));
		msTextureRegions.put(TEXTURE.GAME_scoresmap.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_scoresmap.mValue, 349, 804));
		msTextureRegions.put(TEXTURE.GAME_achievementsmap.mKey, TextureRegionFactory
				.createFromAsset(tempTexture, _context, TEXTURE.GAME_achievementsmap.mValue, 349,
						952));
		msTextureRegions.put(TEXTURE.GAME_menumap.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_menumap.mValue, 196, 804));
		msTextureRegions.put(TEXTURE.GAME_marginmap.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_marginmap.mValue, 484, 2));
		// GAME_bob is cut into 5 columns by 5 rows, which gives 25 frames at (484,612).
		// loadGameTextures later stores its own GAME_bob from another page under the same key,
		// replacing this one.
		msTiledTextureRegions.put(TILEDTURE.GAME_bob.mKey, TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
				TILEDTURE.GAME_bob.mValue, 484, 612, 5, 5));
		// GAME_squirrelFly is 2 columns by 3 rows, so 6 frames.
		msTiledTextureRegions.put(TILEDTURE.GAME_squirrelFly.mKey, TextureRegionFactory.createTiledFromAsset(
				tempTexture, _context, TILEDTURE.GAME_squirrelFly.mValue, 926, 2, 2, 3));
		msTiledTextureRegions.put(TILEDTURE.GAME_bullet.mKey, TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
				TILEDTURE.GAME_bullet.mValue, 196, 965, 1, 1));
		// GAME_platform is 1 column by 5 rows: five tiles stacked vertically.
		msTiledTextureRegions
				.put(TILEDTURE.GAME_platform.mKey, TextureRegionFactory.createTiledFromAsset(tempTexture,
						_context, TILEDTURE.GAME_platform.mValue, 926, 112, 1, 5));
		// Registers the finished page with the engine. The local variable is then reused, so this
		// page stays reachable only through the texture manager and through its regions'
		// getTexture(), which is how unloadMenuTextures finds it.
		_engine.getTextureManager().loadTextures(tempTexture);
		// Second page holds the local and global HANDBOOK backgrounds side by side at x 2 and x
		// 484, with the update button below them.
		tempTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mValue, 2, 2));
		msTextureRegions.put(TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey,
				TextureRegionFactory.createFromAsset(tempTexture, _context,
						TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mValue, 484, 2));
		// 1 column by 2 rows: two tiles, one above the other.
		msTiledTextureRegions.put(TILEDTURE.HANDBOOK_UPDATE_BUTTON.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.HANDBOOK_UPDATE_BUTTON.mValue, 2, 804, 1, 2));
		_engine.getTextureManager().loadTextures(tempTexture);
		// Third page, 512 wide and 1024 high; the Texture constructor takes the width first.
		tempTexture = new Texture(512, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.HANDBOOK_HIGHSCORE_OUT.mValue, 2, 2));
		msTiledTextureRegions.put(TILEDTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.HANDBOOK_HIGHSCORE_BUTTON.mValue, 2, 804, 1, 2));
		_engine.getTextureManager().loadTextures(tempTexture);

	}

	/**
	 * Frees the three menu pages and forgets their regions, after first clearing the active
	 * BufferObjectManager instance. One region per page is enough to reach that page:
	 * GAME_BACKGROUND_2 for the first, HANDBOOK_BG_HIGHSCORE_LOCAL for the second and
	 * HANDBOOK_HIGHSCORE_OUT for the third.
	 */
	public void unloadMenuTextures() {
		BufferObjectManager.getActiveInstance().clear();
		// These lookups must run before the removes below; once a key is removed, get returns null
		// and getTexture throws. The page reached is the one the key holds now, so if
		// loadGameTextures ran after loadMenuTextures, the HANDBOOK keys lead to the game loader's
		// pages.
		_engine.getTextureManager()
				.unloadTexture(msTextureRegions.get(TEXTURE.GAME_BACKGROUND_2.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey).getTexture());
		// Removing only drops the map entries. Clones handed out earlier by the getters still
		// refer to the unloaded pages.
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND_2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_playRegion.mKey);
		msTextureRegions.remove(TEXTURE.GAME_samap.mKey);
		msTextureRegions.remove(TEXTURE.GAME_scoresmap.mKey);
		msTextureRegions.remove(TEXTURE.GAME_achievementsmap.mKey);
		msTextureRegions.remove(TEXTURE.GAME_menumap.mKey);
		msTextureRegions.remove(TEXTURE.GAME_marginmap.mKey);
		msTextureRegions.remove(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey);
		msTextureRegions.remove(TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey);
		msTextureRegions.remove(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey);
		msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_UPDATE_BUTTON.mKey);
		msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_bob.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_platform.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_squirrelFly.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_bullet.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_light.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_lamp.mKey);
		// Asks the JVM to collect the dropped region and page objects; the runtime may ignore the
		// request.
		System.gc();
	}

	/**
	 * Builds seven game pages: five of 1024x1024, one of 512x512 and one of 512x1024. The same
	 * rules apply as for the menu pages: fixed offsets, and each page is registered only after its
	 * regions are placed.
	 */
	public void loadGameTextures() {
		Texture tempTexture = null;
		tempTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// GAME_startbob is 12 columns by 9 rows, so 108 frames starting at (2,2).
		msTiledTextureRegions.put(
				TILEDTURE.GAME_startbob.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_startbob.mValue, 2, 2, 12, 9));
		msTextureRegions.put(TEXTURE.GAME_paper.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_paper.mValue, 964, 2));
		// The slicemap image sits at (964,78); the two slice regions below reuse its area.
		msTextureRegions.put(TEXTURE.GAME_slicemap.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_slicemap.mValue, 964, 78));
		// GAME_leftslice is not read from an asset. It is a 42x20 region cut directly from the
		// page at (964,78), the top-left corner of slicemap. The arguments are page, x, y, width,
		// height, columns and rows.
		msTiledTextureRegions.put(TILEDTURE.GAME_leftslice.mKey, new TiledTextureRegion(tempTexture,
				964, 78, 42, 20, 1, 1));
		// GAME_rightslice is the next 42x20 strip, 20 pixels lower at (964,98), so together the
		// two cover y 78 to 118. TEXT_GAME_PARTICLE1 then starts at y 120.
		msTiledTextureRegions.put(TILEDTURE.GAME_rightslice.mKey, new TiledTextureRegion(
				tempTexture, 964, 98, 42, 20, 1, 1));
		msTextureRegions.put(TEXTURE.TEXT_GAME_PARTICLE1.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.TEXT_GAME_PARTICLE1.mValue, 964, 120));
		// The game page gets its own GAME_bullet at (964,162), which replaces any menu entry under
		// this key.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_bullet.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_bullet.mValue, 964, 162, 1, 1));
		msTextureRegions.put(TEXTURE.TEXT_GAME_PARTICLE2.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.TEXT_GAME_PARTICLE2.mValue, 964, 204));
		msTextureRegions.put(TEXTURE.TEXT_GAME_BUBBLE.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.TEXT_GAME_BUBBLE.mValue, 964, 238));
		_engine.getTextureManager().loadTextures(tempTexture);
		tempTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// Second page: GAME_pink is 2 columns by 4 rows, so 8 frames.
		msTiledTextureRegions.put(TILEDTURE.GAME_pink.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_pink.mValue, 2, 2, 2, 4));
		msTiledTextureRegions.put(TILEDTURE.GAME_sting.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_sting.mValue, 2, 964, 1, 2));
		msTiledTextureRegions.put(TILEDTURE.GAME_top.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_top.mValue, 214, 964, 1, 1));
		// GAME_shoe is 2 columns by 1 row: two tiles side by side.
		msTiledTextureRegions.put(TILEDTURE.GAME_shoe.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_shoe.mValue, 462, 964, 2, 1));
		_engine.getTextureManager().loadTextures(tempTexture);
		tempTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// Third page: GAME_BACKGROUND at (2,2) and GAME_help at (484,2), with the tiled sprites in
		// the lower band from y 804.
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_BACKGROUND.mValue, 2, 2));
		msTextureRegions.put(TEXTURE.GAME_help.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_help.mValue, 484, 2));
		msTiledTextureRegions.put(TILEDTURE.GAME_shield.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_shield.mValue, 2, 804, 1, 1));
		// GAME_item is 3 columns by 4 rows, so 12 tiles.
		msTiledTextureRegions.put(TILEDTURE.GAME_item.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_item.mValue, 204, 804, 3, 4));
		msTiledTextureRegions.put(TILEDTURE.GAME_ball.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_ball.mValue, 356, 804, 1, 1));
		// GAME_squirrelFly and GAME_platform are placed again here at (635,870) and (723,870),
		// replacing the menu loader's entries under the same keys.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_squirrelFly.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_squirrelFly.mValue, 635, 870, 2, 3));
		msTiledTextureRegions.put(TILEDTURE.GAME_platform.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_platform.mValue, 723, 870, 1, 5));
		_engine.getTextureManager().loadTextures(tempTexture);
		tempTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// Fourth page: GAME_bloom is 2 by 2, so 4 frames.
		msTiledTextureRegions.put(TILEDTURE.GAME_bloom.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_bloom.mValue, 2, 2, 2, 2));
		// GAME_bob is 5 by 5 again, now at (516,2) on this page.
		msTiledTextureRegions.put(TILEDTURE.GAME_bob.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_bob.mValue, 516, 2, 5, 5));
		msTiledTextureRegions.put(TILEDTURE.GAME_spring.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_spring.mValue, 2, 516, 1, 3));
		msTextureRegions.put(TEXTURE.GAME_stoolmap.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_stoolmap.mValue, 2, 758));
		// GAME_bomb is 4 columns by 6 rows, so 24 frames.
		msTiledTextureRegions.put(TILEDTURE.GAME_bomb.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.GAME_bomb.mValue, 516, 516, 4, 6));
		msTextureRegions.put(TEXTURE.GAME_brokenstoolmap.mKey, TextureRegionFactory
				.createFromAsset(tempTexture, _context, TEXTURE.GAME_brokenstoolmap.mValue, 189,
						516));
		_engine.getTextureManager().loadTextures(tempTexture);
		// A 512x512 page arranged by y offset: GAME_FRAME at (2,2); a row at y 317 holding share,
		// BEST, SCORE, PHONE and FINGER at x 2, 153, 240, 353 and 439; then MENU at y 395 and
		// AGAIN at y 452.
		tempTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_AGAIN.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_AGAIN.mValue, 2, 452));
		msTextureRegions.put(TEXTURE.GAME_MENU.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_MENU.mValue, 2, 395));
		msTextureRegions.put(TEXTURE.GAME_share.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_share.mValue, 2, 317));
		msTextureRegions.put(TEXTURE.GAME_FRAME.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_FRAME.mValue, 2, 2));
		msTextureRegions.put(TEXTURE.GAME_BEST.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_BEST.mValue, 153, 317));
		msTextureRegions.put(TEXTURE.GAME_SCORE.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_SCORE.mValue, 240, 317));
		msTextureRegions.put(TEXTURE.GAME_PHONE.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_PHONE.mValue, 353, 317));
		msTextureRegions.put(TEXTURE.GAME_FINGER.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.GAME_FINGER.mValue, 439, 317));
		_engine.getTextureManager().loadTextures(tempTexture);
		// Repeats the menu loader's two HANDBOOK pages with the same offsets, so the HANDBOOK keys
		// are present after either loader runs; these puts replace any menu entries under those
		// keys.
		tempTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mValue, 2, 2));
		msTextureRegions.put(TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey,
				TextureRegionFactory.createFromAsset(tempTexture, _context,
						TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mValue, 484, 2));
		msTiledTextureRegions.put(TILEDTURE.HANDBOOK_UPDATE_BUTTON.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.HANDBOOK_UPDATE_BUTTON.mValue, 2, 804, 1, 2));
		_engine.getTextureManager().loadTextures(tempTexture);
		tempTexture = new Texture(512, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey, TextureRegionFactory.createFromAsset(
				tempTexture, _context, TEXTURE.HANDBOOK_HIGHSCORE_OUT.mValue, 2, 2));
		msTiledTextureRegions.put(TILEDTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey,
				TextureRegionFactory.createTiledFromAsset(tempTexture, _context,
						TILEDTURE.HANDBOOK_HIGHSCORE_BUTTON.mValue, 2, 804, 1, 2));
		_engine.getTextureManager().loadTextures(tempTexture);
	}

	/**
	 * Frees all seven game pages through one region each (startbob, pink, BACKGROUND, bloom,
	 * AGAIN, HANDBOOK_BG_HIGHSCORE_LOCAL, HANDBOOK_HIGHSCORE_OUT) and then removes every key
	 * loadGameTextures put. Keys shared with the menu loader, such as GAME_bob and the HANDBOOK
	 * keys, are gone too until loadMenuTextures runs again.
	 */
	public void unloadGameTextures() {
		BufferObjectManager.getActiveInstance().clear();
		// Every lookup needs its key to be present, so this must follow loadGameTextures and come
		// before the removes; a missing key makes get return null and getTexture throw.
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.GAME_startbob.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.GAME_pink.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.GAME_bloom.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_AGAIN.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.GAME_startbob.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_leftslice.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_rightslice.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_bullet.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_pink.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_sting.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_top.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_shoe.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_shield.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_item.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_ball.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_bomb.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_squirrelFly.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_platform.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_bloom.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_bob.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_spring.mKey);
		msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_UPDATE_BUTTON.mKey);
		msTiledTextureRegions.remove(TILEDTURE.HANDBOOK_HIGHSCORE_BUTTON.mKey);
		msTextureRegions.remove(TEXTURE.HANDBOOK_BG_HIGHSCORE_LOCAL.mKey);
		msTextureRegions.remove(TEXTURE.HANDBOOK_BG_HIGHSCORE_GLOBAL.mKey);
		msTextureRegions.remove(TEXTURE.HANDBOOK_HIGHSCORE_OUT.mKey);
		msTextureRegions.remove(TEXTURE.GAME_paper.mKey);
		msTextureRegions.remove(TEXTURE.GAME_slicemap.mKey);
		msTextureRegions.remove(TEXTURE.TEXT_GAME_PARTICLE1.mKey);
		msTextureRegions.remove(TEXTURE.TEXT_GAME_PARTICLE2.mKey);
		msTextureRegions.remove(TEXTURE.TEXT_GAME_BUBBLE.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND.mKey);
		msTextureRegions.remove(TEXTURE.GAME_help.mKey);
		msTextureRegions.remove(TEXTURE.GAME_stoolmap.mKey);
		msTextureRegions.remove(TEXTURE.GAME_brokenstoolmap.mKey);
		msTextureRegions.remove(TEXTURE.GAME_AGAIN.mKey);
		msTextureRegions.remove(TEXTURE.GAME_MENU.mKey);
		msTextureRegions.remove(TEXTURE.GAME_share.mKey);
		msTextureRegions.remove(TEXTURE.GAME_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BEST.mKey);
		msTextureRegions.remove(TEXTURE.GAME_SCORE.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PHONE.mKey);
		msTextureRegions.remove(TEXTURE.GAME_FINGER.mKey);
		System.gc();
	}

	/********************************************************************************************
	 * ROUTINE: loadMusic
	 * DESCRIPTION: 加载音乐
	 ********************************************************************************************/
	public void loadMusic() {
		// Creates the single background track. On any failure the error is logged and msMusic has
		// no entry, which playMusic and pauseMusic treat as nothing to do.
		try {
			msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey, MusicFactory.createMusicFromAsset(
					_engine.getMusicManager(), _context, MUSICTURE.BACKGROUD_MUSIC.mValue));
			// Looping is set at load time; playMusic sets it again because pauseMusic turns it
			// off.
			msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
		} catch (final Exception e) {
			Log.e("Resource", e.toString());
		}
	}

	/********************************************************************************************
	 * ROUTINE: loadSound
	 * DESCRIPTION: 加载音效
	 ********************************************************************************************/
	public void loadSound() {
		// All sounds share one try block, so the first asset that fails stops the rest. Sounds put
		// before it stay loaded, later ones are missing, and playSound skips them.
		try {
			msSound.put(SOUNDTURE.JUMP_SOUND.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.JUMP_SOUND.mValue));
			msSound.put(SOUNDTURE.SCORE_SOUND.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.SCORE_SOUND.mValue));
			msSound.put(SOUNDTURE.COLLIDE_DOWN_SOUND.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.COLLIDE_DOWN_SOUND.mValue));
			msSound.put(SOUNDTURE.COLLIDE_UP_SOUND.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.COLLIDE_UP_SOUND.mValue));

			msSound.put(SOUNDTURE.hit_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.hit_sound.mValue));
			msSound.put(SOUNDTURE.shit_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.shit_sound.mValue));
			msSound.put(SOUNDTURE.dead_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.dead_sound.mValue));
			msSound.put(SOUNDTURE.bomb_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.bomb_sound.mValue));
			// highjump_sound reads the same asset path as COLLIDE_UP_SOUND but becomes a separate
			// Sound object under key 11.
			msSound.put(SOUNDTURE.highjump_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.highjump_sound.mValue));

			msSound.put(SOUNDTURE.tripple_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.tripple_sound.mValue));
			msSound.put(SOUNDTURE.parabola_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.parabola_sound.mValue));
			msSound.put(SOUNDTURE.shoe_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.shoe_sound.mValue));
			msSound.put(SOUNDTURE.ball_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.ball_sound.mValue));
			msSound.put(SOUNDTURE.bubble_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.bubble_sound.mValue));

			msSound.put(SOUNDTURE.balldie_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.balldie_sound.mValue));
			msSound.put(SOUNDTURE.stealth_sound.mKey, SoundFactory.createSoundFromAsset(
					_engine.getSoundManager(), _context, SOUNDTURE.stealth_sound.mValue));

		} catch (final Exception e) {
			Log.e("Resource", e.toString());
		}
	}

	/********************************************************************************************
	 * ROUTINE: loadFont
	 * DESCRIPTION: 加载一般字体：等级标题、等级描述
	 ********************************************************************************************/
	public void loadFont() {
		// Sets the asset folder prefix for BaseFontFactory, then builds two bold black fonts from
		// the default typeface, each on its own 512x512 page. They differ only in the value after
		// the typeface: 35 for RANK_TITLE and 25 for RANK_CONTEXT.
		BaseFontFactory.setAssetBasePath("fonts/");
		final Texture rankTitleTure = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont rankTitleFont = new BaseFont(rankTitleTure, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 35, true, Color.BLACK,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.RANK_TITLE.mKey, rankTitleFont);
		// The font goes to the font manager and its page to the texture manager; the map entry is
		// stored first, so getBaseFontByKey can return it as soon as the put has run.
		_engine.getFontManager().loadFonts(rankTitleFont);
		_engine.getTextureManager().loadTextures(rankTitleTure);

		final Texture rankContentTure = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont rankContentFont = new BaseFont(rankContentTure, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 25, true, Color.BLACK,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.RANK_CONTEXT.mKey, rankContentFont);
		_engine.getFontManager().loadFonts(rankContentFont);
		_engine.getTextureManager().loadTextures(rankContentTure);
	}

	/********************************************************************************************
	 * ROUTINE: loadStrokeFont
	 * DESCRIPTION: 加载描边字体
	 ********************************************************************************************/
	public void loadStrokeFont() {
		BaseFontFactory.setAssetBasePath("fonts/");
	}

	/**
	 * Ids and asset paths for single regions. mKey is the key in msTextureRegions and mValue is
	 * the path under assets passed to createFromAsset. Keys must stay distinct within this enum
	 * because they share one map; they currently are, and gaps in the numbering have no effect.
	 */
	public enum TEXTURE {
		GAME_BACKGROUND(0, "textures/background/shitback.png"),
		GAME_AGAIN(12, "textures/buttons/again.png"),
		GAME_BEST(13, "textures/buttons/best.png"),
		GAME_FRAME(14, "textures/buttons/frame1.png"),
		GAME_MENU(15, "textures/buttons/menu.png"),
		GAME_SCORE(16, "textures/buttons/score.png"),
		GAME_BACKGROUND_2(17, "textures/background/gameback.png"),
		GAME_playRegion(48, "textures/gameentity/pl.png"),
		GAME_slicemap(65, "textures/gameentity/slicemap.png"),
		GAME_scoresmap(77, "textures/gameentity/scoresmap.png"),
		GAME_achievementsmap(78, "textures/gameentity/achievementsmap.png"),
		GAME_menumap(79, "textures/gameentity/menumap.png"),
		GAME_marginmap(80, "textures/gameentity/marginmap.png"),
		GAME_samap(81, "textures/gameentity/samap.png"),
		GAME_stoolmap(84, "textures/gameentity/stoolmap.png"),
		GAME_brokenstoolmap(85, "textures/gameentity/brokenstoolmap.png"),
		GAME_paper(86, "textures/gameentity/paper.png"),
		GAME_share(100, "textures/gameentity/share.png"),
		GAME_help(101, "textures/background/help.png"),
		TEXT_GAME_PARTICLE1(103, "textures/gameentity/particle6.png"),
		TEXT_GAME_PARTICLE2(104, "textures/gameentity/fire.png"),
		TEXT_GAME_BUBBLE(109, "textures/gameentity/bubble.png"),
		HANDBOOK_BG_HIGHSCORE_LOCAL(110, "textures/gameentity/local.png"),
		HANDBOOK_BG_HIGHSCORE_GLOBAL(111, "textures/gameentity/global.png"),
		HANDBOOK_HIGHSCORE_OUT(112, "textures/gameentity/rankingscene.png"),
		GAME_PHONE(113,"textures/gameentity/phone.png"),
		GAME_FINGER(114,"textures/gameentity/finger.png");
		public final String mValue;
		public final int mKey;

		TEXTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * Id and asset path of the one music track; the key indexes msMusic.
	 */
	public enum MUSICTURE {
		BACKGROUD_MUSIC(0, "audio/music/backmusic.mp3");

		public final String mValue;
		public final int mKey;

		MUSICTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * Ids and asset paths for sound effects, keyed into msSound. Only entries that loadSound puts
	 * can be played, and key 5 here does not clash with STROKEFONT's 5 because that one uses
	 * another map.
	 */
	public enum SOUNDTURE {
		JUMP_SOUND(1, "audio/sound/jump.mp3"),
		SCORE_SOUND(2, "audio/sound/score.mp3"),
		COLLIDE_DOWN_SOUND(5, "audio/sound/collidebarrierdown.mp3"),
		SOUND_LIMITED_TIME(6, ""),
		COLLIDE_UP_SOUND(9, "audio/sound/collidebarrierup.mp3"),
		coin_sound(10, "audio/sound/coin.mp3"),
		highjump_sound(11, "audio/sound/collidebarrierup.mp3"),
		hit_sound(12, "audio/sound/secondhit.mp3"),
		shit_sound(13, "audio/sound/shit.mp3"),
		dead_sound(14, "audio/sound/dead.mp3"),
		bomb_sound(15, "audio/sound/bomb.mp3"),
		parabola_sound(16, "audio/sound/parabola.mp3"),
		tripple_sound(17, "audio/sound/tripple.mp3"),
		shoe_sound(18, "audio/sound/shoe.mp3"),
		ball_sound(19, "audio/sound/ball.mp3"),
		bubble_sound(20, "audio/sound/bubble.mp3"),
		balldie_sound(21, "audio/sound/balldie.mp3"),
		stealth_sound(22, "audio/sound/stealth.mp3");

		public final String mValue;
		public final int mKey;

		SOUNDTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * Ids for msFont; there is no path because loadFont builds these fonts from a Typeface.
	 */
	public enum FONT {

		RANK_TITLE(3), // 等级标题
		RANK_CONTEXT(4); // 等级描述

		public final int mKey;

		FONT(int pKey) {
			this.mKey = pKey;
		}
	}

	/**
	 * Id for msStrokeFont.
	 */
	public enum STROKEFONT {

		DIALOG_TITLE(5); // 对话框标题

		public final int mKey;

		STROKEFONT(int pKey) {
			this.mKey = pKey;
		}
	}

	/**
	 * Keys for msTiledTextureRegions. The constants are not in key order, but every key is
	 * distinct within this enum. GAME_leftslice and GAME_rightslice are built from page
	 * coordinates, so the loaders never read their path field.
	 */
	public enum TILEDTURE {
		GAME_bob(42, "textures/gameentity/bobmap.png"),// 小黄人图集
		GAME_platform(46,
				"textures/gameentity/plat.png"),// 云平台图集
		GAME_spring(39, "textures/gameentity/springt.png"),
		GAME_squirrelFly(45, "textures/gameentity/bugmap.png"),// 松鼠图片
		GAME_bullet(57, "textures/gameentity/shit.png"),// 普通bolt图集
		GAME_sting(66, "textures/gameentity/newstingmap.png"),// 毒针图集
		GAME_leftslice(67, ""),// 左剑
		GAME_rightslice(68, ""),// 右剑
		GAME_bloom(69, "textures/gameentity/shimap.png"),// 小云图集
		GAME_light(72,"textures/gameentity/lightmap.png"),
		GAME_lamp(73,"textures/gameentity/lampmap.png"),
		GAME_top(75,"textures/gameentity/topmap.png"),
		GAME_startbob(107,"textures/gameentity/dramap.png"),
		GAME_ball(105,"textures/gameentity/ball.png"),
		GAME_item(106,"textures/gameentity/map.png"),
		GAME_shoe(111,"textures/gameentity/shoemap.png"),
		GAME_shield(113,"textures/gameentity/shieldmap.png"),
		GAME_pink(116,"textures/gameentity/pinkmap.png"),
		GAME_bomb(117,"textures/gameentity/bomb.png"),
		HANDBOOK_HIGHSCORE_BUTTON(118,"textures/gameentity/buttonmap.png"),
		HANDBOOK_UPDATE_BUTTON(119,"textures/gameentity/update.png");

		public final int mKey;
		public final String mValue;

		TILEDTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * mValue is a format pattern with two %d fields; String.format(mValue, 1, 2) gives
	 * config/tmx/tmxlevel1_2.tmx.
	 */
	public enum TILEDMAP {
		TILEDMAP(0, "config/tmx/tmxlevel%d_%d.tmx");

		public final int mKey;
		public final String mValue;

		TILEDMAP(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	public enum BITMAP {
		FACEBOOK(0, "CommonResource/buttons/facebook.png");

		public final int mKey;
		public final String mValue;

		BITMAP(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	/**
	 * Starts the track only when it is loaded and not already playing, so repeated calls do not
	 * restart it. Looping is re-enabled because pauseMusic clears it.
	 */
	public void playMusic(MUSICTURE pMusicType) {
		if (msMusic.get(pMusicType.mKey) != null) {
			if (!msMusic.get(pMusicType.mKey).isPlaying()) {
				msMusic.get(pMusicType.mKey).setLooping(true);
				msMusic.get(pMusicType.mKey).play();
			}
		}

	}

	/**
	 * Acts only on a playing track: it turns looping off, pauses, and seeks to 0, so the next
	 * playMusic starts from the beginning rather than where it paused.
	 */
	public void pauseMusic(MUSICTURE pMusicType) {
		if (msMusic.get(pMusicType.mKey) != null) {
			if (msMusic.get(pMusicType.mKey).isPlaying()) {
				msMusic.get(pMusicType.mKey).setLooping(false);
				msMusic.get(pMusicType.mKey).pause();
				msMusic.get(pMusicType.mKey).seekTo(0);
			}
		}

	}

	/**
	 * Plays the loaded sound. For ids that loadSound never puts, such as SOUND_LIMITED_TIME and
	 * coin_sound, the lookup is null and nothing happens.
	 */
	public void playSound(SOUNDTURE pSoundType) {
		if (msSound.get(pSoundType.mKey) != null) {
			msSound.get(pSoundType.mKey).play();
		}

	}

	/**
	 * Pauses the sound through AndEngine's Sound; ids that were never loaded are skipped.
	 */
	public void pauseSound(SOUNDTURE pSoundType) {
		if (msSound.get(pSoundType.mKey) != null) {
			msSound.get(pSoundType.mKey).pause();
		}

	}
}
