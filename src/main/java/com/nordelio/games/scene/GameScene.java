/*
 * Runs one round of a vertical jumping game on an AndEngine scene. The constructor reads the level
 * indexes, enables touch and the accelerometer, builds the background, the hero, and pools of
 * platforms, springs, stings, items, bullets, blooms, bombs and squirrels, then registers a
 * per-frame update handler. Each frame after the start dialog reports started, updateBob sets
 * moveY from the hero's vertical velocity, and the platform, squirrel, bloom, bomb and decoration
 * updaters scroll by it and test collisions against the hero. Platforms, springs, stings and items
 * are parallel lists, so index i of each belongs to platform i. Menu, replay and next-level
 * buttons set an exit flag that the handler acts on once the camera has scrolled back to the
 * origin.
 */
package com.nordelio.games.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.BloomEntity;
import com.nordelio.games.entity.BobEntity;
import com.nordelio.games.entity.BombEntity;
import com.nordelio.games.entity.BreakParticle;
import com.nordelio.games.entity.BulletEntity;
import com.nordelio.games.entity.CastleEntity;
import com.nordelio.games.entity.CoinEntity;
import com.nordelio.games.entity.HelpEntity;
import com.nordelio.games.entity.InfoEntity;
import com.nordelio.games.entity.ItemEntity;
import com.nordelio.games.entity.ParticleEntity;
import com.nordelio.games.entity.PinkEntity;
import com.nordelio.games.entity.PlatformEntity;
import com.nordelio.games.entity.PlayTime;
import com.nordelio.games.entity.SpringEntity;
import com.nordelio.games.entity.SquirrelEntity;
import com.nordelio.games.entity.StartDialog;
import com.nordelio.games.entity.StingEntity;
import com.nordelio.games.entity.TurtleGameOverDialog;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.LoopModifier;

/**
 * @Description: 游戏场景
 */
public class GameScene extends F2FScene {

	// child scene status
	public enum ChildSceneStatus {
		/**
		 * Values for mStatus. showHelpDialog sets GAME_HELP_DIALOG, showGameOverDialog sets
		 * GAME_OVER_FAIL or GAME_OVER_OK, and onTextDialogOKBtn reacts only to GAME_START_DIALOG.
		 */
		UNDIFINE, GAME_HELP_DIALOG, GAME_START_DIALOG, GAME_OVER_FAIL,GAME_OVER_OK, GAME_NEXLLEVEL, GAME_PASSALLLEVEL,GAME_PASSALLLEVEL_LITE
	}
	
	/*****汤姆************************************************************/	
	//是否是乌龟汤姆？！
	public boolean isTTT = false;
	/*****邦尼************************************************************/
	public PinkEntity pinkRole;
	/**
	 * Time in milliseconds when the PINKTIME countdown last ticked. updateitem compares the
	 * current time with it so the countdown drops by one per half second.
	 */
	long pinkTime;
	//bob
	public BobEntity bob;
	
	
	//start Dialog
	public boolean showPoindDialog = false;
	/**
	 * Row index into info.PlatformInterval and info.squirrelPercent. It starts at 0 and rises in
	 * the update handler as the score passes each row's threshold, so it picks platform types,
	 * item types, spacing and squirrel odds.
	 */
	public int infolevelNum = 0;
	
	// 是否第一次玩游戏
	public boolean isFirstPlayGame = true;

	// 是否游戏开始
	private boolean enableOp = false;

	// 是否子场景触发了事件
	public boolean isChildSceneClick = false;

	/**
	 * level, subLevel and insideIndex are copied from the activity's game info in LoadExtras.
	 * setNextLevel writes insideIndex + 1 back before leaving.
	 */
	public int level = 0;
	public int subLevel = 0;
	public int insideIndex = 0;
	// 松鼠
	public boolean squirrel_flag=false;
	/**
	 * Frame durations in milliseconds for the three-frame shooting animations started in
	 * onSceneTouchEvent (tiles 13-15, 10-12 or 16-18).
	 */
	long[] bobTime3 = { 100, 100, 100 };
	/**
	 * Two frame durations for the used-PIWAN item animation over tiles 10 and 11.
	 */
	long[] itemTime = { 200, 200 };
	// 死亡音效
	public boolean deadsoundIsplay = false;
	public boolean isReady =false;
	/**
	 * True while platforms are widened or narrowed by an EXPAND or SHRINK item. While it is set,
	 * updatePlat does not reset platform scale to 1, and the blink modifiers clear it when they
	 * finish.
	 */
	public boolean isPlatChange=false;
	long platChangeTime;
	/**
	 * Set when a PINK item is picked up and cleared by updatepink once the pink sprite is hidden.
	 * While it is true, updateitem runs the PINKTIME countdown.
	 */
	public boolean isPink = false;
	
	//泡泡子弹
	long bulletTime=0;
	
	/**
	 * Cause of the current death, passed to the game-over dialog. Stings set "sting", bombs
	 * "bomb", squirrels "bugs", and showdie sets "fall" only if nothing else was recorded first.
	 */
	public String deathReason = "";
	
	/**
	 * Countdown for the pink cushion in half-second ticks. It is reset to Const.pinkTime on each
	 * PINK pickup, and the cushion disappears once it drops below zero.
	 */
	public int PINKTIME = Const.pinkTime;
	
	// 子场景对象
	private ChildSceneStatus mStatus = ChildSceneStatus.UNDIFINE;

	// HudResource
	public HudMenu mHudMenu;

	/**
	 * Count of finished games, loaded in iniInfo and written back in showGameOverDialog. updateBob
	 * sends the rate message when this count equals 2.
	 */
	public PlayTime mPlayTime = new PlayTime();
	// bloom
	public ArrayList<BloomEntity> bloomEntity = new ArrayList();
	// bomb
	public ArrayList<BombEntity> bombEntity = new ArrayList();
	// Plat
	public ArrayList<PlatformEntity> platEntity = new ArrayList();
	// 硬币
	public ArrayList<CoinEntity> coinEntity= new ArrayList();
	//弹簧
	public ArrayList<SpringEntity> springEntity = new ArrayList();
	/**
	 * itemEntity and stingEntity grow by one entry per platform in iniPlatform, so they stay
	 * parallel to platEntity. updateitem, updateSting and resumePlat index all of these lists with
	 * the same i.
	 */
	public ArrayList<ItemEntity> itemEntity = new ArrayList();
	public ArrayList<StingEntity> stingEntity = new ArrayList();
	// 松鼠
	public ArrayList<SquirrelEntity> squirrelEntity = new ArrayList(); 
	//狗粮子弹
	public ArrayList<BulletEntity> bulletEntity = new ArrayList(); 
	
	/**
	 * Start dialog whose isStart flag gates all gameplay. checkStart re-attaches it each frame
	 * until isStart becomes true.
	 */
	public StartDialog startdialog;
	
	public boolean[] isBloom = new boolean[5];
	public int[]   tileCount = new int[4];
	public int countMax = 0;
	// 点数计数
	public int mPointNum = 0;
	//背景
	public float backWidth = CommonConst.CAMERA_WIDTH;
	/**
	 * Background sprite size. LoadExtras widens backWidth by the scale factor before setBackGround
	 * reads it.
	 */
	public float backHeight = CommonConst.CAMERA_HEIGHT;
	
	/**
	 * Layer indexes. They must stay below 5, the layer count passed to the superclass constructor.
	 */
	public int Layer_Bubble = 3;
	public int stoneLayerIndex = 2;
	public int rockLayerIndex = 3;
	public int toolsLayerIndex = 3;
	public int roleLayerIndex = 4;
	
	/**
	 * Invisible zero-size rectangle. changeChaseShape moves it to the origin and makes the camera
	 * chase it, which scrolls the view back before the scene is left.
	 */
	public Rectangle topRectangle;
	
	/**
	 * Level tables for platform intervals, item odds and squirrel odds. iniInfo fills it, and it
	 * must exist before iniPlatform and iniitemList call init_platType and init_ItemType.
	 */
	public InfoEntity info;
	//神狗狗到目前为止拉的大粪的数量
	public int bloom = 0;
	//拉粪的发射次数
	public int shitlaunch = 0;
	/**
	 * Per-game counters from deadtime through shrinktime, together with bloom, shitlaunch and
	 * jumptime. AddNewData adds each of them to a running total in shared preferences when the
	 * game ends.
	 */
	public int deadtime = 0;
	public int falldead = 0;
	public int squirreldead = 0;
	public int stingdead = 0;
	public int superjump = 0;
	public int leftjump = 0;
	public int rightjump = 0;
	public int pulverize = 0;
	public int shieldtime = 0;
	public int springshoetime = 0;
	public int bubbletime = 0;
	public int balloontime = 0;
	public int trippletime = 0;
	public int parabolatime = 0;
	public int bigcushiontime = 0;
	public int expandtime = 0;
	public int shrinktime = 0;
	
	float extendValue = 0;
	/**
	 * Number of successful bounces on platforms or springs. It is also added to the stored totals.
	 */
	public int jumptime;
	public long lastMeter = 0;
	
	//Bob
	public float moveY;
	/**
	 * The hero. Nearly every update method reads its sprite, foot rectangle and power-up flags
	 * (isSuper, isBubble, isBalling, isRotationJump, hasSpringShoe).
	 */
	public BobEntity bobRole;
	/**
	 * Tutorial overlay. While isHelping is true, the hero stays hidden and touches do not fire.
	 */
	public HelpEntity helpRole;
	// 是否显示过GameOver提示框
	boolean isShowGameOver = false;
	
	/**
	 * Set by the menu, replay and next-level actions. checkBackToUpScene waits for the camera to
	 * reach the origin while it is true.
	 */
	private boolean mMenuBackToUp = false;
	
	//第一次开始UpdateBack
	private boolean isFirstUpdateBack = true;
	//UpdateBack
	private boolean isUpdate = false;
	
	//out game
	public String outGameFlg ="";
	
	/**
	 * Created lazily the first time showContextMenu runs. Later calls only reload it.
	 */
	private ContextMenuScene mContextMenuScene;
	
	/**
	 * The new_* fields are scratch values overwritten every frame. They hold the target position
	 * that updatePlat, updateSpring, updateSting and updateitem hand to each entity.
	 */
	public ParticleEntity mParticle;
	public float new_squirrelx;
	public float new_squirrely;
	public float new_platx,new_coinx,new_springx,new_stingx;
	public float new_platy,new_coiny,new_springy,new_stingy;
	/**
	 * Y position of the next platform iniPlatform creates. It starts near the bottom (set in
	 * loadScene, and again in checkGameOver) and decreases after each platform, so platforms stack
	 * upward.
	 */
	public float newPlat;
	/**
	 * Type chosen for a platform being recycled in updatePlat. It defaults to NORMAL when the
	 * platform stays on screen.
	 */
	Const.PLATFORM_STATUS newstatus;
	
	public Font  titleFont;
	public ChangeableText mTextTitle,scoreTitle;
	public Sprite brokenstoolSpr;
	public BaseSprite redFrameSpr;
	public BaseAnimatedSprite platSpr;
	public BaseAnimatedSprite topSpr;
	
