package com.nordelio.games.common.store.data;

/**
 * The gold the player holds in all of the company's games together.
 */
public class AllGameShare {
    /**
     * Holds only the number. This class neither reads nor writes it.
     */
    public int mTotalGold;

    public AllGameShare(int pTotalGold) {
        mTotalGold = pTotalGold;
    }
}
