/*
 * A product id and a held count. The constructor parses positions 0 and 1 in the order that
 * toString writes them, and a non-numeric count throws NumberFormatException.
 */
package com.nordelio.games.common.store.data;

/**
 * How many of a product the player holds.
 */
public class PersonalPannier {
    private String product_id;
    private int product_count;

    public PersonalPannier(String[] pItems) {
        product_id = pItems[0];
        product_count = Integer.parseInt(pItems[1]);
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int pCount) {
        product_count = pCount;
    }

    public String toString() {
        return product_id + TablePath.SEPARATOR_ITEM + product_count;
    }
}