	/**
	 * Unmodified widths captured once from the first platform, sting and spring. Expand, shrink
	 * and resumePlat size everything relative to them, so repeated size changes do not compound.
	 */
	public float basePlatWidth;
	public float baseStingWidth;
	public float baseSpringWidth;
	/**
	 * False after iniBob and set true by updatePlat once the score is above zero. checkGameOver
	 * uses it to choose between bouncing the hero off the bottom edge and killing it.
	 */
	public Boolean Collisionflag;
	public Sprite stoolSpr;
	public Sprite  paperSpr;
	public CastleEntity castleEntity;
	public BreakParticle mjumpParticle;
	boolean mGrabbed = true; 
	public boolean enableBubble = false;
	public boolean enableTouch = false;
	public float treasureLastApearMeter = 0;
	public float toolsLastApearMeter = 0;
	public BaseFont dialogContentFont;
	
	/**
	 * @Description: 构造方法
	 * @param context    
	 * void    
	 * @throws
	 */
	public GameScene(F2FGameActivity context) {
		// Creates the scene with five layers, which the layer index fields address.
		super(5,context);
		
		// 读取额外的信息
		LoadExtras();
		
		//读取游戏场景资源
		loadScene();
		
		// 读取游戏是否是第一次玩游戏的设置信息
		loadHelpPreferences();
		
		// Runs after LoadExtras and loadScene on purpose. startGame relies on backWidth from
		// LoadExtras and on newPlat from loadScene.
		startGame();
	}
		
	/**
	 * @Description: 开始游戏
	 * void    
	 * @throws
	 */
	public void startGame(){
		
		// 加载场景资源
		this.setOnSceneTouchListener(this);
		
		// Gameplay runs only while enableOp is true, isGameOver is false and the start dialog has
		// started.
		enableOp = true;
		
		setBackGround(this);

		enableAccelerometerSensor();
		
		// iniInfo must come before iniPlatform, because platform and item types are drawn from
		// info.
		iniInfo();
		
		init_child(this,roleLayerIndex);
		iniBob(this,roleLayerIndex);
		iniHelp(this,roleLayerIndex);
		initScore(this,roleLayerIndex);
		iniBulletList(this,toolsLayerIndex);
		
		initpink(this,roleLayerIndex);
		
		initbloom(this,toolsLayerIndex);
		initbomb(this,toolsLayerIndex);
		// iniPlatform must come before iniSquirrelList. The squirrel setup reads the widths of the
		// first sting and spring, which iniPlatform creates for each platform.
		iniPlatform(this, toolsLayerIndex, Const.Plat_Count);
		iniSquirrelList(this,toolsLayerIndex);
		
		initStartDialog();
		iniTopRectangle();

		// Frame loop. It drives either gameplay or, after an exit action has set isGameOver and
		// isUpdate, the camera scroll-back and scene change.
		registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
				
			}

