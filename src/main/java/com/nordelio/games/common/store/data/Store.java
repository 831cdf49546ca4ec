/*
 * One row of the store table. The constructor reads its four fields in order, and toString joins
 * them back with the table separator in that same order, so a row that is read and then written
 * keeps its layout.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

/**
 * A product on sale: how many are left (-1 without end) and until when (ms, 0 without end).
 */
public class Store {
    private String id, product_id;
    private int number;
    private long expire;

    public Store(String[] pItems) {
        id = pItems[0];
        product_id = pItems[1];
        // Parsing throws NumberFormatException when the count or expiry field is not a whole
        // number.
        number = Integer.parseInt(pItems[2]);
        expire = Long.parseLong(pItems[3]);
    }

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int pNumber) {
        number = pNumber;
    }

    public long getExpire() {
        return expire;
    }

    public String toString() {
        return Utils.join(TablePath.SEPARATOR_ITEM, id, product_id, String.valueOf(number), String.valueOf(expire));
    }
}
