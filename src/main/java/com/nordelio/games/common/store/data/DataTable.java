/*
 * Generic table that holds its rows in mRows. A subclass turns each split line into a row with
 * newRow, and each row's toString writes its line back. CommonPortConst.isNoSDCard chooses the
 * store: the file at mPath, or the mPreferences key in the Const.GAME_NAME preferences. load
 * replaces all rows, and write saves exactly what mRows holds. A write without a prior load
 * therefore saves only the rows added since. load logs its errors, while write throws them.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * A table of rows, a line each, kept in a file on the SD card or, without one, AES-128 in the
 * preferences, like the framework's other tables.
 */
public abstract class DataTable<T> {
    protected ArrayList<T> mRows = new ArrayList<T>();
    private String mPath;
    private String mPreferences;

    protected DataTable(String pDir, String pPath, String pPreferences) {
        mPath = pPath;
        mPreferences = pPreferences;
        // The folder is made only in SD-card mode; a failure is only logged, so a later write may
        // fail instead.
        if (!CommonPortConst.isNoSDCard) {
            try {
                Utils.createDir(pDir);
            } catch (Exception e) {
                Log.e("create table folder error!", e.toString());
            }
        }
    }

    protected abstract T newRow(String[] pItems);

    public void load(Context pContext) {
        // The rows are cleared first, so a repeated load does not duplicate them.
        mRows.clear();
        String[] data = null;
        try {
            if (!CommonPortConst.isNoSDCard) {
                if (Utils.isFileExist(mPath)) {
                    data = Utils.readFile(mPath);
                }
            } else {
                // An empty string, which is also the default, means nothing has been stored yet.
                String stored = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE).getString(mPreferences, "");
                if (!stored.equals("")) {
                    data = OriginalDataProcess.AES1282Strings(stored);
                }
            }
            if (data != null) {
                for (String line : data) {
                    // Empty lines are skipped, so a trailing blank line adds no row.
                    if (line.length() > 0) {
                        // A limit of -1 keeps trailing empty fields, so a line ending in empty
                        // fields still yields every position; note that split treats
                        // SEPARATOR_ITEM as a regular expression.
                        mRows.add(newRow(line.split(TablePath.SEPARATOR_ITEM, -1)));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the load, and rows parsed before the bad line stay in mRows.
            Log.e("load table error!", mPath + " " + e);
        }
    }

    public void write(Context pContext) throws Exception {
        String[] data = new String[mRows.size()];
        for (int i = 0; i < data.length; i++) {
            // Each row's toString is its stored line, so its field order must match newRow's
            // parsing.
            data[i] = mRows.get(i).toString();
        }
        if (!CommonPortConst.isNoSDCard) {
            Utils.writeFile(mPath, data);
        } else {
            SharedPreferences.Editor editor = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(mPreferences, OriginalDataProcess.Strings2AES128(data));
            // commit writes the preferences synchronously.
            editor.commit();
        }
    }
}