			public void onUpdate(float pSecondsElapsed) {
				//开始游戏
				if (enableStartGame){
					enableStartGame = false;
				}

				//判断是否开始游戏
				checkStart();
				if (enableOp && !isGameOver && startdialog.isStart){
					updatechild();
					updateBob();
					updatePlat();
					updateSquirrel();
					updateBullet();
					updateScore();
					updatebloom();
					updatebomb();
					updateScore();
					// Moves to the next level row when column 11 of the current row equals the
					// current index and the score is above column 10. For example, with row 0
					// holding 0 and 500, a score of 501 raises infolevelNum to 1.
					if(infolevelNum==info.PlatformInterval[infolevelNum][11] &&mScore>info.PlatformInterval[infolevelNum][10] && infolevelNum<=9){
						 infolevelNum++;
					 }
    				// Runs after every updater has moved the hero this frame, so the off-screen
    				// test sees the final position.
    				checkGameOver();
				}
				else if (isUpdate) {
					// Reached only after isGameOver is set by backToUpMenu, rePlayGame or
					// setNextLevel, which also set isUpdate.
					checkBackToUpScene();
				}
			}
		});
	}

	/**
	 * @Description: 
	 * @param pScene    
	 * void    
	 * @throws
	 */
	public void setBackGround(Scene pScene) {
		
		TextureRegion textureRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND.mKey);
		// Background drawn at the origin in layer 0, sized by backWidth and backHeight.
		Sprite backGroudSpr = new Sprite(0, 0, backWidth,backHeight,textureRegion);
		pScene.getLayer(0).addEntity(backGroudSpr);
	}

	/**
	 * Bounces the hero off the pink cushion, then lets the cushion follow bobX, the hero's
	 * horizontal centre passed in by updateBob.
	 */
	public void updatepink(float bobX){
		if(!pinkRole.pinkSpr.isVisible()){
			 isPink = false;
		 }
		// A positive Y velocity means the hero is moving down the screen. Only a falling hero
		// whose foot rectangle overlaps the cushion by at least two scaled pixels bounces; a
		// bounce cancels spring shoes and starts a rotation jump.
		if(pinkRole.pinkSpr.isVisible() && bobRole.boblive == true && bobRole.bobSpr.getVelocityY()>0
				&& bobRole.footRectangle.collidesWith(pinkRole.pinkSpr) 
				&& checkCollides(bobRole.footRectangle,pinkRole.pinkSpr, 2.0f)){
			 bobRole.stopShoe();
			 bobRole.rotationjump();
			 pinkRole.spring();
			 playSounds(Resource.SOUNDTURE.highjump_sound);
		 }
		pinkRole.update(bobX);
	 }
	/**
	 * Moves only visible blooms by moveY. Hidden ones wait in the pool until show is called.
	 */
	private void updatebloom(){
		int len  = bloomEntity.size();
		for(int i = 0;i< len;i++){
			if(bloomEntity.get(i).BloomSpr.isVisible()){
				bloomEntity.get(i).update(moveY);
			}
		}
	}
	/**
	 * Scrolls the bomb pool and kills the hero on contact. Super, balling, bubble and
	 * rotation-jump states ignore bombs.
	 */
	private void updatebomb(){
		int len = bombEntity.size();
		for(int i =0;i<len;i++){
			final BombEntity bomb = bombEntity.get(i);
			if(bomb.BombSpr.isVisible()){
				bomb.update(moveY);
			}
			if(!bobRole.isSuper &&!bobRole.isBalling && !bobRole.isBubble && !bobRole.isRotationJump && bomb.BombSpr.isVisible() &&
					bobRole.boblive && bobRole.bobSpr.collidesWith(bomb.BombSpr) 
					&& checkCollides(bobRole.bobSpr, bomb.BombSpr, 2.0f)) {	
				// Only tiles 0 and 1 of the bomb animation are deadly. A bomb on a later tile is
				// touched harmlessly.
				if(bomb.BombSpr.getCurrentTileIndex()<2){
					bobRole.squirreldead();
					stingdead++;
					deathReason = "bomb";
					// deadsoundIsplay ensures the death sound plays once per game, even if several
					// hazards hit on later frames.
					if(!deadsoundIsplay){
						playSounds(Resource.SOUNDTURE.dead_sound);
						deadsoundIsplay = true;
					}
				}
			}
		}
	}
	/**
	 * @Description: 更新游戏得分
	 * void    
	 * @throws
	 */
	private void updateScore() {
		// The trailing spaces here are fewer than in the initial text built in initScore.
		mTextTitle.setText("Score:  " +mScore + "       ");
	}
	
	
	/**
	 * @Description: 
	 * void    
	 * @throws
	 */
	private void checkStart() {
		// Called every frame. It re-attaches the start dialog until isStart turns true, after
		// which gameplay updates begin.
		if (!startdialog.isStart) {
			setChildScene(startdialog);
		}
	}
	public void updateReady(){
		if(startdialog.isStart && !isReady){
			scoreTitle.setVisible(true);
		}
	}
	/*******************************about Bullet***********************************/
	/**
	 * @Description: 
	 * void    
	 * @throws
	 */
	private void updateBullet(){
		// Tests every bullet against every squirrel. A hit turns the squirrel into a bloom, adds
		// 75 points and hides the bullet.
		int len  = bulletEntity.size();
		for(int i = 0;i<len;i++){
			BulletEntity bullet = bulletEntity.get(i);
			bullet.update();
			for(int j = 0;j<squirrelEntity.size();j++){
				if(bullet.BulletSpr.isVisible() && squirrelEntity.get(j).SquirrelSpr.isVisible() && squirrelEntity.get(j).squirrellive && squirrelEntity.get(j).SquirrelSpr.getY()>0 && 
						bullet.BulletSpr.collidesWith(squirrelEntity.get(j).SquirrelSpr)){
					   // Takes the first bloom that is hidden or below the screen. If all five are
					   // in use, nothing happens: the squirrel stays alive and the bullet keeps
					   // flying.
					   for(int k = 0;k<bloomEntity.size();k++){
						   if(bloomEntity.get(k).BloomSpr.getY()>CommonConst.CAMERA_HEIGHT ||  bloomEntity.get(k).BloomSpr.isVisible() == false )
							  {
								// Centres the bloom on the squirrel and lifts it 10 pixels. For
								// example, a squirrel at x 100 that is 60 wide with a 40-wide
								// bloom gives ppx = 100 + (60 - 40) / 2 = 110.
								float ppx = squirrelEntity.get(j).SquirrelSpr.getX() + (squirrelEntity.get(j).SquirrelSpr.getWidth() - bloomEntity.get(k).BloomSpr.getWidth()) / 2;
								float y = squirrelEntity.get(j).SquirrelSpr.getY();
								float py = y + (squirrelEntity.get(j).SquirrelSpr.getHeight() - bloomEntity.get(k).BloomSpr.getHeight()) / 2-10;
								bloomEntity.get(k).show(ppx, py);
								mScore += 75;
								squirrelEntity.get(j).squirrellive  = false;
								bloom++;
								bullet.BulletSpr.setVisible(false);
								playSounds(Resource.SOUNDTURE.shit_sound);
								break;
							  }
							}
				}
			}
		}
	}
	
	/*****************************initialize  and about Role****************************************/
	/**
	 * @Description: 
	 * 
	 * void    
	 * @throws
	 */
	public void iniBob(Scene pScene, int pLayerIndex){
		// Builds the hero from its own clone of the shared region. The shield, shoe and ball
		// regions are cloned the same way.
		TiledTextureRegion bobRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_bob.mKey)
				.clone(); // 初始化bub
		float startX = (float) CommonConst.CAMERA_WIDTH / 2;
		// Places the hero's left edge at mid-width and its top 1.1 tile heights above the bottom.
		// For example, with a camera height of 800 and 100-pixel tiles, startY = 800 - 110 = 690.
		float startY = CommonConst.CAMERA_HEIGHT - bobRegion.getTileHeight()
				* 1.1f;
		bobRole = new BobEntity(bobRegion, startX, startY, this, pLayerIndex,
				CommonConst.RALE_SAMALL_VALUE,
				Const.TRANSFORM_TYPE.TURTLES,mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.TEXT_GAME_PARTICLE2.mKey),mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.TEXT_GAME_PARTICLE2.mKey),
				mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_shield.mKey).clone()
				,mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_shoe.mKey).clone()
				,mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ball.mKey).clone()
				,mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.TEXT_GAME_BUBBLE.mKey));
		// Until the first points are scored, falling below the screen makes the hero jump again
		// instead of dying (see checkGameOver).
		Collisionflag=false;
}
	/**
	 * Builds the phone-and-finger tutorial at the regions' natural sizes. updateBob decides when
	 * to show it.
	 */
	public void iniHelp(Scene pScene, int pLayerIndex){
		TextureRegion phoneRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_PHONE.mKey); // 初始化帮助
		TextureRegion fingerRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_FINGER.mKey);
		float phoneWidth = phoneRegion.getWidth();
		float phoneHeight = phoneRegion.getHeight();
		float fingerWidth = fingerRegion.getWidth();
		float fingerHeight = fingerRegion.getHeight();

		helpRole = new HelpEntity(mContext, phoneRegion, fingerRegion,
				phoneWidth, phoneHeight, fingerWidth, fingerHeight, this,
				pLayerIndex, CommonConst.RALE_SAMALL_VALUE);
	
	}
	/**
	 * Fills a pool of five blooms. The start position does not matter, because each bloom is
	 * placed by show when used.
	 */
	public void initbloom(Scene pScene,int pLayerIndex){
		for(int i = 0;i<5;i++){
			float startX = (float) CommonConst.CAMERA_WIDTH / 2;
			float startY = CommonConst.CAMERA_HEIGHT/1.5f-30;
			BloomEntity entity = new BloomEntity(
					mContext.mResource
							.getTiledTextureRegionByKey(
									Resource.TILEDTURE.GAME_bloom.mKey)
							.clone(), startX, startY, this, pLayerIndex,
					CommonConst.RALE_SAMALL_VALUE, Const.TRANSFORM_TYPE.TURTLES);		
			bloomEntity.add(entity);
		}
	}	
	/**
	 * Fills a pool of three bombs. When all three are visible, an exploding bomb platform spawns
	 * no new bomb.
	 */
	public void initbomb(Scene pScene,int pLayerIndex){
		for(int i = 0;i<3;i++){
			float startX = (float) CommonConst.CAMERA_WIDTH / 2;
			float startY = CommonConst.CAMERA_HEIGHT/1.5f-30;
			BombEntity entity = new BombEntity(
					mContext.mResource
							.getTiledTextureRegionByKey(
									Resource.TILEDTURE.GAME_bomb.mKey)
							.clone(), 
					startX, startY, this, pLayerIndex,
					CommonConst.RALE_SAMALL_VALUE, Const.TRANSFORM_TYPE.TURTLES);
			bombEntity.add(entity);
		}	
	}
	/**
	 * Creates the pink cushion once. appear and disappear toggle it during play.
	 */
	public void initpink(Scene pScene,int pLayerIndex)
	{
		float startX = (float) CommonConst.CAMERA_WIDTH / 2;
		float startY = CommonConst.CAMERA_HEIGHT/1.5f-30;
		pinkRole = new PinkEntity(
				mContext.mResource
						.getTiledTextureRegionByKey(
								Resource.TILEDTURE.GAME_pink.mKey)
						.clone(), startX, startY, this, pLayerIndex,
				CommonConst.RALE_SAMALL_VALUE);
	}

	
	/**
	 * @Description: 初始化开始对话框
	 * void    
	 * @throws
	 */
	public void initStartDialog() {
		// The start dialog is built on the engine camera. checkStart displays it.
		startdialog = new StartDialog(3, mContext.getEngine().getCamera(),
				mContext);
	}
	
	/**
	 * @Description: 
	 * void    
	 * @throws
	 */
	public void init_data(){     
	
	}
	/**
	 * Resets the score and adds a top bar stretched to the camera width. The score text sits 20
	 * pixels from the left, one twentieth of the bar height down.
	 */
	public void initScore(Scene pScene,int pLayerIndex){
		float text_x=20;
		mScore = 0;
		final TiledTextureRegion topRegion = mContext.mResource.getTiledTextureRegionByKey(
				Resource.TILEDTURE.GAME_top.mKey);
		topSpr = new BaseAnimatedSprite(0, 0, 1,topRegion,false);
		topSpr.setWidth(CommonConst.CAMERA_WIDTH);
		getLayer(pLayerIndex).addEntity(topSpr);
    	topSpr.setVisible(true);
    	
    	dialogContentFont = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);

    	mTextTitle = new ChangeableText(text_x, topSpr.getHeight()/20,
				dialogContentFont, "Score:  " + mScore + "                 ");
    	getLayer(pLayerIndex).addEntity(mTextTitle);
	}
	
	/***************************about Plat************************************/
	public void iniPlatform(Scene pScene,int pLayerIndex,int pCount){
	
		for(int i = 0;i< pCount;i++){
			// Random left edge that keeps an 84-pixel (scaled) platform on screen. For example,
			// with width 480 and scale 1, platPX falls in 0 to 396.
			float platPX = MathUtils.random(0.0f, 1.0f) * (CommonConst.CAMERA_WIDTH - 84.0f * CommonConst.RALE_SAMALL_VALUE);
			Const.PLATFORM_STATUS status = info.init_platType(infolevelNum); 
			PlatformEntity platfEntity = new PlatformEntity(
					mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_platform.mKey).clone(),
				    mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_leftslice.mKey).clone(),
				    mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_rightslice.mKey).clone(),
				    platPX, newPlat, this, pLayerIndex, CommonConst.RALE_SAMALL_VALUE, Const.TRANSFORM_TYPE.TURTLES,status);
				    platEntity.add(platfEntity);
				    // Every platform gets a spring, an item and a sting so the lists stay
				    // parallel. Each one is visible only when the platform's type matches.
				    boolean springIsvisible =false;
				    if(status == Const.PLATFORM_STATUS.SPRING)
				    	springIsvisible = true;
				    boolean itemIsvisible =false;
				    if(status == Const.PLATFORM_STATUS.ITEMS)
				                itemIsvisible = true;
				    boolean stingIsvisible =false;
				    if(status == Const.PLATFORM_STATUS.STING)
				    	stingIsvisible  = true;
				    iniSpringList(this, toolsLayerIndex,platPX,newPlat,status,platfEntity.PlatSpr.getWidth(),platfEntity.PlatSpr.getHeight(),springIsvisible);
				    iniitemList(this,toolsLayerIndex,platPX,newPlat,platfEntity.PlatSpr.getWidth(),itemIsvisible);				    
				    iniStingList(this, toolsLayerIndex, platPX, newPlat, status,platfEntity.PlatSpr.getWidth(),platfEntity.PlatSpr.getHeight(),stingIsvisible);
				    // Gap to the next platform is camera height divided by column 8 of the current
				    // level row, plus up to a thirtieth of the camera height. For example, height
				    // 800 with a column value of 8 gives 100 plus 0 to about 26.7 pixels.
				    newPlat -= CommonConst.CAMERA_HEIGHT / info.PlatformInterval[infolevelNum][8]+ MathUtils
							.random(0.0f, 1.0f) * CommonConst.CAMERA_HEIGHT / 30;
				    
		  }
		// Every call appends pCount more platforms with their springs, items and stings. The base
		// width is then re-read from the first platform.
		basePlatWidth = platEntity.get(0).PlatSpr.getWidth();
	}
	
	/**
	 * Twenty hidden bullets at the origin. onSceneTouchEvent activates them as needed.
	 */
	public void iniBulletList(Scene pScene,int pLayerIndex){
		float px =0;
		float py = 0;
		for(int i = 0;i< 20;i++){
			BulletEntity entity = new BulletEntity(
					mContext.mResource
							.getTiledTextureRegionByKey(
									Resource.TILEDTURE.GAME_bullet.mKey)
							.clone(), px, py, this, pLayerIndex,
					CommonConst.RALE_SAMALL_VALUE, Const.TRANSFORM_TYPE.TURTLES);
		
		bulletEntity.add(entity);
		}
	}
	public void iniSquirrelList(Scene pScene,int pLayerIndex){
		// Reads the first sting and spring, so iniPlatform must have run before this.
		baseStingWidth = stingEntity.get(0).StingSpr.getWidth() ;
		baseSpringWidth = springEntity.get(0).SpringSpr.getWidth();
		for(int i = 0;i< 5;i++){
			// Random x from 20 to 20 + (width - 100) scaled pixels, and a y up to one screen
			// height above the top, so squirrels enter from above at staggered times.
			float px =  20*CommonConst.RALE_SAMALL_VALUE+MathUtils
					.random(0.0f, 1.0f) * ( CommonConst.CAMERA_WIDTH-100 *CommonConst.RALE_SAMALL_VALUE);
			float py = 0 - MathUtils
					.random(0.0f, 1.0f) * ( CommonConst.CAMERA_HEIGHT);
			SquirrelEntity entity = new SquirrelEntity(
					mContext.mResource
							.getTiledTextureRegionByKey(
									Resource.TILEDTURE.GAME_squirrelFly.mKey)
							.clone(), px, py, this, pLayerIndex,
					CommonConst.RALE_SAMALL_VALUE, Const.TRANSFORM_TYPE.TURTLES);
			squirrelEntity.add(entity);
		}
	}
	/**
	 * Adds one spring per platform at the platform's position. springIsvisible decides whether it
	 * shows.
	 */
	public void iniSpringList(Scene pScene,int pLayerIndex,float px,float py,Const.PLATFORM_STATUS status,float pwidth,float pheight,boolean springIsvisible)
	{
		SpringEntity entity = new SpringEntity(mContext.mResource
													   .getTiledTextureRegionByKey(
															   Resource.TILEDTURE.GAME_spring.mKey)
													   .clone(), px, py, this, pLayerIndex, CommonConst.RALE_SAMALL_VALUE, Const.TRANSFORM_TYPE.TURTLES,status,pwidth,pheight,springIsvisible);
		springEntity.add(entity);
	}
	
	public void iniitemList(Scene pScene,int pLayerIndex,float px,float py,float pwidth,boolean itemIsvisible)
	{
		// Each item draws its own type from the level's item odds, independent of the platform
		// type.
		Const.ITEM_STATUS status = info.init_ItemType(infolevelNum);
		ItemEntity item = new ItemEntity(
					mContext.mResource
							.getTiledTextureRegionByKey(
									Resource.TILEDTURE.GAME_item.mKey)
							.clone(), px, py, this, pLayerIndex,
					CommonConst.RALE_SAMALL_VALUE,status,pwidth,itemIsvisible);
		itemEntity.add(item);
	}	
	public void iniStingList(Scene pScene,int pLayerIndex,float px,float py,Const.PLATFORM_STATUS status,float pwidth,float pheight,boolean stingIsvisible)
	{
		StingEntity entity= new StingEntity(mContext.mResource
				   .getTiledTextureRegionByKey(
						   Resource.TILEDTURE.GAME_sting.mKey)
				   .clone(), px, py, this, pLayerIndex, CommonConst.RALE_SAMALL_VALUE, Const.TRANSFORM_TYPE.TURTLES,status,pwidth,pheight,stingIsvisible);
		stingEntity.add(entity);
	}
	/**
	 * A failure to load the play count is printed and ignored, leaving mPlayTime at its default.
	 */
	private void iniInfo(){
		// 游戏游玩时间
		try {
			mPlayTime.load(this.mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
		info = new InfoEntity();
		info.setSquirrelInfo(Const.Squirrel_Percent);
		info.setPlatformInfo(Const.PlatformInterval);
		info.setItemInfo(Const.Item);

		mjumpParticle = new BreakParticle(this, mContext.mResource.getTiledTextureRegionByKey(
				Resource.TILEDTURE.GAME_bloom.mKey),mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.TEXT_GAME_PARTICLE1.mKey),roleLayerIndex );
	}	
	public void checkcollision(PlatformEntity platform, BobEntity bob){
		
	}

	public void iniTopRectangle() {
		// Zero-size and hidden. It only serves as a chase target and is placed at Const.startPY
		// scaled.
		topRectangle = new Rectangle(0, Const.startPY
				* CommonConst.RALE_SAMALL_VALUE, 0, 0);
		topRectangle.setVisible(false);
		getBottomLayer().addEntity(topRectangle);
	}

	/**
	 * @Description: 判断游戏是否结束
	 * void    
	 * @throws
	 */
	public void checkGameOver(){
		// Once the hero is below the screen and not in its final dead state, it dies if it is
		// already dead or any score has been made. Otherwise it jumps back up from the bottom
		// edge.
		if(bobRole.bobSpr.getY() > CommonConst.CAMERA_HEIGHT && bobRole.mStatus != Const.BOB_STATUS.FINALDEAD){
			if(Collisionflag == true || bobRole.boblive == false){
				showdie();
			}
			else if(!Collisionflag){
				bobRole.jump();
			}
		}
		// After the death animation, the final-dead hero falling past the lower part of the screen
		// rebuilds the platforms from the bottom, centres the hero and opens the game-over dialog.
		// isShowGameOver keeps the dialog from opening again on later frames.
		if(bobRole.bobSpr.getY() >= CommonConst.CAMERA_HEIGHT/1.1f && bobRole.bobSpr.getVelocityY() > 0 && bobRole.mStatus == Const.BOB_STATUS.FINALDEAD){
			newPlat = CommonConst.CAMERA_HEIGHT-80.0f*CommonConst.RALE_SAMALL_VALUE;
			iniPlatform(this, toolsLayerIndex, Const.Plat_Count);
			bobRole.bobSpr.setPosition((CommonConst.CAMERA_WIDTH-bobRole.bobSpr.getWidth())*0.5f,(CommonConst.CAMERA_HEIGHT-bobRole.bobSpr.getHeight())*0.5f);
			showGameOverDialog();
		}
	}
	/**
	 * Marks the hero dead and, over 0.3 seconds, moves it straight up to a tenth of the camera
	 * height. When that path ends, it switches the hero to its final dead state, which
	 * checkGameOver waits for.
	 */
	public void showdie(){
		bobRole.dead();
		float[] pathx = { bobRole.bobSpr.getX() , bobRole.bobSpr.getX() };
		float[] pathy = { bobRole.bobSpr.getY() , CommonConst.CAMERA_HEIGHT / 10f };
		bobRole.bobSpr.addShapeModifier(new PathModifier(3/10f, new Path(pathx,
				pathy),
				new IShapeModifier.IShapeModifierListener(){
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						bobRole.finaldead();
					}
				}));
		// Counts a fall only when no earlier hazard has already played the death sound. Deaths by
		// sting, bomb or squirrel are therefore not also counted as falls.
		if(!deadsoundIsplay){
			playSounds(Resource.SOUNDTURE.dead_sound);
			deadsoundIsplay = true;
			if(deathReason == "")deathReason = "fall";
			falldead++;
		}
	}
	/**
	 * @Description: 读取额外的关卡信息
	 * void    
	 * @throws
	 */
	private void LoadExtras() {
		// Any exception leaves the indexes at 0 and backWidth at the unscaled camera width.
		try {

			level = mContext.getMGameInfo().getMLevelIndex();
			subLevel = mContext.getMGameInfo().getMSubLevelIndex();
			insideIndex = mContext.getMGameInfo().getMInsideIndex();
			
			backWidth = CommonConst.CAMERA_WIDTH * CommonConst.RALE_SAMALL_VALUE;

		} catch (Exception e) {
		}
	}

	/**
	 * @Description: 加载场景资源
	 * void    
	 * @throws
	 */
	@Override
	public void loadScene() {
		// Turns on touch handling and area binding before the first touch can arrive.
		enableSceneTouch();
		setTouchAreaBindingEnabled(true);
		// 感应器是否开启
		enableAccelerometerSensor();
		
		// First platform height, 80 scaled pixels above the bottom of the screen.
		newPlat = CommonConst.CAMERA_HEIGHT -80.0f*CommonConst.RALE_SAMALL_VALUE;
	}

	/**
	 * @Description: 读取游戏是否是第一次玩游戏的设置信息
	 * void    
	 * @throws
	 */
	public void loadHelpPreferences(){
		// Copies the global help flag and clears it, so only the first scene in a session sees it
		// as true.
		isFirstPlayGame = CommonConst.GAME_HELP_SHOW;
		if(isFirstPlayGame){
			CommonConst.GAME_HELP_SHOW = false;
		}
		mContext.setGameInfo();
	}
	
	/**
	 * @Description: 场景处理音效
	 * @param isPlay    
	 * void    
	 * @throws
	 */
	@Override
	public void operSound(boolean isPlay){
		if(isPlay && CommonConst.GAME_MUSIC_ON && !CommonConst.IS_GAMEOVER && isTimeLimitedPlaying
				&& mHudMenu != null && mHudMenu.remainTime <= Const.REMAIN_TIME){
		}
	}
	/**
	 * @Description: 播放音效
	 * @param pSoundType    
	 * void    
	 * @throws
	 */
	public void playSounds(Resource.SOUNDTURE pSoundType){
		// Plays the sound only when the global music flag is on.
		if(CommonConst.GAME_MUSIC_ON){
			mContext.mResource.playSound(pSoundType);
		}
	}
	
	
	public boolean isChildSceneClick() {
		return isChildSceneClick;
	}

	@Override
	public void setChildSceneClick(boolean isChildSceneClick) {
		this.isChildSceneClick = isChildSceneClick;
	}

	/**
	 * @Description: 显示HUD
	 * void    
	 * @throws
	 */
	@Override
	public void enableHud() {
		// Shows the HUD only if it exists, then re-enables tilt input.
		if(isTimeLimitedPlaying && CommonConst.GAME_MUSIC_ON){
		}
		if(mHudMenu != null && mHudMenu.mHud != null){
			mHudMenu.mHud.setVisible(true);
		}
		enableAccelerometerSensor();
	}

	/**
	 * @Description: 隐藏HUD
	 * void    
	 * @throws
	 */
	@Override
	public void disableHud() {
		if(isTimeLimitedPlaying){
		}
		if(mHudMenu != null && mHudMenu.mHud != null){
			mHudMenu.mHud.setVisible(false);
		}
	}
	
	@Override
	public ContextMenuScene getmContextMenuScene() {
		return mContextMenuScene;
	}

	/**
	 * @Description: 清空上下关系
	 * void    
	 * @throws
	 */
	@Override
	public void clearContextMenu(){
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);
	}
	
	/**
	 * @Description: 显示上下关系
	 * void    
	 * @throws
	 */
	@Override
	public void showContextMenu(){
		// Hides the HUD first. The menu is built once and then reloaded on later calls, and is
		// shown as a child scene.
		disableHud();
		if(mContextMenuScene == null){
			mContextMenuScene = new ContextMenuScene(mContext.getEngine()
					.getCamera(), mContext);
		}else{
			mContextMenuScene.loadScene(false);
		}
		setChildScene(mContextMenuScene, false, true, true);
	}

	@Override
	public void backToUpMenu() {
		// Ends gameplay and marks the exit as "B" (back). The update handler then scrolls the
		// camera home and switches screens in replayGameBbyContext.
		disableHud();
		if(mHudMenu != null){
			mHudMenu.destory();
		}
		outGameFlg = "B";
		isChildSceneClick = true;
		isGameOver = true;
		
		isUpdate = true;
		mMenuBackToUp  = true;
	}
	
	/**
	 * @Description: 再次开始游戏
	 * void    
	 * @throws
	 */
	@Override
	public void rePlayGame(){
		// Same exit sequence as backToUpMenu but flagged "R", which restarts through
		// startNextLevel.
		isChildSceneClick = true;
		isGameOver = true;
		disableHud();
		
		isUpdate = true;
		mMenuBackToUp  = true;
		outGameFlg = "R";
	}
	
	/**
	 * @Description:按下BackToMenu
	 * 回到关卡选择界面.
	 * void    
	 * @throws
	 */
	@Override
	public void onMenuBtn(){
		backToUpMenu();
	}
	
	/**
	 * @Description: 按下Replay按钮
	 * void    
	 * @throws
	 */
	@Override
	public void onReplayBtn(){
		rePlayGame();
	}
	
	/**
	 * @Description: 按下下一个按钮,进入下一个关卡
	 * void    
	 * @throws
	 */
	@Override
	public void onNextLevelBtn(){
		setNextLevel();
	}
	
	/**
	 * @Description: 设置下一个关卡
	 * void    
	 * @throws
	 */
	public void setNextLevel(){
		// Flagged "N" and advances the inside index first, so startNextLevel sees the next stage.
		disableHud();
		isChildSceneClick = true;
		isGameOver = true;
		
		isUpdate = true;
		mMenuBackToUp  = true;
		outGameFlg = "N";
		
		mContext.getMGameInfo().setMInsideIndex(insideIndex+1);
	}
			
	/**
	 * @Description: 关闭图片对话框
	 * void    
	 * @throws
	 */
	@Override
	public void onImageDialogCancelBtn(){
		// Marks that a child scene handled the event, then brings the HUD back.
		isChildSceneClick = true;
		enableHud();
	}
		
	/**
	 * @Description: 按下文字对话框的OK按钮
	 * void    
	 * @throws
	 */
	@Override
	public void onTextDialogOKBtn(){
		isChildSceneClick = true;
		// Only the start dialog's OK enables bubbles and restores the HUD. OK on any other dialog
		// status only sets isChildSceneClick.
		switch(mStatus){
		case GAME_START_DIALOG:
			enableBubble = true;
			enableHud();//开始对话框后显示HUD
			break;
		}
	}
	
	@Override
	public void showGameOverDialog() {
        /**
         * 显示GAME OVER对话框
         */
        if(!isShowGameOver){
        	// Bumps and saves the play count before anything else, so the count still grows if the
        	// ranking or preferences steps fail.
        	mPlayTime.mPlayTime++;
        	Log.i("time1", "" + mPlayTime.mPlayTime);
        	try {
				mPlayTime.write(this.mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}

    		isShowGameOver = true;
    		deadtime++;
    		disableHud();
    		//檢查是否加入高分表
    		checkAddToRankingList();
    		AddNewData();
    		// A score equal to the stored best counts as a failure. Only a strictly higher score
    		// replaces the best and saves it.
    		if(mScore <= CommonConst.GAME_MAX_SCORE){
    			mStatus = ChildSceneStatus.GAME_OVER_FAIL;
    		}else{
    			CommonConst.GAME_MAX_SCORE = mScore;
    			mContext.getMGameInfo().saveGameInfo(mContext);
    			mStatus = ChildSceneStatus.GAME_OVER_OK;
    		}
    		// The dialog receives the best score after any update, the current score and the death
    		// reason.
    		TurtleGameOverDialog dialog = new TurtleGameOverDialog(
					mContext.getEngine().getCamera(), mContext,
					CommonConst.GAME_MAX_SCORE,mScore,this,deathReason);
    		setChildScene(dialog, false, true, true);
    		
        }
        
	}
	public void AddNewData(){
		// Adds each counter of this game to its stored total under the key at the same position in
		// Const.ACHIEVEMENT. For example, a stored score total of 300 plus a score of 120 saves
		// 420. Everything is committed in one batch.
		SharedPreferences settings=mContext.getSharedPreferences(Const.GAMEDATA, Context.MODE_PRIVATE);
		settings.edit().putInt(Const.ACHIEVEMENT[0],
				 mScore + settings.getInt(Const.ACHIEVEMENT[0], 0)).putInt(
					Const.ACHIEVEMENT[1],   
					bloom + settings.getInt(Const.ACHIEVEMENT[1], 0)).putInt(
					Const.ACHIEVEMENT[2],
					shitlaunch + settings.getInt(Const.ACHIEVEMENT[2], 0)).putInt(
							Const.ACHIEVEMENT[3],
							deadtime + settings.getInt(Const.ACHIEVEMENT[3], 0)).putInt(
									Const.ACHIEVEMENT[4],
									falldead + settings.getInt(Const.ACHIEVEMENT[4], 0)).putInt(
											Const.ACHIEVEMENT[5],
											stingdead + settings.getInt(Const.ACHIEVEMENT[5], 0)).putInt(
													Const.ACHIEVEMENT[6],
													squirreldead + settings.getInt(Const.ACHIEVEMENT[6], 0)).putInt(
															Const.ACHIEVEMENT[7],
															jumptime + settings.getInt(Const.ACHIEVEMENT[7], 0)).putInt(
																	Const.ACHIEVEMENT[8],
																	superjump + settings.getInt(Const.ACHIEVEMENT[8], 0)).putInt(
																			Const.ACHIEVEMENT[9],
																			leftjump + settings.getInt(Const.ACHIEVEMENT[9], 0)).putInt(
																					Const.ACHIEVEMENT[10],
																					rightjump + settings.getInt(Const.ACHIEVEMENT[10], 0)).putInt(
																							Const.ACHIEVEMENT[11],
																							pulverize + settings.getInt(Const.ACHIEVEMENT[11], 0)).putInt(
																									Const.ACHIEVEMENT[12],
																									shieldtime + settings.getInt(Const.ACHIEVEMENT[12], 0)).putInt(
																											Const.ACHIEVEMENT[13],
																											springshoetime + settings.getInt(Const.ACHIEVEMENT[13], 0)).putInt(
																													Const.ACHIEVEMENT[14],
																													bubbletime + settings.getInt(Const.ACHIEVEMENT[14], 0)).putInt(
																															Const.ACHIEVEMENT[15],
																															balloontime + settings.getInt(Const.ACHIEVEMENT[15], 0)).putInt(
																																	Const.ACHIEVEMENT[16],
																																	trippletime + settings.getInt(Const.ACHIEVEMENT[16], 0)).putInt(
																																			Const.ACHIEVEMENT[17],
																																			parabolatime + settings.getInt(Const.ACHIEVEMENT[17], 0)).putInt(
																																					Const.ACHIEVEMENT[18],
																																					bigcushiontime + settings.getInt(Const.ACHIEVEMENT[18], 0)).putInt(
																																							Const.ACHIEVEMENT[19],
																																							expandtime + settings.getInt(Const.ACHIEVEMENT[19], 0)).putInt(
																																									Const.ACHIEVEMENT[20],
																																									shrinktime + settings.getInt(Const.ACHIEVEMENT[20], 0)).commit();	
	}
	/**
	 * @Description: 显示文字对话框
	 * @param pTitle
	 * @param pText
	 * @param pTitleFont
	 * @param pTextFont
	 * @param pDialogBtn1
	 * @param pDialogBtn2    
	 * void    
	 * @throws
	 */
	public void showTextDialog(String pTitle,String[] pText,Font pTitleFont,Font[] pTextFont,TextureRegion pDialogBtn1,TextureRegion pDialogBtn2){
		// Shows a generic text dialog as a child scene. The button regions are passed through
		// unchanged.
		TextDialog dialog = new TextDialog(3,mContext.getEngine().getCamera(), pTitle, pText, pTitleFont, pTextFont, pDialogBtn1, pDialogBtn2, mContext);
		setChildScene(dialog, false, true, true);
	}

	/**
	 * @Description: 获得HUD
	 * @return    
	 * HUD    
	 * @throws
	 */
	public HUD getHud() {
		return mHudMenu.mHud;
	}

	/**
	 * @Description: 设置HUD
	 * @param mHud    
	 * void    
	 * @throws
	 */
	public void setmHud(HUD mHud) {
		this.mHudMenu.mHud = mHud;
	}

	/**
	 * @Description: 检查是否跳转到UpScene
	 * void    
	 * @throws
	 */
	private void checkBackToUpScene() {
		// Runs each frame after an exit action. The first call makes the camera chase the
		// rectangle at the origin; once both camera minimums are within 5 pixels of zero, the
		// flags are cleared and the scene is left exactly once.
		if(mMenuBackToUp){
            if(isFirstUpdateBack){
	            changeChaseShape();
	            isFirstUpdateBack = false;
            }
            
            float cameraMinX = mContext.getEngine().getCamera().getMinX();
            float cameraMinY = mContext.getEngine().getCamera().getMinY();
            
            if(cameraMinX <= 5 && cameraMinY <= 5){
            	mMenuBackToUp = false;
            	isUpdate = false;
	            //跳转到Main Menu/Level Option
	            replayGameBbyContext();
            }
		}
	}
	
	/**
	 * Moves the rectangle to (0, 0) before chasing it, so the camera scrolls toward the origin.
	 */
	public void changeChaseShape(){
		topRectangle.setPosition(0, 0);
        mContext.getEngine().getCamera().setChaseShape(topRectangle);
	}
	/**
	 * @Description: 根据context来判断是否关卡选择或主菜单
	 * void    
	 * @throws
	 */
	@SuppressWarnings("static-access")
	public void replayGameBbyContext() {
		// "R" and "N" both call startNextLevel, because setNextLevel has already raised the inside
		// index. "B" returns to the sub-level, level or main menu, depending on which option
		// screens are enabled.
		disableHud();
		setTouchAreaBindingEnabled(false);
		if (outGameFlg.equals("R") || outGameFlg.equals("N")) {
			mContext.startNextLevel();
		} else if (outGameFlg.equals("B")) {
			if (PortConst.enableSubLevelOption) {
				mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
			} else if (PortConst.enableLevelOption) {
				mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
			} else {
				mContext.setStatus(F2FGameActivity.Status.MAINMENU);
			}
			mContext.resetGameScene();
		}

	}
	
	/**
	 * @Description: GameScene触摸事件
	 * void    
	 * @throws
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Fires on finger down only while the hero is alive, the game has started and the tutorial
		// is not showing. Other touches pass straight to the superclass.
		if(pSceneTouchEvent.getAction()  == MotionEvent.ACTION_DOWN ){
			if(bobRole.boblive == true &&   startdialog.isStart  && !helpRole.isHelping){
				final long curTime = System.currentTimeMillis();
				bulletTime = curTime;
				int i;
				float d_x = 0;
				float d_y = 0;
				// Auto-aims at the first live, visible squirrel below the top edge, 30 pixels
				// ahead of it in the direction it is moving.
				for(i = 0;i<squirrelEntity.size();i++){
					if(squirrelEntity.get(i).squirrellive && squirrelEntity.get(i).SquirrelSpr.isVisible() && squirrelEntity.get(i).SquirrelSpr.getY()> 0){
						if(squirrelEntity.get(i).SquirrelSpr.getVelocityX()>0){
							d_x = squirrelEntity.get(i).SquirrelSpr.getX() + 30;
							d_y = squirrelEntity.get(i).SquirrelSpr.getY();
						}
						else {
							d_x = squirrelEntity.get(i).SquirrelSpr.getX() - 30;
							d_y = squirrelEntity.get(i).SquirrelSpr.getY();
						}
						break;						
					}
				}
				// A d_x of zero means no squirrel was found, so the touch point becomes the
				// target. A squirrel aim point at exactly x = 0 also falls back to the touch.
				if(d_x == 0)
				{
					 d_x = pSceneTouchEvent.getX();
					 d_y = pSceneTouchEvent.getY();
				}
				int len = bulletEntity.size();
				// Stops three short of the end so bullet2 and bullet3 always exist. Only bullet1
				// must be hidden; the next two are taken as they are.
				for(i = 0; i<len -3;i++)
				{
					final BulletEntity bullet1 = bulletEntity.get(i);
					final BulletEntity bullet2 = bulletEntity.get(i+1);
					final BulletEntity bullet3 = bulletEntity.get(i+2);
					if(!bullet1.BulletSpr.isVisible()){
						float init_x = bobRole.bobSpr.getX();
						float init_y = bobRole.bobSpr.getY();
						int delta = 0;
						// Multiplying by delta makes the vertical velocity never point down. A
						// target 100 pixels above gives -100 times 1, and a target 100 pixels
						// below gives +100 times -1; both move up.
						if(d_y<init_y) delta = 1;
						else  delta = -1;
						if(bobRole.mBullet == Const.BULLET_STATUS.NORMAL){
							playSounds(Resource.SOUNDTURE.hit_sound);
						}
						if(bobRole.mBullet == Const.BULLET_STATUS.PARABOLA){
							playSounds(Resource.SOUNDTURE.parabola_sound);
						}
						if(bobRole.mBullet == Const.BULLET_STATUS.TRIPPLE){
							playSounds(Resource.SOUNDTURE.tripple_sound);
						}
						shitlaunch++;
	                    bullet1.BulletSpr.setVisible(true);
	                    // The distance to the aim point turns the direction into a unit vector. For
	                    // example, an offset of (30, 40) gives a distance of 50, so the
	                    // velocity is BULLET_VELOCITY times (0.6, 0.8 * delta).
	                    float distance = (float) Math.sqrt(( d_x - init_x) * ( d_x - init_x)+(d_y-init_y)*(d_y-init_y));
	                    bullet1.BulletSpr.setVelocity(Const.BULLET_VELOCITY*(d_x-init_x)/distance,Const.BULLET_VELOCITY*(d_y - init_y)/distance*delta);
	                    if(bobRole.mBullet == Const.BULLET_STATUS.PARABOLA){
	                    	// A parabola shot drifts against the hero's horizontal motion (1.1
	                    	// times its velocity) and is pulled downward at 3001 units, so it
	                    	// arcs. Other shot types keep a straight line.
	                    	bullet1.BulletSpr.setAcceleration(-1.1f*bobRole.bobSpr.getVelocityX(),3001.0f);
		                } else {
		                	bullet1.BulletSpr.setAcceleration(0,0);
		                }
	                    // The horizontal part of the unit direction picks the pose. Below -0.5 the
	                    // shot leaves from the hero's left edge with the left animation, above 0.5
	                    // from its middle with the right animation, and otherwise from the centre
	                    // with the third animation. Each animation returns the hero to READY when
	                    // it ends.
	                    if((d_x - init_x)/distance < -0.5){
	                    	
	                    	bullet1.BulletSpr.setPosition(init_x, bullet1.BulletSpr.getHeight()/2+init_y);
		                    bobRole.mStatus = Const.BOB_STATUS.LEFT_SHIT;
		                    bobRole.bobSpr.animate(bobTime3 , 13, 15 , 0, new AnimatedSprite.IAnimationListener() {
							
							@Override
							public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
								bobRole.mStatus = Const.BOB_STATUS.READY;
								
							}
						});
	                    }
	                    else if((d_x- init_x)/distance > 0.5){
	                    	bullet1.BulletSpr.setPosition(bobRole.bobSpr.getWidth()/2+init_x,bullet1.BulletSpr.getHeight()/2+init_y);
		                    bobRole.mStatus = Const.BOB_STATUS.RIGHT_SHIT;
		                    bobRole.bobSpr.animate(bobTime3 , 10, 12 , 0, new AnimatedSprite.IAnimationListener() {
								
								@Override
								public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
									bobRole.mStatus = Const.BOB_STATUS.READY;
									
								}
							});
	                    }
	                    else{
	                    	bullet1.BulletSpr.setPosition((bobRole.bobSpr.getWidth()-bullet1.BulletSpr.getWidth())/2+init_x,bullet1.BulletSpr.getHeight()/2+init_y);
		                    bobRole.mStatus = Const.BOB_STATUS.RIGHT_SHIT;
		                    bobRole.bobSpr.animate(bobTime3 , 16, 18 , 0, new AnimatedSprite.IAnimationListener() {
								
								@Override
								public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
									bobRole.mStatus = Const.BOB_STATUS.READY;
								}
							});
	                    }
	                    // The triple shot adds two bullets from the same point, with the aim
	                    // direction rotated by plus and minus 30 degrees (cos 0.866, sin 0.5). For
	                    // example, straight up (0, -1) with delta 1 gives bullet2 the velocity
	                    // (0.5, -0.866) times BULLET_VELOCITY.
	                    if(bobRole.mBullet == Const.BULLET_STATUS.TRIPPLE){
		                    bullet2.BulletSpr.setVisible(true);
		                    bullet3.BulletSpr.setVisible(true);
		                    
		                    bullet2.BulletSpr.setPosition(bullet1.BulletSpr.getX(), bullet1.BulletSpr.getY());
		                    bullet3.BulletSpr.setPosition(bullet1.BulletSpr.getX(), bullet1.BulletSpr.getY());
	                    
		                    bullet2.BulletSpr.setVelocity(Const.BULLET_VELOCITY * (0.866f * (d_x-init_x)/distance - 0.5f *(d_y - init_y)/distance),
		                    		Const.BULLET_VELOCITY * (0.866f * (d_y - init_y)/distance + 0.5f * (d_x-init_x)/distance) * delta);
		                    bullet3.BulletSpr.setVelocity(Const.BULLET_VELOCITY * (0.866f * (d_x-init_x)/distance - (-0.5f)*(d_y - init_y)/distance),
		                    		Const.BULLET_VELOCITY * (0.866f * (d_y - init_y)/distance + (-0.5f) * (d_x-init_x)/distance) * delta);
		                    
		                    bullet2.BulletSpr.setAcceleration(0,0);
		                    bullet3.BulletSpr.setAcceleration(0,0);
	                    }
	                    break;
					}
				}
			}
		}
		// The superclass still receives every touch, including those that fired.
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	private float sensorX;
	/**
	 * @Description: 感应器事件
	 * @param pAccelerometerData    
	 * void    
	 * @throws
	 */
	public void handleAccelerometerChangedEvent(
			AccelerometerData pAccelerometerData) {
		sensorX = pAccelerometerData.getX();
		if (bobRole.bobSpr.isVisible()) {
			// Tilts smaller than 0.3 are ignored as noise. Larger ones steer the hero with an
			// inverted, scaled value; for example, x = 2.0 becomes -300.
			if (Math.abs(sensorX) > 0.3f) {
				bobRole.update(sensorX * (-150));
			}
		}
	}
	
	/**
	 * Tighter overlap test than collidesWith. The shape centres must be closer than the sum of the
	 * half-sizes minus pDistance scaled. For example, two 40x40 shapes with pDistance 2 at scale 1
	 * must have centres within 38 pixels on both axes, so they overlap by at least 2 pixels.
	 */
	public boolean checkCollides(Shape pFristShape,Shape pSencondShape,float pDistance){
		float centerx = pFristShape.getX() + pFristShape.getWidthScaled() / 2;
		float centery = pFristShape.getY() + pFristShape.getHeightScaled() / 2;
		float sprite_centerx = pSencondShape.getX() + pSencondShape.getWidthScaled() / 2;
		float sprite_centery = pSencondShape.getY() + pSencondShape.getHeightScaled() / 2;
		
		float distanceX = pFristShape.getWidthScaled() / 2 + pSencondShape.getWidthScaled() / 2 - CommonConst.RALE_SAMALL_VALUE*pDistance;
		float distanceY = pFristShape.getHeightScaled() / 2 + pSencondShape.getHeightScaled() / 2 - CommonConst.RALE_SAMALL_VALUE*pDistance;
		if(Math.abs(sprite_centerx - centerx) <= distanceX &&
		   Math.abs(sprite_centery - centery) <= distanceY){
			   return true;
		}
		return false;
	}
	private void updateBob() {
		if(!bobRole.bobSpr.isVisible()){
			// The hero is hidden until play begins. The tutorial appears once if the last recorded
			// score was below 1000, and the hero is shown and launched only after the tutorial is
			// closed.
			if(mContext.mHighScoreLocalList.mHighScoreLocalTable.mLastRecord.getScore() < 1000
					&& !helpRole.hasShow){
				helpRole.show();
			}
			if(!helpRole.isHelping){
				bobRole.bobSpr.setVisible(true);
				bobRole.jump();
				Log.i("time1", "" + mPlayTime.mPlayTime);
				// The rating prompt is requested when the saved play count is exactly 2.
				if (mPlayTime.mPlayTime == 2) {					
					mContext.rateHandler.sendEmptyMessage(0);
					Log.i("sendMessage", "success");
				}
			}
		}
		bobRole.update(true, bobRole.bobSpr.getVelocityY());
		if(bobRole.boblive){
			// The world scrolls only when the hero's y is exactly half the camera height; its
			// velocity then becomes moveY. Each such frame scores 2, plus 4 in a bubble or 2 in a
			// super, rotation or ball state.
			if(bobRole.bobSpr.getY() == CommonConst.CAMERA_HEIGHT/2.0f){
				moveY = bobRole.bobSpr.getVelocityY();
				mScore+=2;
				if(bobRole.isBubble)mScore+=4;
				if(bobRole.isSuper||bobRole.isRotationJump||bobRole.isBalling)
					mScore+=2;
			}
			else moveY = 0;
		} else{
			// A dead hero sets moveY to 1000. Entities that scroll by moveY receive this value
			// after death.
			moveY = 1000;
		}
		updatepink(bobRole.bobSpr.getX() + bobRole.bobSpr.getWidth() * 0.5f);
	
	}
	/**
	 * Moves every platform, recycles those that fell below the screen, and resolves landings. It
	 * then updates the items, stings and springs that sit on the platforms.
	 */
	private void updatePlat(){
		int len = platEntity.size();
		for(int i = 0;i<len;i++){
			PlatformEntity platform = platEntity.get(i);
			// Once any score exists, falling off the bottom becomes fatal (see checkGameOver).
			if (mScore > 0)
				Collisionflag = true;
            new_platx = 0;
            new_platy = 0;
			newstatus = Const.PLATFORM_STATUS.NORMAL;			
			// A platform below the screen is reused above the platform before it in the list (the
			// last one for index 0), so the list works as a ring ordered upward.
			if (platform.PlatSpr.getY() > CommonConst.CAMERA_HEIGHT) {
				new_platx = MathUtils.random(0.0f, 1.0f) * (CommonConst.CAMERA_WIDTH - 84.0f
						* CommonConst.RALE_SAMALL_VALUE);
				newstatus = info.init_platType(infolevelNum);
				if (i == 0) {
					new_platy = platEntity.get(Const.Plat_Count - 1).PlatSpr.getY()
							- (CommonConst.CAMERA_HEIGHT / info.PlatformInterval[infolevelNum][8] + MathUtils.random(0.0f, 1.0f) * CommonConst.CAMERA_HEIGHT / 30);
					if(platEntity.get(Const.Plat_Count - 1).mStatus == Const.PLATFORM_STATUS.BOMB
							|| platEntity.get(Const.Plat_Count - 1).mStatus == Const.PLATFORM_STATUS.STING
							|| platEntity.get(Const.Plat_Count - 1).mStatus == Const.PLATFORM_STATUS.PULVERIZE
							)
					{
						// A hazard platform (bomb, sting or pulverize) is never followed directly
						// by another typed platform. The newcomer is forced to NORMAL and the
						// previous platform is made fully opaque.
						newstatus = Const.PLATFORM_STATUS.NORMAL;
						platEntity.get(Const.Plat_Count - 1).PlatSpr.setAlpha(1);
					}
					if(platEntity.get(Const.Plat_Count - 1).mStatus == Const.PLATFORM_STATUS.ITEMS || 
							platEntity.get(Const.Plat_Count - 1).mStatus == Const.PLATFORM_STATUS.SPRING){
						// After an item or spring platform, the new one goes to the opposite half.
						// For example, with width 480 and the previous x below 240, the new x
						// falls in 240 to 432; otherwise it falls in 0 to 240.
						if(platEntity.get(Const.Plat_Count - 1).PlatSpr.getX() < CommonConst.CAMERA_WIDTH*0.5f )
						    new_platx = CommonConst.CAMERA_WIDTH*0.5f + CommonConst.CAMERA_WIDTH*0.4f*MathUtils.random(0.0f, 1.0f);
						else
							new_platx = CommonConst.CAMERA_WIDTH*0.5f*MathUtils.random(0.0f, 1.0f);
					}
				} else {
					new_platy = platEntity.get(i - 1).PlatSpr.getY()
					- (CommonConst.CAMERA_HEIGHT / info.PlatformInterval[infolevelNum][8] + MathUtils.random(0.0f, 1.0f) * CommonConst.CAMERA_HEIGHT / 30);
					if(platEntity.get(i-1).mStatus == Const.PLATFORM_STATUS.BOMB 
							|| platEntity.get(i-1).mStatus == Const.PLATFORM_STATUS.STING
							|| platEntity.get(i-1).mStatus == Const.PLATFORM_STATUS.PULVERIZE
							)
					{
						newstatus = Const.PLATFORM_STATUS.NORMAL;
						platEntity.get(i-1).PlatSpr.setAlpha(1);
					}
					if(platEntity.get(i - 1).mStatus == Const.PLATFORM_STATUS.ITEMS || 
							platEntity.get(i-1).mStatus == Const.PLATFORM_STATUS.SPRING){
						if(platEntity.get(i-1).PlatSpr.getX() < CommonConst.CAMERA_WIDTH*0.5f )
						    new_platx = CommonConst.CAMERA_WIDTH*0.5f + CommonConst.CAMERA_WIDTH*0.4f*MathUtils.random(0.0f, 1.0f);
						else
							new_platx = CommonConst.CAMERA_WIDTH*0.5f*MathUtils.random(0.0f, 1.0f);
					}
				}
			}
			// When the platform stayed on screen, new_platx and new_platy are 0 and newstatus is
			// NORMAL. Column 9 of the current level row is also passed in.
			platform.update(moveY, new_platx,new_platy,newstatus,info.PlatformInterval[infolevelNum][9]);
			if(platform.isBomb==false && isPlatChange==false)
				platform.PlatSpr.setScale(1);
			// When a bomb platform's explosion ends on screen at tile 4, the first hidden bomb
			// from the pool is centred on it. With no free bomb, none appears.
			if(platform.isBombOver){			
				platform.setBombOver();
				playSounds(Resource.SOUNDTURE.bomb_sound);
				if(platform.PlatSpr.getY()<CommonConst.CAMERA_HEIGHT && platform.PlatSpr.getCurrentTileIndex() == 4) {
					playSounds(Resource.SOUNDTURE.bomb_sound);
					for(int y = 0;y<bombEntity.size();y++){
						if(bombEntity.get(y).BombSpr.isVisible()==false){
							BombEntity entity = bombEntity.get(y);
							float bombX = platform.PlatSpr.getX() + (platform.PlatSpr.getWidth() - bombEntity.get(y).BombSpr.getWidth()) * 0.5f;
							float platY = platform.PlatSpr.getY();
							entity.show(bombX, platY+ (platform.PlatSpr.getHeight() - bombEntity.get(y).BombSpr.getHeight()) * 0.5f);
							break;
						}
							
					}
				}		
			}				
			// A landing needs a visible platform, a live hero moving down, and the foot rectangle
			// touching the platform.
			if (platform.PlatSpr.isVisible() && bobRole.boblive && bobRole.bobSpr.getVelocityY() > 0 && bobRole.footRectangle.collidesWith(platform.PlatSpr) ) {
				// Pulverize platforms break under the hero instead of bouncing it.
				if (platform.mStatus != Const.PLATFORM_STATUS.PULVERIZE) {					
					if (platform.mStatus == Const.PLATFORM_STATUS.STEALTH){
						platform.stealth();
						playSounds(Resource.SOUNDTURE.stealth_sound);
					}
					// With spring shoes, a super jump starts only when shoejump is false.
					// Otherwise the hero gets a normal jump.
					if (bobRole.hasSpringShoe) {
						if (bobRole.shoejump == false) {
							bobRole.superjump();
							if(platform.mStatus != Const.PLATFORM_STATUS.STEALTH)
							    playSounds(Resource.SOUNDTURE.shoe_sound);
						}

					} else {
						bobRole.jump();
						if(platform.mStatus != Const.PLATFORM_STATUS.STEALTH)
							playSounds(Resource.SOUNDTURE.JUMP_SOUND);
					}
					// A zero horizontal velocity counts as a left jump.
					if(bobRole.bobSpr.getVelocityX()<=0) leftjump++;
					else rightjump++;
					jumptime++;
				}
				else {
					
					playSounds(Resource.SOUNDTURE.COLLIDE_DOWN_SOUND);
					platform.pulverize();
					pulverize++;
				}
			}
			
		}	
		// Runs after the platform loop so items, stings and springs follow the positions the
		// platforms just received.
		updateitem();
		updateSting();
		updateSpring();
	}
	/**
	 * Keeps spring i on platform i and shows it only on SPRING platforms. A falling hero without
	 * spring shoes that lands on it gets a rotation jump and a particle burst.
	 */
	private void updateSpring(){
		int len = springEntity.size();
		for(int i = 0;i<len;i++){
			SpringEntity spring = springEntity.get(i);
			new_springx = platEntity.get(i).PlatSpr.getX();
			new_springy = platEntity.get(i).PlatSpr.getY();
			boolean isVisible = false; 
			if(platEntity.get(i).mStatus == Const.PLATFORM_STATUS.SPRING) isVisible = true;
			spring.update(moveY,new_springx,new_springy,platEntity.get(i).PlatSpr.getWidth(),isVisible);
			if(!bobRole.hasSpringShoe && spring.SpringSpr.isVisible() && bobRole.boblive && bobRole.bobSpr.getVelocityY() > 0 && bobRole.footRectangle.collidesWith(spring.SpringSpr) && checkCollides(bobRole.footRectangle,spring.SpringSpr, 2.0f)){
				
				mjumpParticle.showPariticle(bobRole.bobSpr.getX() + bobRole.bobSpr.getWidth() * 0.5f, bobRole.bobSpr.getY() + bobRole.bobSpr.getHeight() * 0.5f);
			 	superjump++;
			 	jumptime++;
				bobRole.rotationjump();
				playSounds(Resource.SOUNDTURE.highjump_sound);
				spring.SpringSpr.animate(100 , 0);
			}
		
		}
	}
	/**
	 * Keeps sting i on platform i and shows it only on STING platforms. A falling hero without
	 * spring shoes that touches it dies, using only the plain collidesWith test.
	 */
	private void updateSting(){
		int len = stingEntity.size();
		for(int i = 0;i<len;i++){
			StingEntity sting = stingEntity.get(i);
			new_stingx = platEntity.get(i).PlatSpr.getX();
			new_stingy = platEntity.get(i).PlatSpr.getY();
			boolean isVisible = false;
			if(platEntity.get(i).mStatus ==Const.PLATFORM_STATUS.STING ){
				isVisible = true;
			}
			sting.update(moveY,new_stingx,new_stingy,platEntity.get(i).PlatSpr.getWidth(),platEntity.get(i).PlatSpr.getHeight(),isVisible);
			if(!bobRole.hasSpringShoe && sting.StingSpr.isVisible() && bobRole.boblive && bobRole.bobSpr.getVelocityY() > 0 && bobRole.footRectangle.collidesWith(sting.StingSpr)  ){
				deathReason = "sting";
				bobRole.squirreldead();
				stingdead++;
				if(!deadsoundIsplay){
					playSounds(Resource.SOUNDTURE.dead_sound);
					deadsoundIsplay = true;
				}
				
			}
		}
	}
	/**
	 * Ticks the pink cushion countdown, then moves each item with its platform and applies
	 * pickups.
	 */
	private void updateitem(){
		long curTime = System.currentTimeMillis();
		if(isPink){
			 // Decrements at most once per 500 ms of frame time. If PINKTIME started at 10, it
			 // would drop below zero after 11 ticks, about 5.5 seconds.
			 if ((curTime - pinkTime) > 500 ) {
		            pinkTime = System.currentTimeMillis();
			        PINKTIME--;
			 }
			 if(PINKTIME < 0){
				 pinkRole.disappear();
			 }
		}
		int len  = itemEntity.size();
		for(int i = 0;i<len;i++){
			final ItemEntity item = itemEntity.get(i);
			PlatformEntity platform = platEntity.get(i);
			new_stingx = platform.PlatSpr.getX();
			new_stingy = platform.PlatSpr.getY();
			boolean isVisible = false;
			if(platform.mStatus ==Const.PLATFORM_STATUS.ITEMS ){
				isVisible = true;
			}
			item.update(moveY,new_stingx,new_stingy,platform.PlatSpr.getWidth(),isVisible,infolevelNum);
			// A pickup needs the body to touch the item and the foot rectangle to overlap it
			// within 5 scaled pixels. Ball and bubble states cannot collect items.
			if(!bobRole.isBalling && !bobRole.isBubble && item.ItemSpr.isVisible() && bobRole.boblive && bobRole.bobSpr.collidesWith(item.ItemSpr) && checkCollides(bobRole.footRectangle,item.ItemSpr, 5.0f)){
				// PIWAN items stay visible and are handled by the landing check further down. All
				// other items vanish with a sound when collected.
				if(item.mStatus != Const.ITEM_STATUS.PIWAN)
				{
					playSounds(Resource.SOUNDTURE.SCORE_SOUND);
					item.ItemSpr.setVisible(false);
				}
				if(item.mStatus == Const.ITEM_STATUS.SHIELD){
				    bobRole.shield();
				    shieldtime++;
				}
				else if(item.mStatus == Const.ITEM_STATUS.SPRING){
				    // Spring shoes are not put on during a rotation jump, but the pickup is still
				    // counted.
				    if(bobRole.isRotationJump == false)
					bobRole.wearShoe();
				    springshoetime++;
				}
				else if(item.mStatus == Const.ITEM_STATUS.BALL){
					if(bobRole.hasSpringShoe)
				    	bobRole.stopShoe();
					bobRole.ball();
					balloontime++;
					playSounds(Resource.SOUNDTURE.ball_sound);
				}
				else if(item.mStatus == Const.ITEM_STATUS.BUBBLE){
					if(bobRole.hasSpringShoe)
				  		bobRole.stopShoe();
					bobRole.bubble();
					bubbletime++;
					playSounds(Resource.SOUNDTURE.bubble_sound);
				}
				else if(item.mStatus == Const.ITEM_STATUS.TRIPPLE){
					bobRole.tripple();
					trippletime++;
				}
				else if(item.mStatus == Const.ITEM_STATUS.PARABOLA){
					bobRole.parabola();
					parabolatime++;
				}
				else if(item.mStatus == Const.ITEM_STATUS.PINK){
					pinkTime = System.currentTimeMillis();
					isPink = true;
					pinkRole.appear();
					PINKTIME = Const.pinkTime;
					bigcushiontime++;
				}
				else if(item.mStatus == Const.ITEM_STATUS.EXPAND){
					expandtime++;
					// Expand while platforms are shrunk only restores normal size and stops
					// non-bomb platform animations. From normal (or already enlarged) size it
					// widens everything to 1.5 times the base.
					if(platEntity.get(0).PlatSpr.getWidth() < basePlatWidth)
					{
						resumePlat();
						isPlatChange = false;
						for(int o=0; o<platEntity.size(); o++)
						{
							if(platEntity.get(o).mStatus != Const.PLATFORM_STATUS.BOMB){
								platEntity.get(o).PlatSpr.stopAnimation();
							}
						}
					}
					else
					{
						platChangeTime = System.currentTimeMillis();
						isPlatChange = true;
						for(int j = 0;j < platEntity.size();j++){
							final PlatformEntity plat = platEntity.get(j); 
							final StingEntity sting  = stingEntity.get(j);
							final SpringEntity spring = springEntity.get(j);
							final ItemEntity platformItem = itemEntity.get(j);		
							plat.PlatSpr.setWidth(basePlatWidth*1.5f);
							// Holds full opacity for 7.5 seconds, then blinks five times (0.2
							// seconds each, from 1 to 0.5 alpha), then restores normal size. The
							// effect lasts 8.5 seconds in all.
							plat.PlatSpr.addShapeModifier(new AlphaModifier(7.5f,1,1,new IShapeModifier.IShapeModifierListener() {
								
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier, IShape pItem) {
									plat.PlatSpr.addShapeModifier(new LoopModifier(new IShapeModifier.IShapeModifierListener() {
										
										@Override
										public void onModifierFinished(
												IModifier<IShape> pModifier,
												IShape pItem) {
											isPlatChange = false;
											resumePlat();
										}
									},5,new AlphaModifier(0.2f,1,0.5f)));
									
								}
							}));
							sting.StingSpr.setWidth(baseStingWidth*1.5f);
							spring.SpringSpr.setWidth(baseSpringWidth*1.5f);
							// Re-centres the sting, spring and item on the resized platform. For
							// example, a 150-wide platform at x 50 with a 60-wide sting puts the
							// sting at 50 + (150 - 60) / 2 = 95.
							sting.StingSpr.setPosition(plat.PlatSpr.getX() + (plat.PlatSpr.getWidth() - sting.StingSpr.getWidth()) * 0.5f, sting.StingSpr.getY());
							spring.SpringSpr.setPosition(plat.PlatSpr.getX() + (plat.PlatSpr.getWidth() - spring.SpringSpr.getWidth()) * 0.5f, spring.SpringSpr.getY());
							platformItem.ItemSpr.setPosition(plat.PlatSpr.getX() + (plat.PlatSpr.getWidth() - platformItem.ItemSpr.getWidth()) * 0.5f, platformItem.ItemSpr.getY());								    
						}
					}
				}
				else if(item.mStatus == Const.ITEM_STATUS.SHRINK){
					shrinktime++;
					// Mirror of expand. Shrink while enlarged restores normal size; otherwise
					// platforms narrow to half the base width for the same 8.5-second cycle.
					if(platEntity.get(0).PlatSpr.getWidth() > basePlatWidth)
					{
						resumePlat();
						isPlatChange = false;
						for(int o=0; o<platEntity.size(); o++)
						{
							if(platEntity.get(o).mStatus != Const.PLATFORM_STATUS.BOMB){
								platEntity.get(o).PlatSpr.stopAnimation();
							}
						}
					}
					else{
						platChangeTime = System.currentTimeMillis();
						isPlatChange = true;
						for(int j = 0;j < platEntity.size();j++){
							final PlatformEntity plat = platEntity.get(j); 
							final StingEntity sting  = stingEntity.get(j);
							final SpringEntity spring = springEntity.get(j);
							final ItemEntity platformItem = itemEntity.get(j);
							plat.PlatSpr.setWidth(basePlatWidth*0.5f);							
							plat.PlatSpr.addShapeModifier(new AlphaModifier(7.5f,1,1,new IShapeModifier.IShapeModifierListener() {
								
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier, IShape pItem) {
									plat.PlatSpr.addShapeModifier(new LoopModifier(new IShapeModifier.IShapeModifierListener() {
										
										@Override
										public void onModifierFinished(
												IModifier<IShape> pModifier,
												IShape pItem) {
											isPlatChange = false;
											resumePlat();
										}
									},5,new AlphaModifier(0.2f,1,0.5f)));
									
								}
							}));
							sting.StingSpr.setWidth(baseStingWidth*0.5f);
							spring.SpringSpr.setWidth(baseSpringWidth*0.5f);
							sting.StingSpr.setPosition(plat.PlatSpr.getX() + (plat.PlatSpr.getWidth() - sting.StingSpr.getWidth()) * 0.5f, sting.StingSpr.getY());
							spring.SpringSpr.setPosition(plat.PlatSpr.getX() + (plat.PlatSpr.getWidth() - spring.SpringSpr.getWidth()) * 0.5f, spring.SpringSpr.getY());
							platformItem.ItemSpr.setPosition(plat.PlatSpr.getX() + (plat.PlatSpr.getWidth() - platformItem.ItemSpr.getWidth()) * 0.5f, platformItem.ItemSpr.getY());
						}						
						
					}		
				}
			}
			if(!bobRole.isBalling && !bobRole.isBubble && item.ItemSpr.isVisible() && bobRole.bobSpr.getVelocityY() > 0 && bobRole.boblive && bobRole.footRectangle.collidesWith(item.ItemSpr) && checkCollides(bobRole.footRectangle,item.ItemSpr, 5.0f))
			{
				// A PIWAN item works only when landed on from above and only once. It gives a
				// super jump, then animates tiles 10 to 11 and stays on tile 11.
				if(item.mStatus == Const.ITEM_STATUS.PIWAN){
					if(item.isPiwanUsed == false){
					item.setPiwan();
					bobRole.superjump();
					playSounds(Resource.SOUNDTURE.shoe_sound);
					item.ItemSpr.animate(itemTime, 10, 11, 0, new AnimatedSprite.IAnimationListener() {
	
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							item.ItemSpr.setCurrentTileIndex(11);
						}
					});
					}
				}
			}
		}
	}

	@Override
	public void showHelpDialog() {
		// The help dialog hides the HUD and records GAME_HELP_DIALOG so the scene knows which
		// child is open.
		ImageDialog dialog = new ImageDialog(2, mContext.getEngine()
				.getCamera(), mContext);
		disableHud();
		setChildScene(dialog, false, true, true);
		mStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}
	private void updateSquirrel() {
		int len  = squirrelEntity.size();
		for(int i = 0;i<len;i++){
			SquirrelEntity squirrel = squirrelEntity.get(i);
			
			// Each squirrel gets the current level's appearance odds and whether the hero is in a
			// protected state.
			squirrel.update(moveY,info.squirrelPercent[infolevelNum],bobRole.isBubble || bobRole.isBalling);
			// A rising hero without a shield, ball or bubble that hits a squirrel dies, unless it
			// is in a super or rotation jump. In those states the squirrel is knocked down for 75
			// points.
			if (!bobRole.isBalling && !bobRole.isBubble	&& bobRole.shieldSpr.isVisible() == false && bobRole.bobSpr.getVelocityY() < 0 && squirrel.squirrellive && squirrel.SquirrelSpr.isVisible()
					&& bobRole.bobSpr.collidesWith(squirrel.SquirrelSpr) && checkCollides(bobRole.bobSpr, squirrel.SquirrelSpr, 10.0f)) {	
				
				if(!bobRole.isSuper && !bobRole.isRotationJump){
					if(bobRole.isBalling)
						bobRole.stopBall();
		   	     	if(bobRole.isBubble)
		   	     		bobRole.stopBubble();
					squirreldead++;
					deathReason = "bugs";
					bobRole.squirreldead();
					playSounds(Resource.SOUNDTURE.dead_sound);
					deadsoundIsplay = true;
				}
				//bounse squirrel
				if(bobRole.isSuper || bobRole.isRotationJump){
				   	mScore += 75;
				    squirrel.squirrellive = false;
				    squirrel.fall();
				    bloom++;
				    }
			}	
			// A shield touching a squirrel turns it into a bloom for 75 points, using the first
			// free bloom. If none is free, the squirrel survives this frame.
			if(bobRole.shieldSpr.isVisible() && squirrel.squirrellive && squirrel.SquirrelSpr.isVisible() && bobRole.shieldSpr.collidesWith(squirrel.SquirrelSpr)&& checkCollides(bobRole.shieldSpr, squirrel.SquirrelSpr, 10.0f)) {	
				   for(int k = 0;k<bloomEntity.size();k++){
					   if(bloomEntity.get(k).BloomSpr.getY()>CommonConst.CAMERA_HEIGHT || bloomEntity.get(k).BloomSpr.isVisible()==false){
							float ppx = squirrel.SquirrelSpr.getX() + (squirrel.SquirrelSpr.getWidth() - bloomEntity.get(k).BloomSpr.getWidth()) / 2;
							float y = squirrel.SquirrelSpr.getY();
							float py = y + (squirrel.SquirrelSpr.getHeight() - bloomEntity.get(k).BloomSpr.getHeight()) / 2-10;
							bloomEntity.get(k).show(ppx, py);
							mScore += 75;
							squirrel.squirrellive  = false;
							bloom++;
							playSounds(Resource.SOUNDTURE.shit_sound);
							break;
					   }
						}
			}
		
	}
}
	
	/**
	 * @Description: 是否加入高分表
	 * void    
	 * @throws
	 */
	private void checkAddToRankingList(){

		// Stores the final score and its place in the local high-score table for the game-over
		// dialog to read.
		Const.LAST_ARENA_SCORE = mScore;
		Const.LAST_ARENA_HIGHSCORE_NO = Utils.checkInTop(mContext, this.mScore);

	}
	/**
	 * Places the starting scenery. The stool sits on the bottom edge, the paper sits 2.5 paper
	 * widths left of the stool and one paper height higher, and a hidden platform sprite sits
	 * further up and left.
	 */
	public void init_child(Scene pScene, int pLayerIndex) {
         //stool
    	TextureRegion stoolRegion = mContext.mResource
		.getTextureRegionByKey(Resource.TEXTURE.GAME_stoolmap.mKey);
		float stoolWidth = stoolRegion.getWidth();
		float stoolHeight = stoolRegion.getHeight();
		// For example, a 480-wide camera and a 120-wide stool give stoolPX = (480 - 120) / 1.5 =
		// 240.
		float stoolPX = (CommonConst.CAMERA_WIDTH - stoolWidth )/1.5f;
		
		float stoolPY = CommonConst.CAMERA_HEIGHT-stoolHeight;
		stoolSpr = new Sprite(stoolPX, stoolPY, stoolWidth, stoolHeight,
				stoolRegion);
		pScene.getLayer(pLayerIndex).addEntity(stoolSpr);
		//paper
		TextureRegion  paperRegion =  mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_paper.mKey);
		float paperWidth = paperRegion.getWidth();
		float paperHeight = paperRegion.getHeight();
		float paperPX = stoolPX - 2.5f*paperWidth;
		float paperPY = stoolPY - paperHeight  ;
		paperSpr = new Sprite(paperPX, paperPY, paperWidth, paperHeight,
				paperRegion);
		pScene.getLayer(pLayerIndex).addEntity(paperSpr);
		//plat
		TiledTextureRegion platRegion = mContext.mResource
				.getTiledTextureRegionByKey(
						Resource.TILEDTURE.GAME_platform.mKey);
		float platWidth = platRegion.getWidth();
		float platHeight = platRegion.getHeight();
		float platPX = paperPX - paperWidth ;
		float platPY =paperPY - paperHeight-platHeight ;
		platSpr = new BaseAnimatedSprite(platPX, platPY, CommonConst.RALE_SAMALL_VALUE, platRegion,false);
		platSpr.setVisible(false);
		pScene.getLayer(pLayerIndex).addEntity(platSpr);
	}
	
	/**
	 * Scrolls the starting scenery at twice the world speed, in the opposite direction to moveY.
	 * Each piece is hidden once it passes the bottom edge.
	 */
	public void updatechild() {	
			if (platSpr.getY() < CommonConst.CAMERA_HEIGHT) {
				platSpr.setVelocityY(moveY * (-2));
			} else {
				platSpr.setVisible(false);
			}
		    if(stoolSpr.getY() < CommonConst.CAMERA_HEIGHT) {
			stoolSpr.setVelocityY(moveY * (-2));
		    } else {
			stoolSpr.setVisible(false);
		    }
		    if(paperSpr.getY() < CommonConst.CAMERA_HEIGHT) {
			paperSpr.setVelocityY(moveY * (-2));
		   } else {
			paperSpr.setVisible(false);
		   }
	}

	/**
	 * Restores base widths and full opacity for every platform, sting and spring, then re-centres
	 * the stings, springs and items. It assumes the four lists are the same length.
	 */
	public void resumePlat(){
		for(int j=0; j<platEntity.size(); j++)
		{
			platEntity.get(j).PlatSpr.setWidth(basePlatWidth);
			platEntity.get(j).PlatSpr.setAlpha(1);
			stingEntity.get(j).StingSpr.setWidth(baseStingWidth);
			springEntity.get(j).SpringSpr.setWidth(baseSpringWidth);
			stingEntity.get(j).StingSpr.setPosition(platEntity.get(j).PlatSpr.getX() + (platEntity.get(j).PlatSpr.getWidth() - stingEntity.get(j).StingSpr.getWidth()) * 0.5f, 
					stingEntity.get(j).StingSpr.getY());
			springEntity.get(j).SpringSpr.setPosition(platEntity.get(j).PlatSpr.getX() + (platEntity.get(j).PlatSpr.getWidth() - springEntity.get(j).SpringSpr.getWidth()) * 0.5f, 
					springEntity.get(j).SpringSpr.getY());
			itemEntity.get(j).ItemSpr.setPosition(platEntity.get(j).PlatSpr.getX() + (platEntity.get(j).PlatSpr.getWidth() - itemEntity.get(j).ItemSpr.getWidth()) * 0.5f, 
					itemEntity.get(j).ItemSpr.getY());	
		}
	}
}
