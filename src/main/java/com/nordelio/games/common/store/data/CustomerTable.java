/*
 * Persists a single customer ID string, either in the file customer.txt in the share folder or,
 * when CommonPortConst.isNoSDCard is set, in the private Const.GAME_NAME preferences under the
 * Customer key. load fills customerId from the first stored record through setData. write saves
 * the ID as a two-field record built by toString, so the two must agree on the ';' layout.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

public class CustomerTable {
    
    public static String CUSTOMER_PATH = TablePath.SHARE_PATH + TablePath.SEPARATOR_PATH
        + "customer.txt";
    
    public static String PROP_PERFERENCES = "Customer";
    
    /**
     * Empty until it is set directly or loaded; an empty ID is written as ";0".
     */
    private String customerId = "";
    
    public CustomerTable(){
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(TablePath.SHARE_PATH);
            } catch (Exception e) {
                Log.e("Create share folder error!", e.toString());
            }
        }
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }
    
    public String checkPreferences(Context context){
        SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
            Context.MODE_PRIVATE);
        return prop.getString(PROP_PERFERENCES, "");
    }

    public void load(Context context) throws Exception {
        String datas[] = null;
        if (!CommonPortConst.isNoSDCard) {
            try {
                // Read failures are ignored and leave customerId unchanged.
                datas = Utils.readFile(CUSTOMER_PATH);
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
                setData(datas[0]);
            } catch (Exception e) {
                throw e;
            }
        }
    }
    
    public void write(Context context) throws Exception {
        String[] result = new String[] { toString() };
        if (result != null && result.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(CUSTOMER_PATH, result);
            } else {
                SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
                    Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prop.edit();
                edit.putString(PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(result));
                edit.commit();
            }
        }
    }
    
    public void setData(String data){
        String items[] = data.split(TablePath.SEPARATOR_ITEM);
        if(items!=null && items.length>0){
            // Keeps only the text before the first ';', e.g. "A17;0" gives "A17" and ";0" gives an
            // empty ID; an ID that itself contains ';' is cut at that point.
            customerId = items[0];
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Appends a constant 0 as a second field, which setData never reads.
        sb.append(customerId).append(TablePath.SEPARATOR_ITEM).append(0);
        return sb.toString();
    }

}
