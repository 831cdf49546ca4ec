/*
 * Fetches the promotion list for this game on channel "02" through Utils.loadXmlList. It passes
 * the server URL and a file under the promotion use path, and turns the attributes of each game
 * element into a PromotionElementEntity. The finished list replaces the one inside mPromotionXml,
 * which readers reach through the nested holder classes.
 */
package com.nordelio.games.common.promotion;

import android.content.Context;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import java.util.ArrayList;
import java.util.Map;

/**
 * The promotion list of the company's server for the promotion screen: each <game> element of
 * <promotion> is a promoted game.
 */
public class NewPromotionHandler {
	public PromotionXml mPromotionXml = new PromotionXml();

	public void load(Context pContext) {
		String name = String.format(TablePath.T_PROMOTION_XML, Const.GAME_NAME, "02");
		ArrayList<PromotionElementEntity> games = new ArrayList<PromotionElementEntity>();
		for (Map<String, String> element : Utils.loadXmlList(pContext, CommonConst.getMsgInfoUrl(pContext, name, "promotion"),
				TablePath.T_PROMOTION_USE_PATH + name, "game")) {
			PromotionElementEntity game = new PromotionElementEntity();
			// Map.get gives null for an attribute an element lacks, so that field stays null.
			game.mPromotionId = element.get("id");
			game.mGameKey = element.get("gameKey");
			game.mActionName = element.get("action");
			game.mExtraInfo = element.get("extraInfo");
			game.mDataInfo = element.get("data");
			game.mAppstoreClassName = element.get("storeClass");
			game.mVesionCode = element.get("version");
			game.mChanelId = element.get("chanel");
			games.add(game);
		}
		// A new list is assigned instead of clearing the old one, so a reference taken from an
		// earlier load keeps its old games.
		mPromotionXml.mMsgInfo.mMsgInfoList = games;
	}

	public static class PromotionXml {
		public MsgInfo mMsgInfo = new MsgInfo();
	}

	public static class MsgInfo {
		public ArrayList<PromotionElementEntity> mMsgInfoList = new ArrayList<PromotionElementEntity>();
	}
}
