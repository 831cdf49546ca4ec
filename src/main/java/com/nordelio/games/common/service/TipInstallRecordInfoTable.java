/*
 * Records install tips keyed by message id, each with a millisecond timestamp in its second field.
 * The map is saved as lines of a log-directory file or, when the shared no-SD-card flag is set, as
 * an AES-encrypted SharedPreferences string under the game's name. The constructor seeds a newly
 * created file. load merges the stored rows, drops those past the 720-hour window, and writes the
 * rest back.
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
 * 安装提示的记录表
 */

public class TipInstallRecordInfoTable {

    public String RECORD_PATH = TablePath.T_LOG_PATH + "TipInstallRecord.txt";
    public String PROP_PERFERENCES = "TipInstallRecord";

    /**
     * load merges into this map without clearing it, so rows already held are kept and a repeated
     * id takes the later row.
     */
    public HashMap<String, TipRecordInfo> recordInfo = new HashMap<String, TipRecordInfo>();


    public TipInstallRecordInfoTable(Context pContext) {

        // SD卡情况下创建数据文件
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(TablePath.T_LOG_PATH);
                // Only a true result from createFile triggers seeding, leaving an existing file
                // untouched.
                if (Utils.createFile(RECORD_PATH)) {
                    initialize();
                    write(pContext);
                }
            } catch (Exception e) {
                // The error is only logged, and the no-SD-card flag stays as it was.
                Log.e("create DownLoadInfo folder error!", e.toString());
            }
        }
    }

    public void initialize() {
        recordInfo.clear();

        // With a timestamp of "0", this placeholder passes load's age check every time.
        recordInfo.put("-1", new TipRecordInfo("msgId", "0", 0));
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
                data = Utils.readFile(RECORD_PATH);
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
                // The argument is 24 * 30 = 720, the hour count of the retention window.
                long offsetTime = CommonConst.getMillisSencod(24 * 30);
                String[] item;

                for (int i = 0; i < data.length; i++) {
                    item = data[i].split(TablePath.SEPARATOR_ITEM);

                    // A row stamped T stays while currentTimeMillis - T is below the window, and a
                    // stamp of "0" always stays. A row without a second field or with a
                    // non-numeric stamp throws, which ends the loop and skips write, but rows put
                    // before it remain.
                    if (item[1] != null
                            && (item[1].equals("0") || (sysTime - Long.parseLong(item[1])) < offsetTime)) {
                        // 把超过720小时进行移除
                        recordInfo.put(item[0], new TipRecordInfo(item));
                    }
                }

                write(pContext);
            } catch (Exception e) {
                Log.e("write DownLoadInfo error!", e.toString());
            }
        }
    }

    public void write(Context pContext) throws Exception {

        String[] data = new String[recordInfo.size()];

        int count = 0;
        // HashMap iteration order is unspecified, so the order of stored lines may change from one
        // write to the next.
        Iterator<Map.Entry<String, TipRecordInfo>> iter = recordInfo.entrySet().iterator();

        Map.Entry<String, TipRecordInfo> entry;

        while (iter.hasNext()) {
            entry = iter.next();
            data[count] = entry.getValue().toString();
            count++;
        }

        if (data != null && data.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(RECORD_PATH, data);
            } else {
                SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = gamePreferences.edit();

                editor.putString(PROP_PERFERENCES, OriginalDataProcess
                        .Strings2AES128(data));
                // commit saves the encrypted string synchronously before write returns.
                editor.commit();
            }
        }
    }
}
