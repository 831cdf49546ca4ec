package com.nordelio.games.common.service;

import com.nordelio.games.common.store.data.TablePath;

/**
 * How often a download or install tip was given for a message, and when.
 */
public class TipRecordInfo {
    public String msgId;
    public String time;
    public int count;

    public TipRecordInfo(String pMsgId, String pTime, int pCount) {
        msgId = pMsgId;
        time = pTime;
        count = pCount;
    }

    public TipRecordInfo(String[] pItems) {
        // The third item must parse as an int, or a NumberFormatException is thrown.
        this(pItems[0], pItems[1], Integer.parseInt(pItems[2]));
    }

    public String toString() {
        return msgId + TablePath.SEPARATOR_ITEM + time + TablePath.SEPARATOR_ITEM + count;
    }
}
