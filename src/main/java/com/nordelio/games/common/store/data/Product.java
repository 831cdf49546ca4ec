/*
 * Read-only shop item with eight fields, parsed from positions 0 to 7 in the same order that
 * toString writes them. The fields have no setters, so a Product changes only when the table is
 * reloaded. PurchaseActivity hides a purchase option whose price is 0. It adds count to the
 * player's holdings per purchase and refuses any purchase that would push the holding above limit.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

/**
 * A good of the shop: its icon asset, texts, prices in finger points and gold, how many a purchase
 * gives and how many a player may hold.
 */
public class Product {
    private String id;
    private String icon;
    private String name;
    private String comment;
    private int fingerprice;
    private int goldprice;
    private int count;
    private int limit;

    public Product(String[] pItems) {
        id = pItems[0];
        icon = pItems[1];
        name = pItems[2];
        comment = pItems[3];
        // The four numeric fields throw NumberFormatException if they are not integers.
        fingerprice = Integer.parseInt(pItems[4]);
        goldprice = Integer.parseInt(pItems[5]);
        count = Integer.parseInt(pItems[6]);
        limit = Integer.parseInt(pItems[7]);
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public int getFingerprice() {
        return fingerprice;
    }

    public int getGoldprice() {
        return goldprice;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public String toString() {
        return Utils.join(TablePath.SEPARATOR_ITEM, id, icon, name, comment, String.valueOf(fingerprice), String.valueOf(goldprice),
                String.valueOf(count), String.valueOf(limit));
    }
}
