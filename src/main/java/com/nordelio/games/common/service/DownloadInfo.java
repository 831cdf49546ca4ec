/*
 * One row of DownloadInfoTable, held as nine strings. The array constructor reads positions 0 to 8
 * in the same order that toString joins them with SEPARATOR_ITEM, so a written line reads back
 * into the same fields. An array shorter than nine items throws ArrayIndexOutOfBoundsException.
 */
package com.nordelio.games.common.service;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

/**
 * A game to download for the player: status "0" queued for the service, "1" downloaded by it with
 * its install offered, "2" installed, "-1" sent to the store.
 */
public class DownloadInfo {
    public String msgId;
    public String chanelId;
    public String gameKey;
    public String fromApk;
    /**
     * Holds one of the status codes listed above, kept as a string.
     */
    public String status;
    public String isShowMsg;
    public String versionId;
    public String downloadUrl;
    public String extra;

    public DownloadInfo(String pMsgId, String pChanelId, String pGameKey, String pFromApk, String pStatus, String pIsShowMsg,
            String pVersionId, String pDownloadUrl, String pExtra) {
        msgId = pMsgId;
        chanelId = pChanelId;
        gameKey = pGameKey;
        fromApk = pFromApk;
        status = pStatus;
        isShowMsg = pIsShowMsg;
        versionId = pVersionId;
        downloadUrl = pDownloadUrl;
        extra = pExtra;
    }

    public DownloadInfo(String[] pItems) {
        this(pItems[0], pItems[1], pItems[2], pItems[3], pItems[4], pItems[5], pItems[6], pItems[7], pItems[8]);
    }

    public String toString() {
        // The field order here must match the array constructor, or saved rows would load into the
        // wrong fields.
        return Utils.join(TablePath.SEPARATOR_ITEM, msgId, chanelId, gameKey, fromApk, status, isShowMsg, versionId, downloadUrl, extra);
    }
}
