package com.nordelio.games.common.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.GameChanelInfo;
import com.nordelio.games.common.service.DownloadInfo;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.common.service.ServiceInfo;
import com.nordelio.games.common.service.ServiceMsgInfoTable;
import com.nordelio.games.common.service.ServiceMsgReadInfo;
import com.nordelio.games.common.service.ServiceMsgReadInfoTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches the channel's message list from the company's server, keeps each new message and posts
 * a notification for it; opening it starts F2FMsgActivity. It then stays and downloads the games
 * queued for it.
 */
public class F2FGameService extends Service {
	/** How often the service looks for games queued for download, in milliseconds. */
	public static long DOWNLOAD_INTERVAL = 3000;
	private Thread mThread;

	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent pIntent, int pFlags, int pStartId) {
		// Only the first start command makes the thread. Later ones only return START_STICKY, so
		// one instance never runs two fetch-and-download loops at once.
		if (mThread == null) {
			// the service stays: it fetches the messages once, then takes the queued downloads
			mThread = new Thread(new Runnable() {
				public void run() {
					fetchMessages();
					while (true) {
						downloadGames();
						try {
							Thread.sleep(DOWNLOAD_INTERVAL);
						} catch (InterruptedException e) {
							// The interrupt from onDestroy ends the thread here, between passes.
							// This loop does not cut short a pass that is already running.
							return;
						}
					}
				}
			});
			mThread.start();
		}
		// With START_STICKY, the system recreates the service after killing it. The intent is not
		// read, so a null intent on restart does no harm.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mThread != null) {
			mThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * Stores and notifies each message id only once across runs. An id already in the shown table
	 * is skipped, even if it is no longer in the message table. Both tables are written once,
	 * after the whole list, and a write error is only logged.
	 */
	public void fetchMessages() {
		GameChanelInfo chanel = new GameChanelInfo(Const.GAME_NAME, "02");
		ServiceMsgInfoTable messages = new ServiceMsgInfoTable(this);
		messages.load(this);
		ServiceMsgReadInfoTable shown = new ServiceMsgReadInfoTable(this);
		shown.load(this);
		// One timestamp is shared by every message of this fetch.
		String now = String.valueOf(System.currentTimeMillis());
		for (Map<String, String> msg : Utils.loadXmlList(this, CommonConst.getMsgInfoUrl(this, chanel.serviceXmlName, chanel.mChanel),
				TablePath.T_SERVICE_TEMP_PATH + chanel.serviceXmlName, "msg")) {
			String id = msg.get("id");
			if (shown.serviceInfo.containsKey(id)) {
				continue;
			}
			messages.serviceInfo.put(id, new ServiceInfo(id, msg.get("chanel"), msg.get("gameKey"), msg.get("version"), msg.get("type"),
					msg.get("action"), msg.get("storeClass"), msg.get("data"), msg.get("extraKey"), msg.get("extraValue"), Const.CUSTOMER_ID, now));
			shown.serviceInfo.put(id, new ServiceMsgReadInfo(id, msg.get("chanel"), msg.get("gameKey"), "0", msg.get("type"), now));
			// The notification id comes from the message id's hash, so the same id later replaces
			// this notification instead of adding one.
			notify(id, msg.get("title"), msg.get("text"), new Intent(this, F2FMsgActivity.class).putExtra("PUSH_MSGID", id));
			ServiceAnalyticsUtils.setOperateMsgAnalytics(this, ServiceAnalyticsUtils.ANALYTICS_TYPE.SHOW, id, msg.get("chanel"), "");
		}
		try {
			messages.write(this);
			shown.write(this);
		} catch (Exception e) {
			Log.e("write service tables error!", e.toString());
		}
	}

	/**
	 * Fetches each game queued for download ("0") into the download folder and moves the whole file
	 * to the folder of finished downloads, unless it is there already; then offers its install. A
	 * failed fetch stays queued. A game whose install was offered counts once it is installed.
	 */
	public void downloadGames() {
		DownloadInfoTable downloads = new DownloadInfoTable(this);
		downloads.load(this);
		List<DownloadInfo> changed = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : downloads.serviceInfo.values()) {
			// This check comes before the queued test, so a game offered on an earlier pass moves
			// to "2" and then skips the rest of the loop.
			if ("1".equals(info.status) && isInstalled(info.gameKey)) {
				ServiceAnalyticsUtils.setOperateApkAnalytics(this, ServiceAnalyticsUtils.ANALYTICS_TYPE.SERVICE_INSTALL, info.msgId, info.chanelId, info.gameKey);
				info.status = "2";
				changed.add(info);
			}
			if (!"0".equals(info.status)) {
				continue;
			}
			// The path depends only on gameKey. Records for the same game share one file, and a
			// file already there is offered again without a new fetch.
			File apk = new File(Environment.getExternalStorageDirectory(), TablePath.APK_DOWNLOAD_USE_PATH + info.gameKey + ".apk");
			if (!apk.isFile()) {
				File temp = new File(Environment.getExternalStorageDirectory(), TablePath.APK_DOWNLOAD_TEMP_PATH + info.gameKey + ".apk");
				try {
					// The fetch goes to the temp path, and only the rename after a completed
					// download writes the finished path.
					temp.getParentFile().mkdirs();
					apk.getParentFile().mkdirs();
					Utils.download(info.downloadUrl, temp);
					if (!temp.renameTo(apk)) {
						throw new IOException("can't move " + temp);
					}
				} catch (Exception e) {
					// The status stays "0", so the next pass, DOWNLOAD_INTERVAL later, tries
					// again.
					ServiceAnalyticsUtils.setF2FErrorApkAnalytics(this, ServiceAnalyticsUtils.ANALYTICS_TYPE.INVLALID_DOWNLOAD, info.gameKey, info.msgId, info.chanelId, e.toString());
					continue;
				}
				ServiceAnalyticsUtils.setOperateApkAnalytics(this, ServiceAnalyticsUtils.ANALYTICS_TYPE.SERVICE_DOWNLOAD, info.msgId, info.chanelId, info.gameKey);
			}
			// Also reached when the file already existed.
			info.status = "1";
			changed.add(info);
			// Uses msgId, the same id as the message's notification, so the install offer replaces
			// it.
			notify(info.msgId, getString(R.string.service_download_over), getString(R.string.F2F_GAME_INSTALL_TIPS, info.gameKey),
					new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive"));
			ServiceAnalyticsUtils.setOperateMsgAnalytics(this, ServiceAnalyticsUtils.ANALYTICS_TYPE.SHOWINSTALL, info.msgId, info.chanelId, info.gameKey);
		}
		try {
			if (!changed.isEmpty()) {
				// games queued while this pass fetched stay: its records go onto the table as it is now
				downloads.load(this);
				for (DownloadInfo info : changed) {
					// Records are keyed by msgId, so a record removed from the table while this
					// pass ran is put back.
					downloads.serviceInfo.put(info.msgId, info);
				}
				downloads.write(this);
			}
		} catch (Exception e) {
			Log.e("write download table error!", e.toString());
		}
	}

	private boolean isInstalled(String pPackage) {
		try {
			// gameKey is taken as the package name. Flag 0 asks for no extra package details.
			getPackageManager().getPackageInfo(pPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** A notification whose tap starts the activity of the intent. */
	private void notify(String pId, String pTitle, String pText, Intent pIntent) {
		// Starting an activity from a service context requires a new task.
		pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is the id's hash, so each id keeps its own PendingIntent.
		// UPDATE_CURRENT refreshes the extras when that id is posted again.
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setContentTitle(pTitle).setContentText(pText)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, pId.hashCode(), pIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(pId.hashCode(), notification);
	}
}
