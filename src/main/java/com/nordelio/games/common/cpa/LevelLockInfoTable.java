/*
 * Holds level lock entries in a map keyed by the first text field of each stored line. They are
 * saved either in a file in the game folder or, without a card, as one converted string in private
 * SharedPreferences. With a card, the constructor seeds a default "-1" entry and writes it only
 * when Utils.createFile returns true. load merges stored lines into the map and writes the result
 * straight back, and write turns every value into one line.
 */
package com.nordelio.games.common.cpa;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LevelLockInfoTable {
	public String INFO_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "LevelLockInfo.txt";
	public String PROP_PERFERENCES = "LevelLockInfo";
	public HashMap<String, LevelLockInfo> serviceInfo = new HashMap<String, LevelLockInfo>();
	
	/**
	 * Without a card nothing is seeded, and the map stays empty until load finds a stored string.
	 */
	public LevelLockInfoTable(Context pContext){
		if(!CommonPortConst.isNoSDCard){
			try{
				Utils.createDir(TablePath.GAME_PATH);
				if(Utils.createFile(INFO_PATH))
				{
					initialize();
					write(pContext);
				}
			}
			catch(Exception exp){
				Log.e("create DownLoadInfo folder error!", exp.toString());
			}
		}
	}
	
	public void initialize(){
		// Clearing first leaves the default entry as the only one.
		serviceInfo.clear();
		serviceInfo.put("-1", new LevelLockInfo(0, 0));
	}

	public String checkPreferences(Context pContext){
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		return gamePreferences.getString(PROP_PERFERENCES, "");
	}
	
	public void load(Context pContext){
		String[] data = null;
		
		if(!CommonPortConst.isNoSDCard){
			try{
				data = Utils.readFile(INFO_PATH);
			}catch(Exception exp)
			{
				Log.e("load LevelLockInfoTable from file error!", exp.toString());
			}
		}
		else{
			String stream = checkPreferences(pContext);
			if((stream != null) && (!stream.equals(""))){
				try{
					data = OriginalDataProcess.AES1282Strings(stream);
				}catch(Exception exp){
					Log.e("load LevelLockInfoTable from preferences error!", exp.toString());
				}
			}
		}
		
		if((data != null) && (data.length > 0)){
			try{
				for(int i = 0; i < data.length; i ++){
					String[] item = data[i].split(TablePath.SEPARATOR_ITEM);
					// A later line with the same key replaces an earlier one; entries already in
					// the map but missing from storage stay.
					serviceInfo.put(item[0], new LevelLockInfo(item));
				}
				// Saves the merged map, so lines with a repeated key collapse to one.
				write(pContext);
			}
			catch(Exception exp){
				Log.e("write LevelLockInfoTable error!", exp.toString());
			}
		}
	}
	
	public void write(Context pContext) throws Exception{
		String[] data = new String[serviceInfo.size()];
		
		Iterator<Map.Entry<String, LevelLockInfo>> iter = serviceInfo.entrySet().iterator();
		int count = 0;
		while(iter.hasNext()){
			Map.Entry<String, LevelLockInfo> entry = iter.next();
			// Lines follow HashMap iteration order, not insertion or key order.
			data[count] = entry.getValue().toString();
			count ++;
		}
		
		// An empty map writes nothing and leaves storage as it was.
		if((data != null) && (data.length > 0)){
			if(!CommonPortConst.isNoSDCard){
				Utils.writeFile(INFO_PATH, data);
			}
			else{
				SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = gamePreferences.edit();
				editor.putString(PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(data));
				editor.commit();
			}
		}	
	}
}
