/*
 * Persists the player's best score and up to 100 global entries, one HighScore line each, either
 * as a text file under the game path or as an encrypted string in shared preferences when
 * CommonPortConst.isNoSDCard is set. The constructor prepares the file and fills the list with 100
 * blank entries, so load can overwrite entries by index and write always emits the best line
 * followed by every list entry.
 */
package com.nordelio.games.common.ranking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * High score global table.
 * 
 * Stored in HighScoreGlobal.txt under the game path, or encrypted in the
 * shared preferences when there is no SD card. One high score per line:
 * the first line is the player's best, followed by the global entries.
 */
public class HighScoreGlobalTable {
	public String RANKING_PATH=TablePath.GAME_PATH+TablePath.SEPARATOR_PATH+"HighScoreGlobal.txt";
	public String PROP_PERFERENCES="HighScoreGlobal";
	
	public HighScore mMyBest;
	/**
	 * Always pre-filled with blanks; load replaces entries with set and never grows the list.
	 */
	public ArrayList<HighScore> globalHighScore = new ArrayList<HighScore>(100);
	
	public HighScoreGlobalTable(){
		if(!CommonPortConst.isNoSDCard){
			try {
				//make game directory
				Utils.createDir(TablePath.GAME_PATH);
				Utils.createFile(RANKING_PATH);	
			} catch (Exception e) {
				Log.e("create game folder error!",e.toString());
			}
		}
		initialize();
	}
	
	public void initialize(){
		for(int i=0;i<100;i++){
			try{
				globalHighScore.add(new HighScore());
			}catch(Exception e){
				Log.e("initialize global data error!", e.toString());
			}
		}
		try{
			mMyBest=new HighScore();
		}catch(Exception e){
			Log.e("initialize global data error!", e.toString());
		}
		
	}
	
	/**
	 * Returns "" when nothing has been stored yet, which load treats as no data.
	 */
	public String checkPreferences(Context pContext){
		SharedPreferences preferences = pContext.getSharedPreferences(Const.GAME_NAME,Context.MODE_PRIVATE);
		return preferences.getString(PROP_PERFERENCES, "");
	}
	
	public void load(Context pContext){
		String []highscore_table=null;
		if(!CommonPortConst.isNoSDCard){
			try {
				highscore_table=Utils.readFile(RANKING_PATH);
			} catch (Exception e) {
				Log.e("load high score global from file error!", e.toString());
			}
		}else{
			String stream=checkPreferences(pContext);
			if(stream!=null&&!stream.equals("")){
				// Decryption.
				try{
					// Must stay the inverse of Strings2AES128 used in write, or stored preferences
					// cannot be read back.
					highscore_table=OriginalDataProcess.AES1282Strings(stream);
				}catch(Exception e){
					Log.e("load high score global from preferences error!", e.toString());
				}
			}
		}
		
		if(highscore_table!=null&&highscore_table.length>0){
			try{
				mMyBest=new HighScore(highscore_table[0].split(TablePath.SEPARATOR_ITEM));
				//load global data.
				for(int i=1;i<highscore_table.length;i++){
					String []sItem=highscore_table[i].split(TablePath.SEPARATOR_ITEM);
					globalHighScore.set(i-1, new HighScore(sItem));
				}
			}catch (Exception e) {
				Log.e("load high score global error!", e.toString());
			}
		}
	}

	/**
	 * Writes the best entry plus every list entry, 101 lines with the default list; the file
	 * branch hands errors to the caller.
	 */
	public void write(Context pContext)throws Exception{
		String []temp=new String[globalHighScore.size()+1];
		temp[0]=mMyBest.toString();
		for(int i=1;i<globalHighScore.size()+1;i++){
			temp[i]=globalHighScore.get(i-1).toString();
		}
		if(temp!=null&&temp.length>0){
			if(!CommonPortConst.isNoSDCard){	
				Utils.writeFile(RANKING_PATH, temp);
			}else{
				SharedPreferences preferences = pContext.getSharedPreferences(Const.GAME_NAME,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(this.PROP_PERFERENCES, OriginalDataProcess.Strings2AES128(temp));
				editor.commit();
			}
		}
	}
}
