package com.nordelio.games.common.cpa;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

public class Cumulation4CPATable {
	public static String SHARE_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH + "share_cpa.txt";
	public static String PROP_PERFERENCES = "Cumualtion4CPA";
	public int mTotalScore4CPA = 0;
	public ArrayList<Cumulation4CPARecord> mCumuationRecords = new ArrayList<Cumulation4CPARecord>();
	
	public Cumulation4CPATable(){
		if(!CommonPortConst.isNoSDCard){
			try{
				Utils.createDir(TablePath.GAME_PATH);
			}
			catch(Exception exp){
				Log.e("create share folder error!", exp.toString());
			}
		}
		
		initialize();
	}
	
	public void initialize(){
		// Fills exactly CPA_INTERFACE_COUNT slots so load can replace records by index with set.
		for(int i = 0; i < Const.CPA_INTERFACE_COUNT; i ++){
			try{
				mCumuationRecords.add(new Cumulation4CPARecord());
			}
			catch(Exception exp){
				Log.e("initialize cpa data error!", exp.toString());
			}
		}
	}
	
	public String checkPreferences(Context pContext){
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
		return gamePreferences.getString(PROP_PERFERENCES, "");
	}
	
	public void load(Context pContext) throws Exception{
		String[] data = null; 
		if(!CommonPortConst.isNoSDCard){
			try{
				// An unreadable file is ignored, leaving data null and the defaults untouched.
				data = Utils.readFile(SHARE_PATH);
			}
			catch(Exception exp){

			}
		}
		else{
			String stream = checkPreferences(pContext);
			if((stream != null) && (!stream.equals(""))){
				// A failure while converting the stored string is not caught here and reaches the
				// caller.
				data = OriginalDataProcess.AES1282Strings(stream);
			}
		}
		
		if((data != null) && (data.length > 0)){
			try{
				mTotalScore4CPA = Integer.parseInt(data[0].split(TablePath.SEPARATOR_ITEM)[0]);
				for(int i = 1; i < data.length; i ++){
					String[] item = data[i].split(TablePath.SEPARATOR_ITEM);
					// Line i fills slot i-1, so more lines than slots throws; the catch below logs
					// it and keeps the slots already replaced.
					mCumuationRecords.set(i - 1, new Cumulation4CPARecord(item));
				}
			}
			catch(Exception exp){
				Log.e("load cpa data error!", exp.toString());
			}
		}
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// The second field is always 0, so a total of 120 is saved as "120", the separator, then
		// "0".
		sb.append(mTotalScore4CPA).append(TablePath.SEPARATOR_ITEM).append(0);
		return sb.toString();
	}

	
	public void write(Context pContext) throws Exception{
		String[] data = new String[mCumuationRecords.size() + 1];
		data[0] = toString();
		for(int i = 1; i < mCumuationRecords.size() + 1; i ++){
			data[i] = mCumuationRecords.get(i - 1).toString();
		}
		
		if((data != null) && (data.length > 0)){
			if(!CommonPortConst.isNoSDCard){
				Utils.writeFile(SHARE_PATH, data);
			}
			else{
				SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = gamePreferences.edit();
				editor.putString(PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(data));
				// commit writes synchronously, so a load right after sees the new string.
				editor.commit();
			}
		}
	}

}
