/*
 * A record of one shown message, held as six strings. The array constructor reads positions 0 to 5
 * in the order that toString writes them with SEPARATOR_ITEM. Fewer than six items throws
 * ArrayIndexOutOfBoundsException.
 */
package com.nordelio.games.common.service;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

/**
 * A message the service has shown, so that it is not shown again.
 */
public class ServiceMsgReadInfo {
    public String msgId;
    public String chanelId;
    public String gameKey;
    public String status;
    public String msgType;
    public String time;

    public ServiceMsgReadInfo(String pMsgId, String pChanelId, String pGameKey, String pStatus, String pMsgType, String pTime) {
        msgId = pMsgId;
        chanelId = pChanelId;
        gameKey = pGameKey;
        status = pStatus;
        msgType = pMsgType;
        time = pTime;
    }

    public ServiceMsgReadInfo(String[] pItems) {
        this(pItems[0], pItems[1], pItems[2], pItems[3], pItems[4], pItems[5]);
    }

    public String toString() {
        return Utils.join(TablePath.SEPARATOR_ITEM, msgId, chanelId, gameKey, status, msgType, time);
    }
}
