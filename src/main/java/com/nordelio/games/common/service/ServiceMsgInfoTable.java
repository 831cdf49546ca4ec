/*
 * Keeps service message rows in a map keyed by their first field. The rows are stored as lines of
 * a log-directory file or, when the shared no-SD-card flag is set, as one AES-encrypted string in
 * the game's private SharedPreferences. The constructor seeds a newly created file with a
 * placeholder row. load merges the stored rows into the map, drops those past the 72-hour window,
 * and rewrites storage through write.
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

public class ServiceMsgInfoTable {

    public String SERVICEMSG_PATH = TablePath.T_LOG_PATH + "ServiceMsgInfo.txt";
    public String PROP_PERFERENCES = "ServiceMsgInfo";

    public HashMap<String, ServiceInfo> serviceInfo = new HashMap<String, ServiceInfo>();


    public ServiceMsgInfoTable(Context pContext) {

        // SD卡情况下创建数据文件
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(TablePath.T_LOG_PATH);
                // Seeding runs only when createFile returns true, so rows in an existing file are
                // left alone.
                if (Utils.createFile(SERVICEMSG_PATH)) {
                    initialize();
                    write(pContext);
                }
            } catch (Exception e) {
                // The flag is static, so after this failure load and write, here and in the other
                // tables that check it, use SharedPreferences instead of files.
                CommonPortConst.isNoSDCard = true;
                Log.e("create ServiceMsgInfo folder error!", e.toString());
            }
        }
    }

    public void initialize() {
        serviceInfo.clear();

        // Its last field is 0, which load keeps regardless of age, so this row never expires.
        serviceInfo.put("-1", new ServiceInfo("msgId", "chanelId", "gameKey", "versionId", "msgType",
                "actionName", "storeClass", "dataValue", "extraKey", "extraValue", "userId", "0"));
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
                data = Utils.readFile(SERVICEMSG_PATH);
            } catch (Exception e) {
                Log.e("load ServiceMsgInfo from file error!", e.toString());
            }
        } else {
            stream = checkPreferences(pContext);
            if (stream != null && !stream.equals("")) {
                try {
                    data = OriginalDataProcess.AES1282Strings(stream);
                } catch (Exception e) {
                    Log.e("load ServiceMsgInfo from preferences error!", e.toString());
                }
            }
        }

        long sysTime = System.currentTimeMillis();
        if (data != null && data.length > 0) {
            try {

                String[] item;
                for (int i = 0; i < data.length; i++) {
                    item = data[i].split(TablePath.SEPARATOR_ITEM);

                    // Field 11 is a millisecond stamp compared with currentTimeMillis: a row
                    // stamped 1,000 stays while now minus 1,000 is under the 72-hour window, and a
                    // stamp of 0 always stays. A short row or a non-numeric stamp throws, which
                    // ends the loop and skips the rewrite, though rows already put remain in the
                    // map.
                    if (item[11] != null && (item[11].equals("0") || (sysTime - Long
                            .parseLong(item[11])) < CommonConst.getMillisSencod(72))) {
                        // 把超过72小时进行移除
                        serviceInfo.put(item[0], new ServiceInfo(item));
                    }
                }

                // The map is never cleared here, so the rewrite also keeps rows already in memory
                // while expired stored rows drop out.
                write(pContext);
            } catch (Exception e) {
                Log.e("write ServiceMsgInfo error!", e.toString());
            }
        }
    }

    public void write(Context pContext) throws Exception {

        String[] data = new String[serviceInfo.size()];

        int count = 0;
        // HashMap order is unspecified, so the order of stored lines can change between writes.
        Iterator<Map.Entry<String, ServiceInfo>> iter = serviceInfo.entrySet().iterator();

        Map.Entry<String, ServiceInfo> entry;

        while (iter.hasNext()) {
            entry = iter.next();
            data[count] = entry.getValue().toString();
            count++;
        }

        // An empty map writes nothing, leaving the old stored data in place.
        if (data != null && data.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(SERVICEMSG_PATH, data);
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
