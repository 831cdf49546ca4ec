/*
 * Stores one ad-display flag and chooses by CommonPortConst.isNoSDCard between a file under
 * TablePath.ADS_PATH and a private preference string. The flag is saved as a one-line record whose
 * first field is 0 for shown and 1 for hidden; toString writes that record and setAdsShowFlg reads
 * it. There are two load/write pairs. One pair derives the file path from a channel ID and writes
 * a default when nothing is stored. The other takes the folder, the file path and the preference
 * name from the caller.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

public class ControlAdsShowTable {
    
    /**
     * Path template: the "%d" from ADS_FILE_NAME is swapped for the channel ID by String.replace,
     * e.g. channel "12" gives a file named 12_showads.txt in the ADS_PATH folder.
     */
    public static String ADS_PATH = TablePath.ADS_PATH
        + TablePath.SEPARATOR_PATH + TablePath.ADS_FILE_NAME;
    
    public static String PROP_PERFERENCES = "GameAdsShare";
    
    /**
     * Ads are shown by default until a stored or caller-given value replaces this.
     */
    public boolean adsShowFlg = true;
    
    String chanelID = "";
    
    public ControlAdsShowTable(){
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(TablePath.ADS_PATH);
            } catch (Exception e) {
                Log.e("Create share folder error!", e.toString());
            }
        }
    }
    
    public String checkPreferences(Context context){
        SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
            Context.MODE_PRIVATE);
        return prop.getString(PROP_PERFERENCES, "");
    }
    
    public void load(Context context, boolean adsShow, String chanelID) throws Exception {
        String datas[] = null;
        if (!CommonPortConst.isNoSDCard) {
            try {
                datas = Utils.readFile(ADS_PATH.replace("%d", chanelID));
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
                setAdsShowFlg(datas[0]);
            } catch (Exception e) {
                throw e;
            }
        }else{
            // Nothing is stored yet, so the caller's default is adopted and saved at once; the
            // next load then reads it back instead of falling back to the default again.
            adsShowFlg = adsShow;
            write(context, chanelID);
        }
    }
    
    public void write(Context context, String chanelID) throws Exception {
        String[] result = new String[] { toString() };
        if (result != null && result.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(ADS_PATH.replace("%d", chanelID), result);
            } else {
                SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
                    Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prop.edit();
                edit.putString(PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(result));
                edit.commit();
            }
        }
    }
    
    public void setAdsShowFlg(String data){
        // Only an exact 0 in the first field means show: "0;0" gives true, "1;0" or any other
        // number gives false, and non-numeric text throws.
        this.adsShowFlg = Integer.parseInt(data.split(TablePath.SEPARATOR_ITEM)[0])==0;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Inverts the boolean for storage: true is written as "0;0" and false as "1;0".
        sb.append(adsShowFlg? 0:1).append(TablePath.SEPARATOR_ITEM).append(0);
        return sb.toString();
    }
    
    /**
     * Unlike the channel overload, this writes no default when nothing is found, so adsShowFlg
     * keeps its current value; folder creation errors and read errors are both swallowed.
     */
    public void load(Context context, String adsFolder, String filePath) throws Exception {
        String datas[] = null;
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(adsFolder);
                datas = Utils.readFile(filePath);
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
                setAdsShowFlg(datas[0]);
            } catch (Exception e) {
                throw e;
            }
        }
    }
    
    /**
     * 更新广告显示状态
     */
    public void write(Context context, String propertyStr, String filePath, String dealFlg) throws Exception {
        String[] result = new String[] { toString() };
        if (result != null && result.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(filePath, result);
            } else {
                // On the preferences path the preference file name is the caller's propertyStr,
                // and the value is stored under the same PROP_PERFERENCES key.
                SharedPreferences prop = context.getSharedPreferences(propertyStr,
                    Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prop.edit();
                edit.putString(PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(result));
                edit.commit();
            }
        }
    }

}
