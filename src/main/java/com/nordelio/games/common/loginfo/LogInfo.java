/*
 * Holds one row of the promotion log and turns it to and from the separator-joined text used in
 * the table file.
 */
package com.nordelio.games.common.loginfo;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

/**
 * What happened to a promoted game: a stage flag per character of status.
 */
public class LogInfo {
	public String msgId;
	public String chanelId;
	public String gameName;
	public String from;
	public String status;
	public String updateTime;
	public String extra;

	public LogInfo(String pMsgId, String pChanelId, String pGameName, String pFrom, String pStatus, String pUpdateTime, String pExtra) {
		msgId = pMsgId;
		chanelId = pChanelId;
		gameName = pGameName;
		from = pFrom;
		status = pStatus;
		updateTime = pUpdateTime;
		extra = pExtra;
	}

	public LogInfo(String[] pItems) {
		// Expects at least seven items, in the same field order that toString writes them, so a
		// row read back rebuilds the same values.
		this(pItems[0], pItems[1], pItems[2], pItems[3], pItems[4], pItems[5], pItems[6]);
	}

	public String toString() {
		return Utils.join(TablePath.SEPARATOR_ITEM, msgId, chanelId, gameName, from, status, updateTime, extra);
	}
}
