/*
 * Stores and reads string settings in one private SharedPreferences file named after the game plus
 * "GameInfo". Keys and values are paired by index, so the value or default array must be at least
 * as long as the key array.
 */
package com.nordelio.games.common.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.res.Const;

/**
 * 
 * 保存游戏内用户配置信息
 *
 */
public class F2FSaveMsgInfo {

	/**
	 * 保存游戏相关配置信息
	 * @param pContext
	 * @param pMsgInfoKey	保存为 Key
	 * @param pMsgInfoValue	保存为 Value
	 */
	public static void saveMsgInfo(Context pContext, String[] pMsgInfoKey , String[] pMsgInfoValue)
	{
		SharedPreferences game_set = pContext.getSharedPreferences(Const.GAME_NAME + "GameInfo", Context.MODE_PRIVATE);
		   
		SharedPreferences.Editor editor = game_set.edit();
			
		for(int i = 0; i < pMsgInfoKey.length; i ++)
		{  
			editor.putString(pMsgInfoKey[i],pMsgInfoValue[i]);  
		}
			
		// commit writes synchronously on the calling thread. An empty key array still commits an
		// empty edit.
		editor.commit();
	}
	
	
	/**
	 * 获取游戏相关的配置信息
	 * 
	 * @param pContext
	 * @param pMsgInfoKey 要读取的Key
	 * @param pDefaultValue 对应的默认值
	 * @param pIsClearValue 是否清除数据
	 */
	public static String[] getMsgInfo(Context pContext ,String[] pMsgInfoKey , String[] pDefaultValue, boolean pIsClearValue)
	{
		SharedPreferences game_set = pContext.getSharedPreferences(Const.GAME_NAME+"GameInfo", Context.MODE_PRIVATE);
		
		//用来保存返回值
		String[] retValue = new String[pMsgInfoKey.length];
		SharedPreferences.Editor editor = null;
		
		// With pIsClearValue set, each key is read before it is removed, so a value can be taken
		// out only once. For example, a second call with the same keys returns the defaults.
		if(pIsClearValue)
			editor = game_set.edit();
		
		
		//读取配置信息
		for(int i = 0 ;i < pMsgInfoKey.length;i++)
		{
			retValue[i] = game_set.getString(pMsgInfoKey[i], pDefaultValue[i]);
		
			if(pIsClearValue)
				editor.remove(pMsgInfoKey[i]);
		}
		
		if(pIsClearValue && editor != null)
			editor.commit();

		return retValue;
	}
	
}
