/*
 * Runs the game on AndEngine. onLoadEngine builds a portrait camera sized from CommonConst.
 * onLoadResources loads the common and menu resources, the saved game info and the local high
 * scores, and starts threads for the promotion list and the global ranking. onLoadScene then
 * starts on the logo scene. setStatus swaps scenes by status under the engine lock, and the game
 * scene is built on the update thread after its resources load on another thread. Dialogs run on
 * the UI thread through main-looper handlers and runOnUiThread, and hand answers back through
 * static fields in Const and SMSConst or through scene calls made under the same lock.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.RenRenShare;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.promotion.NewPromotionHandler;
import com.nordelio.games.common.promotion.PromotionHandler;
import com.nordelio.games.common.promotion.PromotionScene;
import com.nordelio.games.common.cpa.F2FCpaActivity;
import com.nordelio.games.common.ranking.HighScoreGlobalList;
import com.nordelio.games.common.ranking.HighScoreLocalList;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.StoreGameInfo;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.entity.TurtleGameOverDialog;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: it loads the resources and tables and shows the screen of each status.
 */
public class F2FGameActivity extends BaseGameActivity {
	/**
	 * Only LOGO, MAINMENU, PROMOTION, LEVEL_OPTION and GAME have a scene in setStatus; asking for
	 * the others changes nothing.
	 */
	public enum Status {
		LOGO, PROMOTION, MAINMENU, LEVEL_OPTION, SUBLEVEL_OPTION, GAME, GAME_STORAGE
	}

	public Resource mResource;
	public CommonResource commonResource;
	public HighScoreLocalList mHighScoreLocalList;
	public HighScoreGlobalList mHighScoreGlobalList;
	public MainMenuScene mMainMenuScene;
	/**
	 * Set once in onLoadResources: true whenever the ringer is not in normal mode, so silent or
	 * vibrate.
	 */
	public boolean mSilentMode = false;
	public PromotionHandler promotionHandler = new PromotionHandler();
	public NewPromotionHandler newPromHandler = new NewPromotionHandler();

	/**
	 * Starts at LOGO to match the scene onLoadScene returns.
	 */
	private Status mStatus = Status.LOGO;
	/**
	 * Set by startNextLevel and cleared by resetGameScene, so it is null outside a run.
	 */
	private GameScene mGameScene;
	private GameInformation mGameInfo;
	/**
	 * Static so getTableLoad works without the activity; null until onLoadResources runs.
	 */
	private static TableLoad sTableLoad;

