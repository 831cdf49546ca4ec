/*
 * A DataTable of Store rows: newRow parses each line into a Store, and getStoreList returns the
 * table's own list.
 */
package com.nordelio.games.common.store.data;

import java.util.ArrayList;

public class StoreTable extends DataTable<Store> {
    public StoreTable() {
        super(TablePath.GAME_PATH, TablePath.T_STORE_PATH, "Store");
    }

    @Override
    protected Store newRow(String[] pItems) {
        return new Store(pItems);
    }

    public ArrayList<Store> getStoreList() {
        return mRows;
    }
}
