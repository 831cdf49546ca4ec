package com.nordelio.games.common.cpa;

import com.nordelio.games.common.store.data.TablePath;

/**
 * Whether a level bought with CPA points is open: islock 0 locked, 1 open.
 */
public class LevelLockInfo {
	public int levelId;
	public int islock;

	public LevelLockInfo(int pLevelId, int pIslock) {
		levelId = pLevelId;
		islock = pIslock;
	}

	public LevelLockInfo(String[] pItem) {
		// Needs at least two numeric fields; otherwise it throws.
		this(Integer.parseInt(pItem[0]), Integer.parseInt(pItem[1]));
	}

	public String toString() {
		return levelId + TablePath.SEPARATOR_ITEM + islock;
	}
}
