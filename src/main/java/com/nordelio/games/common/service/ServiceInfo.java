/*
 * One pushed message, held as twelve strings. The array constructor takes positions 0 to 11 in the
 * order that toString joins them with SEPARATOR_ITEM, so a stored line reads back into the same
 * fields. Fewer than twelve items throws ArrayIndexOutOfBoundsException. Every field, including
 * saveTime, stays a string, so callers parse what they need.
 */
package com.nordelio.games.common.service;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

/**
 * A pushed message: what to open when it is read, and when it was saved (ms, "0" never expires).
 */
public class ServiceInfo {
    public String msgId;
    public String chanelId;
    public String gameKey;
    public String versionId;
    public String msgType;
    public String actionName;
    public String storeClass;
    public String dataValue;
    public String extraKey;
    public String extraValue;
    public String userId;
    public String saveTime;

    public ServiceInfo(String pMsgId, String pChanelId, String pGameKey, String pVersionId, String pMsgType, String pActionName,
            String pStoreClass, String pDataValue, String pExtraKey, String pExtraValue, String pUserId, String pSaveTime) {
        msgId = pMsgId;
        chanelId = pChanelId;
        gameKey = pGameKey;
        versionId = pVersionId;
        msgType = pMsgType;
        actionName = pActionName;
        storeClass = pStoreClass;
        dataValue = pDataValue;
        extraKey = pExtraKey;
        extraValue = pExtraValue;
        userId = pUserId;
        saveTime = pSaveTime;
    }

    /**
     * Positions follow the constructor's parameter order, from msgId at 0 to saveTime at 11.
     */
    public ServiceInfo(String[] pItems) {
        this(pItems[0], pItems[1], pItems[2], pItems[3], pItems[4], pItems[5], pItems[6], pItems[7], pItems[8], pItems[9], pItems[10], pItems[11]);
    }

    /**
     * The field order must stay the same as the array constructor for saved lines to load
     * correctly.
     */
    public String toString() {
        return Utils.join(TablePath.SEPARATOR_ITEM, msgId, chanelId, gameKey, versionId, msgType, actionName, storeClass, dataValue,
                extraKey, extraValue, userId, saveTime);
    }
}