	/** In silent mode the music button asks first; yes applies the silent choice. */
	public Handler updateMusicErrorHandler = new Handler(Looper.getMainLooper()) {
		// The handler is bound to the main looper, so any thread can post to it and the dialog is
		// still built on the UI thread.
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(F2FGameActivity.this).setMessage(R.string.str_silent_mode)
					.setPositiveButton(R.string.str_button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The click runs on the UI thread while scenes change under the engine
							// lock, so holding it keeps mStatus and the scene steady between the
							// check and the call.
							synchronized (mEngine) {
								if (mStatus == Status.GAME && mGameScene.getmContextMenuScene() != null) {
									mGameScene.getmContextMenuScene().setUpdateMusicMode();
								} else if (mMainMenuScene != null) {
									mMainMenuScene.getMainMenuButtons().setUpdateMusicMode();
								}
							}
						}
					}).setNegativeButton(R.string.str_button_cancel, null).show();
		}
	};

	/** Asks the name for a new local high score. */
	public Handler rankingListHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			final View view = View.inflate(F2FGameActivity.this, R.layout.rankinglist_save, null);
			// Not cancelable, so the dialog closes only through one of its two buttons, and each
			// of them sets enterPlayerNameOver.
			new AlertDialog.Builder(F2FGameActivity.this).setTitle(R.string.str_dilaog_highscore).setView(view)
					.setPositiveButton(R.string.str_button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The name is stored before the done flag, so code that sees the flag
							// finds the name already set.
							Const.enterPlayerName = ((EditText) view.findViewById(R.id.username_edit)).getText().toString().trim();
							Const.enterPlayerNameOver = true;
						}
					}).setNegativeButton(R.string.str_button_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cancel also finishes the prompt, but with an empty name.
							Const.enterPlayerName = "";
							Const.enterPlayerNameOver = true;
						}
					}).setCancelable(false).show();
		}
	};

	/** Asks the player to rate the game in the market. */
	public Handler rateHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(F2FGameActivity.this).setTitle(R.string.str_rate_title).setMessage(R.string.str_rate_content)
					.setPositiveButton(R.string.str_rate_button, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
						}
					}).setNegativeButton(R.string.str_button_later, null).show();
		}
	};

	/** Opens the CPA offer walls. */
	public Handler showCPAHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			startActivity(new Intent(F2FGameActivity.this, F2FCpaActivity.class));
		}
	};

	/**
	 * The action the send result comes back on; mSMSSentReceiver is registered for it in
	 * onLoadResources.
	 */
	private static final String SMS_SENT = "com.nordelio.games.SMS_SENT";
	private AlertDialog mSMSWaitingDialog;
	/**
	 * Set when dialog 17 sends and cleared when the result arrives; dialog 19 appears only while
	 * it is set.
	 */
	private boolean mSMSPending = false;

	/** The carrier's answer to the billing SMS. */
	private BroadcastReceiver mSMSSentReceiver = new BroadcastReceiver() {
		public void onReceive(Context pContext, Intent pIntent) {
			// 0 means sent and any other result code gives 1; showMsgDialog puts it back to -1
			// once dialog 18 or 20 is asked for.
			SMSConst.SMS_STATUS = getResultCode() == Activity.RESULT_OK ? 0 : 1;
			mSMSPending = false;
			if (mSMSWaitingDialog != null) {
				mSMSWaitingDialog.dismiss();
			}
		}
	};

	/**
	 * The dialogs of a level paid by SMS: 17 asks to send it, 19 waits for the answer, 18 says it
	 * was not paid, 20 that it was, and goes on to the level.
	 */
	public void showMsgDialog(final int pId) {
		// Dialogs must be built on the UI thread, and callers may be on the engine's thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// The scene is read when the runnable runs, and the answer goes to it:
				// isSMSSendCanle on cancel or failure, setSMSNextProcess on success.
				final F2FScene scene = (F2FScene) mEngine.getScene();
				AlertDialog.Builder builder = new AlertDialog.Builder(F2FGameActivity.this).setTitle(R.string.game_title_tips).setCancelable(false);
				switch (pId) {
				case 17:
					builder.setMessage(R.string.F2FAlertDialog_SMS_CONFIRM).setPositiveButton(R.string.str_button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mSMSPending = true;
							// The send result arrives as the SMS_SENT broadcast, read by
							// mSMSSentReceiver.
							PendingIntent sent = PendingIntent.getBroadcast(F2FGameActivity.this, 0, new Intent(SMS_SENT), PendingIntent.FLAG_IMMUTABLE);
							SmsManager.getDefault().sendTextMessage(PortConst.SMS_NUMBER, null, PortConst.SMS_CONTENT, sent, null);
							showMsgDialog(19);
						}
					}).setNegativeButton(R.string.str_button_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							scene.isSMSSendCanle = true;
						}
					});
					break;
				case 19:
					// Skipped when the result already arrived, which cleared mSMSPending, or when
					// a waiting dialog is already showing, so two never stack.
					if (!mSMSPending || (mSMSWaitingDialog != null && mSMSWaitingDialog.isShowing())) {
						return;
					}
					// It has no buttons and is not cancelable, so only mSMSSentReceiver closes it.
					mSMSWaitingDialog = builder.setMessage(R.string.F2FAlertDialog_SMS_WAITING).create();
					mSMSWaitingDialog.show();
					// Returns rather than breaks because the dialog is already shown, and
					// builder.show() would show a second one.
					return;
				case 18:
					builder.setMessage(R.string.F2FAlertDialog_SMS_FAIL).setPositiveButton(R.string.str_button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							scene.isSMSSendCanle = true;
						}
					});
					break;
				// Every id other than 17, 18 and 19 shows the success dialog, 20 included.
				default:
					builder.setMessage(R.string.F2FAlertDialog_SMS_OK).setPositiveButton(R.string.str_button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							synchronized (mEngine) {
								scene.setSMSNextProcess();
							}
						}
					});
				}
				builder.show();
			}
		});
		// the answer is taken, so the scene shows it once
		if (pId == 18 || pId == 20) {
			// The reset happens at once on the caller's thread, before the posted dialog even
			// appears.
			SMSConst.SMS_STATUS = -1;
		}
	}

	/** A level paid by SMS stays open. */
	public void saveSMSSettings(String pLevel) {
		// Keyed by level in a preferences file named after the game plus "SMS"; loadSMSPreferences
		// gives false for a level never paid.
		getSharedPreferences(Const.GAME_NAME + "SMS", MODE_PRIVATE).edit().putBoolean(pLevel, true).commit();
	}

	public boolean loadSMSPreferences(String pLevel) {
		return getSharedPreferences(Const.GAME_NAME + "SMS", MODE_PRIVATE).getBoolean(pLevel, false);
	}

	@Override
	public Engine onLoadEngine() {
		// The camera starts at the origin covering CommonConst's width and height, with its
		// movement speed capped at 1000 on each axis.
		SmoothCamera camera = new SmoothCamera(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, 1000, 1000, 1);
		// The ratio policy keeps the camera's aspect on any screen, and true asks for full screen.
		return new F2FEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT), camera));
	}

	@Override
	public void onLoadResources() {
		// Set before the tables load below, since this storage switch decides where they are kept.
		CommonPortConst.isNoSDCard = !Utils.checkSDCardEnable();
		// Registered here, so the receiver exists before any level can send the billing SMS.
		registerReceiver(mSMSSentReceiver, new IntentFilter(SMS_SENT));
		mSilentMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
		commonResource = new CommonResource(mEngine, this);
		commonResource.loadCommonResource();
		mResource = new Resource(mEngine, this);
		mResource.loadCommonResource();
		mResource.loadMainMenuResource();
		setGameInfo();
		sTableLoad = new TableLoad(this);
		mHighScoreLocalList = new HighScoreLocalList(this);
		// Only the local list is read on this thread; the global one is initialized on its own
		// thread below.
		mHighScoreLocalList.initalize();
		mHighScoreGlobalList = new HighScoreGlobalList(this);
		if (PortConst.enableRenRen) {
			RenRenShare.getInstance(this);
		}
		// the lists come from servers, so each loads off the main thread, and neither waits for the other's server
		new Thread(new Runnable() {
			public void run() {
				newPromHandler.load(F2FGameActivity.this);
			}
		}).start();
		new Thread(new Runnable() {
			public void run() {
				mHighScoreGlobalList.initalize();
				// Copied only after the global list's initialization has finished on this thread.
				CommonConst.CUSTOMER_ID = Const.CUSTOMER_ID;
			}
		}).start();
	}

	@Override
	public Scene onLoadScene() {
		return new LogoScene(this);
	}

	@Override
	public void onLoadComplete() {
		new F2FStartService().startService(this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// mResource is still null if the activity pauses before onLoadResources has run.
		if (mResource != null) {
			mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music resumes only while the player's music setting is on.
		if (CommonConst.GAME_MUSIC_ON) {
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
	}

	public Status getStatus() {
		return mStatus;
	}

	/** Shows the screen of a status; screens this port has no scene for are not entered. */
	public void setStatus(Status pStatus) {
		synchronized (mEngine) {
			// Each screen starts with the camera not following a shape and centred on the layout,
			// for example (240, 400) for 480 by 800.
			resetCamera();
			switch (pStatus) {
			case LOGO:
				mEngine.setScene(new LogoScene(this));
				break;
			case MAINMENU:
				mResource.loadMainMenuResource();
				mMainMenuScene = new MainMenuScene(this);
				mEngine.setScene(mMainMenuScene);
				break;
			case PROMOTION:
				// The number of promoted games in the list loaded by the background thread; with
				// none, the main menu is shown instead.
				int games = newPromHandler.mPromotionXml.mMsgInfo.mMsgInfoList.size();
				if (games == 0) {
					// The nested call sets mStatus to MAINMENU, and the return keeps it from being
					// overwritten with PROMOTION.
					setStatus(Status.MAINMENU);
					return;
				}
				commonResource.loadPromotionTextures(games);
				mEngine.setScene(new PromotionScene(this));
				break;
			case LEVEL_OPTION:
				mEngine.setScene(new LevelScene(this));
				break;
			case GAME:
				// The loading scene shows while resources load on a new thread, and startNextLevel
				// is then queued on the update thread. mStatus becomes GAME at once, before the
				// game scene exists.
				mEngine.setScene(new LoadingScene(this));
				new Thread(new Runnable() {
					public void run() {
						mResource.loadGameResource();
						mEngine.runOnUpdateThread(new Runnable() {
							public void run() {
								startNextLevel();
							}
						});
					}
				}).start();
				break;
			default:
				// Returns before mStatus changes, so the current screen and status stay as they
				// were.
				return;
			}
			mStatus = pStatus;
		}
	}

	private void resetCamera() {
		SmoothCamera camera = (SmoothCamera) mEngine.getCamera();
		camera.setChaseShape(null);
		camera.setCenterDirect(CommonConst.CAMERA_WIDTH / 2f, CommonConst.CAMERA_HEIGHT / 2f);
	}

	/** A new run of the game scene. */
	public void startNextLevel() {
		synchronized (mEngine) {
			resetCamera();
			// Each call builds a fresh GameScene, so a replay starts from a new scene.
			mGameScene = new GameScene(this);
			mEngine.setScene(mGameScene);
			mStatus = Status.GAME;
		}
	}

	/** The game scene is left; the next screen is already shown. */
	public void resetGameScene() {
		// Only the reference is cleared; mStatus stays until the next setStatus.
		mGameScene = null;
	}

	/** The shop's tables. */
	public static TableLoad getTableLoad() {
		return sTableLoad;
	}

	public GameScene getmGameScene() {
		return mGameScene;
	}

	public GameInformation getMGameInfo() {
		return mGameInfo;
	}

	/** Reads the saved game info: its best score is the one to beat. */
	public void setGameInfo() {
		// When loading fails, the failure is logged and the defaults of a new StoreGameInfo are
		// used.
		StoreGameInfo saved = new StoreGameInfo();
		try {
			saved.load(this);
		} catch (Exception e) {
			Log.i("F2FGameInfo", "no saved game info: " + e);
		}
		// The first call fixes mGameInfo; later calls only refresh the best score.
		if (mGameInfo == null) {
			mGameInfo = saved.getMGameInfo();
		}
		CommonConst.GAME_MAX_SCORE = saved.getMGameInfo().getMMaxScore();
	}

	public void writeChangeSceneRecord(Status pFrom, Status pTo) {
		// The enum names form the action, for example "/GAME/MAINMENU".
		GoogleAnalyticsUtils.setTracker(this, "ChangeScene", "/" + pFrom + "/" + pTo);
	}

	public void gameFinish() {
		finish();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Keys other than back and menu get the default handling.
		if (pKeyCode != KeyEvent.KEYCODE_BACK && pKeyCode != KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(pKeyCode, pEvent);
		}
		synchronized (mEngine) {
			// In a run, either key opens the context menu unless it or the game over dialog is
			// already the child scene, so presses never stack.
			if (mStatus == Status.GAME && mGameScene != null) {
				if (!(mGameScene.getChildScene() instanceof TurtleGameOverDialog)
						&& !(mGameScene.getChildScene() instanceof ContextMenuScene)) {
					mGameScene.showContextMenu();
				}
			} else if (mStatus == Status.MAINMENU && pKeyCode == KeyEvent.KEYCODE_BACK) {
				new AlertDialog.Builder(this).setTitle(R.string.str_eixt_title).setMessage(R.string.str_eixt_content)
						.setPositiveButton(R.string.str_button_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								gameFinish();
							}
						}).setNegativeButton(R.string.str_button_cancel, null).show();
			} else if (mEngine.getScene() instanceof F2FScene && pKeyCode == KeyEvent.KEYCODE_BACK) {
				((F2FScene) mEngine.getScene()).back();
			}
		}
		// Back and menu are always consumed, so only the exit dialog's OK closes the activity.
		return true;
	}
}
