/*
 * Handles a tapped push message by its id and then closes at once, without showing any screen.
 * onCreate reads the id from the PUSH_MSGID extra and passes it to loadMsgInfo. loadMsgInfo loads
 * the stored message table and reports the read. It then opens the app store, records a pending
 * download, or starts another activity. After that the handled message is removed from the table
 * and the table is written back. Any exception from this chain is logged and reported, and finish
 * still runs afterwards.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.service.DownloadInfo;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.common.service.ServiceInfo;
import com.nordelio.games.common.service.ServiceMsgInfoTable;
import com.nordelio.games.res.Const;

public class F2FMsgActivity extends Activity
{
	
	
	public ServiceMsgInfoTable mserviceMsgInfo = null;
	
	/**
	 * 消息Id
	 */
	public String msgId		= "";

	/**
	 * 渠道ID
	 */
	public String chanelId		= "";
	
	/**
	 * 游戏KEY
	 */
	public String gameKey 		= "";

	/**
	 * 	调用接口程序名
	 */
	public String fromApk		= "";
	
	/**
	 * 	状态
	 */
	public String status		= "";
	
	/**
	 *  是否显示消息提示
	 */
	public String isShowMsg 	= "0";
	
	/**
	 * 版本Id
	 */
	public String versionId 	= "";
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The local msgId shadows the field of the same name, so the field keeps its empty
        // default.
        String msgId = extras.getString("PUSH_MSGID");
        
        try
        {
	        loadMsgInfo(msgId);
        }
        catch(Exception ex)
        {
        	// The error is only logged and reported under code "02". Control then falls through to
        	// finish either way.
        	Log.e("F2FMsgActivity_loadMsgInfo_error", ex.toString());
			ServiceAnalyticsUtils.setExceptionApkAnalytics(F2FMsgActivity.this, "F2FMsgActivity_loadMsgInfo_error:" + ex.toString(),"02");
        }
        
        finish();
    }    

    /**
     * load 消息提示配置文件
     */
    public void loadMsgInfo(String pMsgId)throws Exception
    {
    	mserviceMsgInfo = new ServiceMsgInfoTable(F2FMsgActivity.this);
    	// The table is loaded fresh on every call, so a message removed by changeServiceInfo is
    	// gone on the next tap.
    	mserviceMsgInfo.load(F2FMsgActivity.this);
    	
    	ServiceInfo serviceInfo = mserviceMsgInfo.serviceInfo.get(pMsgId);
    	// An unknown id does nothing at all: no analytics, no action and no removal from the
    	// table.
    	if(serviceInfo != null)
    	{
    		CommonConst.MSG_PUSH_TYPE msgType = CommonConst.getPushTypeByID(serviceInfo.msgType);
			
    		// An id whose type is not recognised skips the read report and any action, but it is
    		// still removed below.
    		if(msgType != null)
    		{
    			ServiceAnalyticsUtils.setOperateMsgAnalytics(F2FMsgActivity.this, ServiceAnalyticsUtils.ANALYTICS_TYPE.READ, serviceInfo.msgId, serviceInfo.chanelId, "");

    			if(msgType == CommonConst.MSG_PUSH_TYPE.PROMOTION_GAME || msgType == CommonConst.MSG_PUSH_TYPE.UPDATE_GAME)
    			{
    				String extraValue = serviceInfo.dataValue;
					// A non-empty extraKey switches the value passed to the store from dataValue
					// to extraValue. dataValue is still what gets recorded as the download URL.
					if(serviceInfo.extraKey != null && !serviceInfo.extraKey.equals(""))
					{
						extraValue = serviceInfo.extraValue;
					}
					
    				// Channel "05" with an SD card only records the message with status "0" and
    				// opens nothing. Every other case records status "-1" and opens the store;
    				// channel "03" does this with or without a card.
    				boolean enableSDCard = Utils.checkSDCardEnable();
    				//渠道05且有SD卡时只记录下载信息
					if(serviceInfo.chanelId.equals("05") && enableSDCard)
					{
						writeDownLoadApkInfo(serviceInfo.msgId,serviceInfo.chanelId,serviceInfo.gameKey, Const.GAME_NAME, 
								"0", "0", 
								serviceInfo.versionId,serviceInfo.dataValue);
					}
					//启动任务商店
					else
					{
						writeDownLoadApkInfo(serviceInfo.msgId,serviceInfo.chanelId,serviceInfo.gameKey, Const.GAME_NAME, 
								"-1", "0", 
								serviceInfo.versionId,serviceInfo.dataValue);
						
						Utils.goAppStore(this, serviceInfo.actionName, serviceInfo.storeClass,serviceInfo.extraKey, extraValue);
					}
    			}
    			else
    			{
    				// Any other recognised type starts an activity from gameKey and storeClass
    				// instead.
    				Utils.startNewActivity(this, serviceInfo.gameKey, serviceInfo.storeClass);
    			}
    		}
    		 
    		//删除已处理的消息
    		changeServiceInfo(pMsgId);
    	}
    }
    
	/**
	 * 删除推送过来的消息
	 */
	public void changeServiceInfo(String pMsgId)throws Exception
	{
		// A null table or map makes this a no-op. Otherwise the whole table is rewritten after the
		// removal.
		if(mserviceMsgInfo != null && 
				mserviceMsgInfo.serviceInfo != null)
		{
			mserviceMsgInfo.serviceInfo.remove(pMsgId);
			mserviceMsgInfo.write(F2FMsgActivity.this);
		}
	}
    /**
     * 记录下载apk信息
     */
    public void writeDownLoadApkInfo(String pMsgId,String pChanelId,String pGameKey, String fromApk, 
    							String pStatus, String pIsShowMsg, String pVersionId,String pDownloadUrl)throws Exception
    {
    	DownloadInfoTable downLoadInfo = new DownloadInfoTable(F2FMsgActivity.this);
    	
    	downLoadInfo.load(F2FMsgActivity.this);
    	
    	// An existing record for the same message id is kept as is, so a repeat tap neither
    	// changes its status nor rewrites the file.
    	DownloadInfo tagetInfo = downLoadInfo.serviceInfo.get(pMsgId);
    	if(tagetInfo == null)
    	{
    		downLoadInfo.serviceInfo.put(
    				pMsgId, 
    				new DownloadInfo(pMsgId,pChanelId,pGameKey, fromApk, 
    						pStatus, pIsShowMsg, pVersionId,pDownloadUrl,""));
    	
    		downLoadInfo.write(F2FMsgActivity.this);
    	}
    }    
}
