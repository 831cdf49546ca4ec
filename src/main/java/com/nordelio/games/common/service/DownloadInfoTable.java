/*
 * DataTable of DownloadInfo rows, stored in DownloadInfo.txt under the service folder. load fills
 * serviceInfo by message id, and write saves the map's values. Callers therefore edit serviceInfo,
 * not mRows. For rows that share an id, the later row wins and only one is written back. Rows are
 * written in HashMap order.
 */
package com.nordelio.games.common.service;

import android.content.Context;

import com.nordelio.games.common.store.data.DataTable;
import com.nordelio.games.common.store.data.TablePath;

import java.util.HashMap;

/**
 * The games to download, keyed by message id.
 */
public class DownloadInfoTable extends DataTable<DownloadInfo> {
    public HashMap<String, DownloadInfo> serviceInfo = new HashMap<String, DownloadInfo>();

    public DownloadInfoTable(Context pContext) {
        super(TablePath.T_SERVICE_USE_PATH, TablePath.T_SERVICE_USE_PATH + "DownloadInfo.txt", "DownloadInfo");
    }

    @Override
    protected DownloadInfo newRow(String[] pItems) {
        return new DownloadInfo(pItems);
    }

    @Override
    public void load(Context pContext) {
        super.load(pContext);
        serviceInfo.clear();
        for (DownloadInfo info : mRows) {
            serviceInfo.put(info.msgId, info);
        }
    }

    @Override
    public void write(Context pContext) throws Exception {
        // Rows are rebuilt from the map, so a row added only to mRows is lost.
        mRows.clear();
        mRows.addAll(serviceInfo.values());
        super.write(pContext);
    }
}
