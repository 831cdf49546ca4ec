/*
 * Records download tips keyed by message id, each with a timestamp in its second field. They are
 * stored as lines in a log-directory file or, when the shared no-SD-card flag is set, as an
 * AES-encrypted string in the game's private SharedPreferences. A newly created file is seeded
 * with a placeholder. load merges the stored rows, keeps those within the 720-hour window, and
 * rewrites storage.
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

/**
 * 建立一个下载文件的描述
 */

public class TipDownloadInfoTable {

    public String TIP_PATH = TablePath.T_LOG_PATH + "TipDownloadInfo.txt";
    public String PROP_PERFERENCES = "TipDownloadInfo";

    /**
     * load fills this map without clearing it first, so an id read twice keeps its last row.
     */
    public HashMap<String, TipRecordInfo> recordInfo = new HashMap<String, TipRecordInfo>();


    public TipDownloadInfoTable(Context pContext) {

        // SD卡情况下创建数据文件
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(TablePath.T_LOG_PATH);
                // Seeding happens only when createFile returns true, so an existing file keeps its
                // rows.
                if (Utils.createFile(TIP_PATH)) {
                    initialize();
                    write(pContext);
                }
            } catch (Exception e) {
                // A failure here only logs and leaves the no-SD-card flag unchanged, so load still
                // tries the file.
                Log.e("create DownLoadInfo folder error!", e.toString());
            }
        }
    }

    public void initialize() {
        recordInfo.clear();

        // A timestamp of "0" marks a row that load keeps regardless of age.
        recordInfo.put("-1", new TipRecordInfo("msgId","0",0));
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
                data = Utils.readFile(TIP_PATH);
            } catch (Exception e) {
                Log.e("load DownLoadInfo from file error!", e.toString());
            }
        } else {
            stream = checkPreferences(pContext);
            if (stream != null && !stream.equals("")) {
                try {
                    data = OriginalDataProcess.AES1282Strings(stream);
                } catch (Exception e) {
                    Log.e("load high score global from preferences error!", e.toString());
                }
            }
        }

        if (data != null && data.length > 0) {
            try {
                long sysTime = System.currentTimeMillis();
                // The argument is 24*30 = 720, the hour count of the retention window.
                long offsetTime = CommonConst.getMillisSencod(24*30);
                String[] item;

                for (int i = 0; i < data.length; i++) {
                    item = data[i].split(TablePath.SEPARATOR_ITEM);

                    // A row stamped T is kept while currentTimeMillis - T is below the window, and
                    // a stamp of "0" always stays. A row lacking a second field or with a
                    // non-numeric stamp throws, which ends the loop before write, though earlier
                    // rows stay in the map.
                    if (item[1] != null
                            && (item[1].equals("0") || (sysTime - Long.parseLong(item[1])) < offsetTime)) {
                     // 把超过720小时进行移除
                        recordInfo.put(item[0], new TipRecordInfo(item));
                    }
                }

                // The rewrite saves only what the map now holds, so expired stored rows drop out.
                write(pContext);
            } catch (Exception e) {
                Log.e("write DownLoadInfo error!", e.toString());
            }
        }
    }

    public void write(Context pContext) throws Exception {

        String[] data = new String[recordInfo.size()];

        int count = 0;
        Iterator<Map.Entry<String, TipRecordInfo>> iter = recordInfo.entrySet().iterator();

        Map.Entry<String, TipRecordInfo> entry;

        while (iter.hasNext()) {
            entry = iter.next();
            data[count] = entry.getValue().toString();
            count++;
        }

        // With no rows nothing is written, and the old data stays.
        if (data != null && data.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(TIP_PATH, data);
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
