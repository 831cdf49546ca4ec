/*
 * Starts the game's background service on a new thread once a channel check allows it.
 * startService first takes a snapshot of up to PortConst.SERVICE_COUNT running services on the
 * caller's thread. The worker thread then runs chkEnableStartService. It starts F2FGameService
 * only when no entry in that snapshot has the class name Const.F2FServiceName. In both allowed
 * cases CommonPortConst.isStartF2FService becomes true, and it is set before startService is
 * called.
 */
package com.nordelio.games.common.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.GameChanelInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.util.List;

/**
 * 
 * 游戏启动F2FService 辅助类
 *
 */
public class F2FStartService 
{
	
	public void startService(final Context pContext,boolean pEnableStartService)
	{
		//启动工具
		if(pEnableStartService)
		{
			 final ActivityManager activityManager = (ActivityManager)pContext.getSystemService(Context.ACTIVITY_SERVICE);

		    final List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(PortConst.SERVICE_COUNT);

			Runnable r = new Runnable()
			{
				@Override
				public void run() 
				{
					//检测是否能启动Service
					boolean enableStartService = chkEnableStartService(pContext);
					
					//启动service
					if(enableStartService)
					{
						if(!F2FServiceIsStart(serviceList,Const.F2FServiceName))
						{
							Intent i = new Intent(pContext, F2FGameService.class);

							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							CommonPortConst.isStartF2FService = true;

							pContext.startService(i);
						}
						else
						{
							CommonPortConst.isStartF2FService = true;
						}
					}
				}
			};
			
			// The check and the service start run on this new thread, so the method returns before
			// isStartF2FService is set.
			new Thread(r).start();
		}
	}
	
	
   /**
    * F2FService 是否启动
	* 
	* @param pServiceList 正在运行的Service list
	* @param className F2FService ClassName
	* @return false 表示service没有启动;true表示service已经启动；
	*/
	private boolean F2FServiceIsStart(List<ActivityManager.RunningServiceInfo> pServiceList,String className) 
	{
		// The match is on the exact class name. An empty list returns false, which leads to a
		// start request.
		for (int i = 0; i < pServiceList.size(); i++) 
		{
			if (className.equals(pServiceList.get(i).service.getClassName())) 
			{      
				return true;      
			}    
		}
		
		return false;  
	} 

	
	/**
	 * 检测是否能启动Service
	 * @param pContext
	 * @return true表示可以启动Service
	 */
	public boolean chkEnableStartService(Context pContext)
	{
		//检测是否能启动Service
		boolean enableStartService = false;
		
		// Only channels "22" and "14" go on to the SD card, local file and network checks. With
		// the value "02" the first branch sets the result to true directly.
		String channelId = "02";
		//渠道22及14需先检查服务配置文件
		if(!channelId.equals("22") && 
		   !channelId.equals("14"))
		{
			//其他渠道可以启动Service
			enableStartService = true;
		}
		else
		{
			//判断手机是否有SD卡
			boolean enableSDCard = Utils.checkSDCardEnable();
			//有SD卡
			if(enableSDCard)
			{
				//SD卡中服务配置文件是否存在
				GameChanelInfo chaneInfo = new GameChanelInfo(Const.GAME_NAME,"02");
				
				String localXmlPath = TablePath.T_SERVICE_USE_PATH + chaneInfo.serviceXmlName;
				
				// For those channels a local service XML file is enough. Without it, a reachable
				// network and a non-null URL from getMsgInfoUrl also allow the start. Having no SD
				// card gives false.
				if(com.nordelio.games.common.store.io.Utils.isFileExist(localXmlPath))
				{
					enableStartService = true;
				}
				else
				{
					//手机能够连接外网
					if(Utils.checkNetWork(pContext))
					{
						String servicePath = CommonConst.getMsgInfoUrl(pContext, chaneInfo.serviceXmlName, chaneInfo.mChanel);
						if(servicePath != null)
						{
							enableStartService = true;
						}
					}
				}
			}
		}
		
		return enableStartService;
	}
	
	 
}
