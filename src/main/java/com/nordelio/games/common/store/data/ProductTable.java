/*
 * A DataTable of Product rows: each stored line becomes a Product, and getProductList returns the
 * table's own row list.
 */
package com.nordelio.games.common.store.data;

import java.util.ArrayList;

public class ProductTable extends DataTable<Product> {
    public ProductTable() {
        super(TablePath.GAME_PATH, TablePath.T_PRODUCT_PATH, "Product");
    }

    @Override
    protected Product newRow(String[] pItems) {
        return new Product(pItems);
    }

    public ArrayList<Product> getProductList() {
        return mRows;
    }
}
