package com.nordelio.games.common.base;

import com.nordelio.games.common.store.data.TablePath;

/**
 * A game's channel and the name of its message list on the company's server.
 */
public class GameChanelInfo {
	public String mChanel;
	public String serviceXmlName;

	public GameChanelInfo(String pGameName, String pChanel) {
		mChanel = pChanel;
		// pChanel must be numeric, or parseInt throws. "02" is formatted as 2, while mChanel keeps
		// "02".
		serviceXmlName = String.format(TablePath.T_SERVICE_XML, Integer.parseInt(pChanel), pGameName);
	}
}
