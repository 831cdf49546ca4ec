package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

/**
 * One level's line of StoreGameInfo's table, kept as it was read.
 */
public class LevelEntity {
    private String[] mItems;

    public LevelEntity(String[] pItems) {
        // The items are kept as read and joined back unchanged, so the line round-trips.
        mItems = pItems;
    }

    public String toString() {
        return Utils.join(TablePath.SEPARATOR_ITEM, mItems);
    }
}
