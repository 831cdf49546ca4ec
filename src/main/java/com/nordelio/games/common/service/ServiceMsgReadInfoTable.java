/*
 * Tracks read-state rows for service messages in a map keyed by message id. The rows are stored as
 * lines in a log-directory file or, when the shared no-SD-card flag is set, as an AES-encrypted
 * string in the game's private SharedPreferences. A newly created file gets a placeholder row.
 * load merges the stored rows, keeps those within the 240-hour window, and saves the result
 * through write.
 */
package com.nordelio.games.common.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServiceMsgReadInfoTable {

    public String SERVICEMSG_READ_PATH = TablePath.T_LOG_PATH + "MsgReadInfo.txt";
    public String PROP_PERFERENCES = "MsgReadInfo";

    /**
     * load adds rows without clearing the map, so a repeated id replaces the earlier row and rows
     * already held survive a reload.
     */
    public HashMap<String, ServiceMsgReadInfo> serviceInfo = new HashMap<String, ServiceMsgReadInfo>();


    public ServiceMsgReadInfoTable(Context pContext) {

        // SD卡情况下创建数据文件
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(TablePath.T_LOG_PATH);
                // Only a freshly created file, as reported by createFile returning true, is seeded
                // and written.
                if (Utils.createFile(SERVICEMSG_READ_PATH)) {
                    initialize();
                    write(pContext);
                }
            } catch (Exception e) {
                Log.e("create MsgReadInfo folder error!", e.toString());
                // Setting the static flag sends later reads and writes of every table that checks
                // it to SharedPreferences.
                CommonPortConst.isNoSDCard = true;
            }
        }
    }

    public void initialize() {
        serviceInfo.clear();

        // The sixth field is the timestamp, and 0 marks a row that load never expires.
        serviceInfo.put("-1", new ServiceMsgReadInfo("msgId", "chanelId", "gameKey", "status",
                "msgType", "0"));
    }

    // 判定是否有存档
    public String checkPreferences(Context pContext) {
        SharedPreferences gamePreferences = pContext.getSharedPreferences(
                Const.GAME_NAME, Context.MODE_PRIVATE);
        return gamePreferences.getString(PROP_PERFERENCES, "");
    }

    public void load(Context pContext) {
        String[] data = null;
        String stream = null;

        if (!CommonPortConst.isNoSDCard) {
            try {
                data = Utils.readFile(SERVICEMSG_READ_PATH);
            } catch (Exception e) {
                Log.e("load MsgReadInfo from file error!", e.toString());
                // A failed file read resets the map to just the placeholder; data stays null, so
                // nothing is merged or rewritten.
                initialize();
            }
        } else {
            stream = checkPreferences(pContext);
            if (stream != null && !stream.equals("")) {
                try {
                    data = OriginalDataProcess.AES1282Strings(stream);
                } catch (Exception e) {
                    Log.e("load MsgReadInfo from preferences error!", e.toString());
                }
            }
        }

        long sysTime = System.currentTimeMillis();
        // The argument is 24*10 = 240, the hour count of the retention window.
        long offsetTime = CommonConst.getMillisSencod(24*10);
        if (data != null && data.length > 0) {
            try {

                String[] item;
                for (int i = 0; i < data.length; i++) {
                    item = data[i].split(TablePath.SEPARATOR_ITEM);

                    // Field 5 is compared in milliseconds: with window W, a row stamped T survives
                    // while now - T < W, and a stamp of 0 always survives. A row with fewer than
                    // six fields or a non-numeric stamp throws, which stops the loop and skips
                    // write.
                    if (item[5] != null
                            && (item[5].equals("0") || (sysTime - Long.parseLong(item[5])) < offsetTime)) {
                     // 把超过240小时进行移除
                        serviceInfo.put(item[0], new ServiceMsgReadInfo(item));
                    }
                }

                write(pContext);
            } catch (Exception e) {
                Log.e("write MsgReadInfo error!", e.toString());
            }
        }
    }

    public void write(Context pContext) throws Exception {

        String[] data = new String[serviceInfo.size()];

        int count = 0;
        Iterator<Map.Entry<String, ServiceMsgReadInfo>> iter = serviceInfo.entrySet().iterator();

        Map.Entry<String, ServiceMsgReadInfo> entry;

        while (iter.hasNext()) {
            entry = iter.next();
            // Each row is serialized by its own toString, and HashMap iteration order is
            // unspecified.
            data[count] = entry.getValue().toString();
            count++;
        }

        // An empty map skips writing, so stored data is not cleared.
        if (data != null && data.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(SERVICEMSG_READ_PATH, data);
            } else {
                SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = gamePreferences.edit();

                editor.putString(PROP_PERFERENCES, OriginalDataProcess
                        .Strings2AES128(data));
                editor.commit();
            }
        }
    }
}
