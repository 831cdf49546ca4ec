/*
 * Holds one game-information record plus a list of level records and moves them as a block of text
 * lines. The block goes to TablePath.INFO_GAME_PATH or, when CommonPortConst.isNoSDCard is set, to
 * the private Const.GAME_NAME preferences under the GameInfo key. The first line of the block is
 * the game record, and each later line is one level in list order; load and write both rely on
 * that layout.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

/**
 * 游戏配置表
 */
public class StoreGameInfo {
    
    /**
     * 游戏信息
     */
    private GameInformation mGameInfo = new GameInformation();
    
    /**
     * 关卡信息
     */
    private ArrayList<LevelEntity> mLevelEntity = new ArrayList<LevelEntity>();
    
    public StoreGameInfo(){
    }
    
    public void load(Context context) throws Exception {
        String datas[] = null;
        String items[] = null;
        if (!CommonPortConst.isNoSDCard) {
            try {
                datas = Utils.readFile(TablePath.INFO_GAME_PATH);
            } catch (Exception e) {
                // Unlike the other tables, a file read error is rethrown here, so it reaches the
                // caller.
                throw e;
            }
        } else {
            String str = checkPreferences(context);
            if (str != null && !str.equals("")) {
                datas = OriginalDataProcess.AES1282Strings(str);
            }
        }
        if (datas != null && datas.length > 0) {
            try {
                for(int i=0;i<datas.length;i++){
                    // The first line is split with 12 passed to Utils.getSplitData and becomes the
                    // GameInformation; each later line uses 6 and becomes a LevelEntity.
                    if(i==0){
                        items = Utils.getSplitData(datas[i], 12);
                    }else{
                        items = Utils.getSplitData(datas[i], 6);
                    }
                    try {
                        if(i==0){
                            mGameInfo = new GameInformation(items);
                        }else{
                            // Levels are appended in file order, e.g. a three-line block gives one
                            // game record and two levels.
                            mLevelEntity.add(new LevelEntity(items));
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }
    
    public String checkPreferences(Context context){
        SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
            Context.MODE_PRIVATE);
        return prop.getString("GameInfo", "");
    }
    
    /**
     * Returns the stored Version string, or "" when write has never run on the preferences path.
     */
    public String checkVersionPreferences(Context context){
        SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
            Context.MODE_PRIVATE);
        return prop.getString("Version", "");
    }
    
    public void write(Context context) throws Exception {
        // Sized for the game record at index 0 plus one slot per level, matching the order load
        // expects.
        String[] datas = new String[mLevelEntity.size() + 1];
        datas[0] = mGameInfo.toString();
        for (int i = 0; i < mLevelEntity.size(); i++) {
            datas[i + 1] = mLevelEntity.get(i).toString();
        }
        if (datas != null && datas.length > 0) {
            if (!CommonPortConst.isNoSDCard) {
                Utils.writeFile(TablePath.INFO_GAME_PATH, datas);
            } else {
                SharedPreferences prop = context.getSharedPreferences(Const.GAME_NAME,
                    Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prop.edit();
                edit.putString("GameInfo", OriginalDataProcess.Strings2AES128(datas));
                // The Version key is written only on the preferences path; the file path stores no
                // version.
                edit.putString("Version", "1.0.0");
                edit.commit();
            }
        }
    }

    public GameInformation getMGameInfo() {
        return mGameInfo;
    }

    public void setMGameInfo(GameInformation gameInfo) {
        mGameInfo = gameInfo;
    }

    public ArrayList<LevelEntity> getMLevelEntity() {
        return mLevelEntity;
    }

    public void setMLevelEntity(ArrayList<LevelEntity> levelEntity) {
        mLevelEntity = levelEntity;
    }

}
