package com.nordelio.games.common.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.GameChanelInfo;
import com.nordelio.games.common.service.ServiceInfo;
import com.nordelio.games.common.service.ServiceMsgInfoTable;
import com.nordelio.games.common.service.ServiceMsgReadInfo;
import com.nordelio.games.common.service.ServiceMsgReadInfoTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import java.util.Map;

/**
 * Fetches the channel's message list from the company's server, keeps each new message and posts
 * a notification for it; opening it starts F2FMsgActivity.
 */
public class F2FGameService extends Service {
	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent pIntent, int pFlags, int pStartId) {
		new Thread(new Runnable() {
			public void run() {
				fetchMessages();
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}

	public void fetchMessages() {
		GameChanelInfo chanel = new GameChanelInfo(Const.GAME_NAME, "02");
		ServiceMsgInfoTable messages = new ServiceMsgInfoTable(this);
		messages.load(this);
		ServiceMsgReadInfoTable shown = new ServiceMsgReadInfoTable(this);
		shown.load(this);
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
			Intent open = new Intent(this, F2FMsgActivity.class).putExtra("PUSH_MSGID", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setContentTitle(msg.get("title"))
					.setContentText(msg.get("text")).setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(this, id.hashCode(), open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build();
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id.hashCode(), notification);
			ServiceAnalyticsUtils.setOperateMsgAnalytics(this, ServiceAnalyticsUtils.ANALYTICS_TYPE.SHOW, id, msg.get("chanel"), "");
		}
		try {
			messages.write(this);
			shown.write(this);
		} catch (Exception e) {
			Log.e("write service tables error!", e.toString());
		}
	}
}
