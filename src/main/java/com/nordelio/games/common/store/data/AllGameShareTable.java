/*
 * Keeps one gold total and saves it either as a text file under TablePath.SHARE_PATH or, when
 * CommonPortConst.isNoSDCard is set, as a string in the app's private preferences named by
 * Const.GAME_NAME. The constructor prepares the folder, load fills mTotalScore from whichever
 * store the flag selects, and write saves toString's one-line record to that same store. Load and
 * write must see the same flag value for the data to round-trip.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

public class AllGameShareTable {
    
    
    /**
     * Full file path, the share folder plus Const.FILE_NAME_SHARE_GOLD; load and write use it only
     * when an SD card is available.
     */
    public static String SHARE_PATH = TablePath.SHARE_PATH + TablePath.SEPARATOR_PATH
        + Const.FILE_NAME_SHARE_GOLD;
    
    public static String PROP_PERFERENCES = "GameShare";
    
    /**
     * 总共拥有的金币数
     */
    public int mTotalScore = 0;
    
    public AllGameShare allGameShare = new AllGameShare(0);
    
    public AllGameShareTable(){
        // Folder creation errors are logged, not thrown, so construction succeeds even when the
        // folder cannot be made.
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(TablePath.SHARE_PATH);
            } catch (Exception e) {
                Log.e("Create share folder error!", e.toString());
            }
        }
    }

    public AllGameShare getAllGameShare() {
        return allGameShare;
    }

    public void setAllGameShare(AllGameShare allGameShare) {
        this.allGameShare = allGameShare;
    }
    
    /**
     * Returns "" when nothing is stored under GameShare, which load treats the same as no data.
     */
    public String checkPreferences(Context context){
        SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
            Context.MODE_PRIVATE);
        return prop.getString(PROP_PERFERENCES, "");
    }

    public void load(Context context) throws Exception {
        String datas[] = null;
        if (!CommonPortConst.isNoSDCard) {
            try {
                // Read errors are swallowed, leaving datas null so mTotalScore keeps its current
                // value.
                datas = Utils.readFile(SHARE_PATH);
            } catch (Exception e) {
            }
        } else {
            String str = checkPreferences(context);
            if (str != null && !str.equals("")) {
                datas = OriginalDataProcess.AES1282Strings(str);
            }
        }
        if (datas != null && datas.length > 0) {
            try {
                // Only the first record is used; a non-numeric first field makes parseInt throw,
                // and that exception reaches the caller.
                setTotalScore(datas[0]);
            } catch (Exception e) {
                throw e;
            }
        }
    }
    
    public void write(Context context) throws Exception {
        String[] result = new String[] { toString() };
        if (result != null && result.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(SHARE_PATH, result);
            } else {
                SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
                    Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prop.edit();
                edit.putString(PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(result));
                edit.commit();
            }
        }
    }
    
    public void setTotalScore(String data){
        // Takes the field before the first ';', e.g. "150;0" gives 150; the second field is
        // ignored.
        this.mTotalScore = Integer.parseInt(data.split(TablePath.SEPARATOR_ITEM)[0]);
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Writes the total and a fixed 0 as a second field, e.g. 150 becomes "150;0", the form
        // setTotalScore parses.
        sb.append(mTotalScore).append(TablePath.SEPARATOR_ITEM).append(0);
        return sb.toString();
    }

}
