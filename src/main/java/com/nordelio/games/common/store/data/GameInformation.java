/*
 * The player's level, sub-level and inside index and their best score, stored as four integers.
 * The array constructor parses positions 0 to 3 in the order that toString writes them.
 * saveGameInfo takes the best score from CommonConst.GAME_MAX_SCORE, loads a StoreGameInfo table,
 * sets this object as its game info and writes the table. Load and write errors are only logged.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;
import android.util.Log;

import com.nordelio.games.common.CommonConst;

/**
 * The player's place in the game and best score: the first line of StoreGameInfo's table.
 */
public class GameInformation {
    private int mLevelIndex = 0;
    private int mSubLevelIndex = 0;
    private int mInsideIndex = 0;
    private int mMaxScore = 0;

    public GameInformation() {
    }

    public GameInformation(String[] pItems) {
        // Integer.parseInt throws NumberFormatException on a non-numeric field.
        mLevelIndex = Integer.parseInt(pItems[0]);
        mSubLevelIndex = Integer.parseInt(pItems[1]);
        mInsideIndex = Integer.parseInt(pItems[2]);
        mMaxScore = Integer.parseInt(pItems[3]);
    }

    public int getMLevelIndex() {
        return mLevelIndex;
    }

    public void setMLevelIndex(int pLevelIndex) {
        mLevelIndex = pLevelIndex;
    }

    public int getMSubLevelIndex() {
        return mSubLevelIndex;
    }

    public int getMInsideIndex() {
        return mInsideIndex;
    }

    public void setMInsideIndex(int pInsideIndex) {
        mInsideIndex = pInsideIndex;
    }

    public int getMMaxScore() {
        return mMaxScore;
    }

    /** Keeps the best score with the rest of the game info. */
    public void saveGameInfo(Context pContext) {
        // Replaces any score held here with the global best score.
        mMaxScore = CommonConst.GAME_MAX_SCORE;
        StoreGameInfo table = new StoreGameInfo();
        try {
            // If the load fails, the error is only logged and the write below still goes ahead.
            table.load(pContext);
        } catch (Exception e) {
            Log.e("load game info error!", e.toString());
        }
        table.setMGameInfo(this);
        try {
            table.write(pContext);
        } catch (Exception e) {
            Log.e("write game info error!", e.toString());
        }
    }

    public String toString() {
        return mLevelIndex + TablePath.SEPARATOR_ITEM + mSubLevelIndex + TablePath.SEPARATOR_ITEM + mInsideIndex
                + TablePath.SEPARATOR_ITEM + mMaxScore;
    }
}
