package com.nordelio.games.common.cpa;

import com.nordelio.games.common.store.data.TablePath;

/**
 * The points an offer wall has granted so far and that are already added to the CPA total.
 */
public class Cumulation4CPARecord {
	public int mPoints = 0;

	public Cumulation4CPARecord() {
	}

	public Cumulation4CPARecord(String[] pItem) {
		mPoints = Integer.parseInt(pItem[0]);
	}

	public String toString() {
		// Only the first field is read back; the second is always written as 0.
		return mPoints + TablePath.SEPARATOR_ITEM + 0;
	}
}
