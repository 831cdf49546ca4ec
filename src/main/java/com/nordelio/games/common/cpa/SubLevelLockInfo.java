package com.nordelio.games.common.cpa;

import com.nordelio.games.common.store.data.TablePath;

/**
 * Whether a sub level bought with CPA points is open: islock 0 locked, 1 open.
 */
public class SubLevelLockInfo {
	public int levelId;
	public int subLevelId;
	public int islock;

	public SubLevelLockInfo(int pLevelId, int pSubLevelId, int pIslock) {
		levelId = pLevelId;
		subLevelId = pSubLevelId;
		islock = pIslock;
	}

	public SubLevelLockInfo(String[] pItem) {
		// Needs at least three numeric fields, in the order toString writes them: level, sub
		// level, lock.
		this(Integer.parseInt(pItem[0]), Integer.parseInt(pItem[1]), Integer.parseInt(pItem[2]));
	}

	public String toString() {
		return levelId + TablePath.SEPARATOR_ITEM + subLevelId + TablePath.SEPARATOR_ITEM + islock;
	}
}
