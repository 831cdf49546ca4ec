/*
 * Stores LogInfo rows in LogInfo.txt under the log path and mirrors them in a map for lookup by
 * channel and game.
 */
package com.nordelio.games.common.loginfo;

import android.content.Context;

import com.nordelio.games.common.store.data.DataTable;
import com.nordelio.games.common.store.data.TablePath;

import java.util.HashMap;

/**
 * The promotion log, keyed by channel and game.
 */
public class LogInfoTable extends DataTable<LogInfo> {
	public HashMap<String, LogInfo> LogInfoList = new HashMap<String, LogInfo>();

	public LogInfoTable() {
		super(TablePath.T_LOG_PATH, TablePath.T_LOG_PATH + "LogInfo.txt", "LogInfo");
	}

	@Override
	protected LogInfo newRow(String[] pItems) {
		return new LogInfo(pItems);
	}

	@Override
	public void load(Context pContext) {
		super.load(pContext);
		LogInfoList.clear();
		for (LogInfo log : mRows) {
			// The key is the channel id followed directly by the game name; rows sharing a key
			// collapse into one, and the later one is kept.
			LogInfoList.put(log.chanelId + log.gameName, log);
		}
	}

	@Override
	public void write(Context pContext) throws Exception {
		// The rows are rebuilt from the map, so any entry added to LogInfoList is written.
		mRows.clear();
		mRows.addAll(LogInfoList.values());
		super.write(pContext);
	}
}
