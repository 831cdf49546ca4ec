/*
 * Turns app events into Flurry events with a slash-separated detail string. Each set* method
 * chooses a template by type and fills it with CommonConst.CUSTOMER_ID, Const.GAME_NAME and the
 * caller's values. It then maps the type to an event name with getEventName and sends both through
 * setSericeTricker, which opens and closes a Flurry session around that single event. If a type
 * has no case in a method's switch, an event is still logged, with an empty detail.
 */
package com.nordelio.games.common;

import android.content.Context;

import com.nordelio.games.res.Const;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class ServiceAnalyticsUtils extends GoogleAnalyticsUtils
{
	/**
	 * The templates are filled positionally by String.format, with each %s taking the next
	 * argument; a null argument prints as "null".
	 */
	public static String SHOW_MSG_FORMAT = "/User=%s/FromGame=%s/MsgId=%s/ChanelId=%s";
	
	public static String READ_MSG_FORMAT = "/User=%s/FromGame=%s/MsgId=%s/ChanelId=%s";
	
	public static String SHOWINSTALL_FORMAT = "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";
		
	// download xml File
	public static String DOWNLOAD_XML_FORMAT = "/User=%s/FromGame=%s/XMLPath=%s";
	
	// update xml File
	public static String UPDATE_XML_FORMAT = "/User=%s/FromGame=%s/XMLPath=%s";
	
	public static String PUSH_APK_FORMAT = "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";
	
	public static String DOWNLOAD_APK_FORMAT = "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";
	
	public static String INSTALL_APK_FORMAT = "/User=%s/FromGame=%s/PushGame=%s/MsgId=%s/ChanelId=%s";

	/**
	 * Has only three slots; the GameName slot receives Const.GAME_NAME.
	 */
	public static String PLAY_APK_FORMAT = "/User=%s/GameName=%s/ChanelId=%s";

	public static String EXCEPTION_FORMAT = "/User=%s/FromGame=%s/ChanelId=%s/Detail:%s";
	
	public static String ERROR_FORMAT = "/User=%s/FromGame=%s/MsgId=%s/chaneId=%s/Detail=%s";
	
	/**
	 * Every constant maps to an event name in getEventName, but each set* method formats only some
	 * of them; the others get an empty detail.
	 */
	public enum ANALYTICS_TYPE
	{
		// Show message
		SHOW,
		
		// Push game
		SHOWGAME,
		
		SHOWINSTALL,
		
		// Read Message
		READ,
		
		SERVICE_INSTALL,
		
		PROMOTION_INSTALL,
		
		ERROR,
		
		PROMOTION_ERROR,
		
		EXCEPTION,
		
		PROMOTION_EXCEPTION,
		
		PLAY,

		SERVICE_DOWNLOAD,

		PROMOTION_DOWNLOAD,

		DOWNLOAD_XML,
		
		UPDATE_XML,
		
		INVLALID_DOWNLOAD,
		
		INVLALID_INSTALL,
		
		EXITGAME_DOWNLOAD,
		
		MAINMENU_DOWNLOAD,
	}
	
	/**
	 * For SHOW with message id "M1" and channel "C2", the detail is
	 * "/User=<customer>/FromGame=<game>/MsgId=M1/ChanelId=C2" and the event is "Show_msg".
	 * pPushGame is used only by SHOWINSTALL and SHOWGAME.
	 */
	public static void setOperateMsgAnalytics(Context pContext, ANALYTICS_TYPE pType, String pMsgId, String pChanelId, String pPushGame)
	{
		String msgDetail = "";
		switch(pType)
		{
			case SHOW:
				msgDetail = String.format(SHOW_MSG_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pMsgId, pChanelId);
				break;
			case READ:
				msgDetail = String.format(READ_MSG_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pMsgId, pChanelId);
				break;
			case SHOWINSTALL:
				msgDetail = String.format(SHOWINSTALL_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pPushGame, pMsgId, pChanelId);
				break;
			case SHOWGAME:
				msgDetail = String.format(PUSH_APK_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pPushGame, pMsgId, pChanelId);
				break;
			
			default:
				break;
		}
		
		setSericeTricker(pContext, getEventName(pType), msgDetail);
	}
	
	/**
	 * Only DOWNLOAD_XML and UPDATE_XML produce a detail; they share one template and differ only
	 * in event name.
	 */
	public static void setOperateXmlAnalytics(Context pContext, ANALYTICS_TYPE pType, String pXmlPath)
	{
		String msgDetail = "";
		switch(pType)
		{
			case DOWNLOAD_XML:
				msgDetail = String.format(DOWNLOAD_XML_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pXmlPath);
				break;
			case UPDATE_XML:
				msgDetail = String.format(UPDATE_XML_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pXmlPath);
				break;
			default:
				break;
		}
		setSericeTricker(pContext, getEventName(pType), msgDetail);
	}
	
	// Message ids starting with 'P' or 'p' are promotions; promotion downloads are not logged here
	public static void setOperateApkAnalytics(Context pContext, ANALYTICS_TYPE pType, String pMsgId, String pChanelId, String pPushGame)
	{	
		// The length check means a lone "P" is not a promotion. For "P12", SERVICE_DOWNLOAD
		// returns without logging, and SERVICE_INSTALL is logged as "Promotion_Install". Other
		// types pass through unchanged.
		if (pMsgId != null && pMsgId.length() > 1 && (pMsgId.charAt(0) == 'P' || pMsgId.charAt(0) == 'p')){
			if (pType == ANALYTICS_TYPE.SERVICE_DOWNLOAD)
			{
				return;
			}
			else if(pType == ANALYTICS_TYPE.SERVICE_INSTALL)
			{
				pType = ANALYTICS_TYPE.PROMOTION_INSTALL;
			}
		}
		
		String msgDetail = "";
		switch(pType)
		{
			case EXITGAME_DOWNLOAD:
			case MAINMENU_DOWNLOAD:
			case SERVICE_DOWNLOAD:
			case PROMOTION_DOWNLOAD:
				// All four download types share one template; only the event name from
				// getEventName tells them apart.
				msgDetail = String.format(DOWNLOAD_APK_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pPushGame,  pMsgId, pChanelId);
				break;
			case SERVICE_INSTALL:
			case PROMOTION_INSTALL:
				msgDetail = String.format(INSTALL_APK_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pPushGame,  pMsgId, pChanelId);
				break;
			case PLAY:
				// PLAY ignores pMsgId and pPushGame.
				msgDetail = String.format(PLAY_APK_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pChanelId);
				break;
			default:
				break;
		}
		
		setSericeTricker(pContext, getEventName(pType), msgDetail);
	}		

	/**
	 * Regedit exception 
	 */
	public static void setExceptionApkAnalytics(Context pContext, String pErrDetail, String pChanelId)
	{	
		// Passes the channel before the error detail to match the template's ChanelId then Detail
		// order.
		String msgDetail = String.format(EXCEPTION_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pChanelId, pErrDetail);
		setSericeTricker(pContext, getEventName(ANALYTICS_TYPE.EXCEPTION), msgDetail);
	}	
	
	/**
	 * Regedit promotion exception
	 */
	public static void setPromotionExceptionApkAnalytics(Context pContext, String pErrDetail, String pChanelId)
	{	
		// Builds the same detail as setExceptionApkAnalytics; only the event name differs.
		String msgDetail = String.format(EXCEPTION_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pChanelId, pErrDetail);
		setSericeTricker(pContext, getEventName(ANALYTICS_TYPE.PROMOTION_EXCEPTION), msgDetail);
	}	
	
	/**
	 * Regedit invalide data Info
	 */
	public static void setF2FErrorApkAnalytics(Context pContext, ANALYTICS_TYPE pType, String pPushGame, String pMsgId, String pChanelId, String pErrDetail)
	{	
		String msgDetail = "";
		// There is no default case, so any type other than these three keeps the empty detail.
		switch(pType)
		{
		case INVLALID_DOWNLOAD:
			msgDetail = String.format(DOWNLOAD_APK_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pPushGame,  pMsgId, pChanelId);
			break;
		case INVLALID_INSTALL:
			msgDetail = String.format(INSTALL_APK_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pPushGame,  pMsgId, pChanelId);
			break;
		case ERROR:
			msgDetail = String.format(ERROR_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pMsgId, pChanelId, pErrDetail);
			break;
		}
		setSericeTricker(pContext, getEventName(pType), msgDetail);
	}	
	
	/**
	 * Regedit promotion invalid ad 
	 */
	public static void setF2FPromotionErrorAnalytics(Context pContext, String pPushGame, String pMsgId, String pChanelId, String pErrDetail)
	{
		// Uses the ERROR_FORMAT layout under the "Promotion_Error" event.
		String msgDetail = String.format(ERROR_FORMAT, CommonConst.CUSTOMER_ID, Const.GAME_NAME, pMsgId, pChanelId, pErrDetail);
		setSericeTricker(pContext, getEventName(ANALYTICS_TYPE.PROMOTION_ERROR), msgDetail);
	}	
	
	/**
	 * Opens a session under CommonPortConst.ServiceDataAnalyticsID, logs one event whose parameter
	 * map has the event name as its only key, then ends the session, so every call is a separate
	 * session.
	 */
	public static void setSericeTricker(Context pContext, String pEventName, String pDetail)
	{
		HashMap<String, String> flurryAgentDetail = new HashMap<String, String>();
		FlurryAgent.onStartSession(pContext, CommonPortConst.ServiceDataAnalyticsID);
		flurryAgentDetail.put(pEventName, pDetail);
		FlurryAgent.logEvent(pEventName, flurryAgentDetail);
		FlurryAgent.onEndSession(pContext);
	}
	
	public static String getEventName(ANALYTICS_TYPE pType)
	{
		// Every current constant has a case; a constant added without one returns the empty
		// string, and a null type throws NullPointerException at the switch.
		String retValue = "";
		switch (pType)
		{
		case SHOW:
			retValue = "Show_msg";
			break;
		case READ:
			retValue = "Read_msg";
			break;
		case SHOWINSTALL:
			retValue = "Show_Install_msg";
			break;
		case SHOWGAME:
			retValue = "Push_Game";
			break;
		case DOWNLOAD_XML:
			retValue = "DownloadXml";
			break;
		case UPDATE_XML:
			retValue = "UpdateXml";
			break;
		case PROMOTION_DOWNLOAD:
			retValue = "Promotion_Download";
			break;
		case SERVICE_DOWNLOAD:
			retValue = "Service_Download";
			break;
		case EXITGAME_DOWNLOAD:
			retValue = "ExitGame_Donload";
			break;
		case MAINMENU_DOWNLOAD:
			retValue = "MainMenu_Donload";
			break;
		case PROMOTION_INSTALL:
			retValue = "Promotion_Install";
			break;
		case SERVICE_INSTALL:
			retValue = "Service_Install";
			break;
		case PLAY:
			retValue = "Play";
			break;
		case INVLALID_DOWNLOAD:
			retValue = "Service_Invalid_Donload";
			break;
		case INVLALID_INSTALL:
			retValue = "Service_Invalid_Install";
			break;
		case ERROR:
			retValue = "Service_Error";
			break;
		case PROMOTION_ERROR:
			retValue = "Promotion_Error";
			break;
		case EXCEPTION:
			retValue = "Service_Exception";
			break;
		case PROMOTION_EXCEPTION:
			retValue = "Promotion_Exception";
			break;
		
		}
		return retValue;
	}

}
