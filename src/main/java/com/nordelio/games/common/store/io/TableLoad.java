/*
 * Builds the four shop tables, loads products and store, then reloads account, bag and store
 * through updateUserPoints, and seeds each table that is still empty. Products and store rows come
 * from the shipped asset files, and the account table gets one row for this customer. Each seeded
 * table is written at once. An exception while seeding is logged and skips the seeding steps after
 * it.
 */
package com.nordelio.games.common.store.io;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.nordelio.games.common.Utils;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.data.TablePath;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and holds the shop's tables. On a first start the store and its products come from the
 * shipped data in the assets, and the player gets an empty purse.
 */
public class TableLoad {
	private static final String SHIPPED = "CommonResource/store/";
	private Context mContext;
	private StoreTable mStoreTable = new StoreTable();
	private ProductTable mProductTable = new ProductTable();
	private PersonalAccountTable mPersonalAccountTable = new PersonalAccountTable();
	private PersonalPannierTable mPersonalPannierTable = new PersonalPannierTable();

	public TableLoad(Context pContext) {
		mContext = pContext;
		mProductTable.load(pContext);
		mStoreTable.load(pContext);
		updateUserPoints();
		try {
			if (mProductTable.getProductList().isEmpty()) {
				Resources res = pContext.getResources();
				for (String[] items : shipped("TProduct.txt")) {
					// Product fields three and four hold names of string resources and are swapped
					// for the localised text. An unknown name gives id 0, getString then throws,
					// and the catch below ends all seeding.
					items[2] = res.getString(res.getIdentifier(items[2], "string", pContext.getPackageName()));
					items[3] = res.getString(res.getIdentifier(items[3], "string", pContext.getPackageName()));
					mProductTable.getProductList().add(new Product(items));
				}
				mProductTable.write(pContext);
			}
			if (mStoreTable.getStoreList().isEmpty()) {
				for (String[] items : shipped("TStore.txt")) {
					mStoreTable.getStoreList().add(new Store(items));
				}
				mStoreTable.write(pContext);
			}
			// Seeds one account row when the reload found none: the customer id followed by four
			// zero fields.
			if (mPersonalAccountTable.getPersonalAccountList().isEmpty()) {
				mPersonalAccountTable.getPersonalAccountList().add(new PersonalAccount(new String[] { Utils.getCustomerId(pContext), "0", "0", "0", "0" }));
				mPersonalAccountTable.write(pContext);
			}
		} catch (Exception e) {
			Log.e("shop tables error!", e.toString());
		}
	}

	/**
	 * Reads one shipped asset file. Blank lines are skipped, and every other line is split on the
	 * item separator with limit -1 so trailing empty fields stay.
	 */
	private List<String[]> shipped(String pName) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(SHIPPED + pName), "UTF-8"));
		try {
			for (String line; (line = in.readLine()) != null;) {
				if (line.length() > 0) {
					rows.add(line.split(TablePath.SEPARATOR_ITEM, -1));
				}
			}
		} finally {
			in.close();
		}
		return rows;
	}

	/** Reads the player's purse, bag and what is left on sale again; the purse stays the same object. */
	public void updateUserPoints() {
		ArrayList<PersonalAccount> accounts = mPersonalAccountTable.getPersonalAccountList();
		PersonalAccount held = accounts.isEmpty() ? null : accounts.get(0);
		mPersonalAccountTable.load(mContext);
		// The first account object is taken before the reload. When one existed and the list still
		// has a row afterwards, that row's fields are copied into the old object through its text
		// form, and the old object is put back at index 0, so code holding it sees the reloaded
		// values.
		if (held != null && !accounts.isEmpty()) {
			held.setData(accounts.get(0).toString().split(TablePath.SEPARATOR_ITEM, -1));
			accounts.set(0, held);
		}
		mPersonalPannierTable.load(mContext);
		mStoreTable.load(mContext);
	}

	public StoreTable getmStoreTable() {
		return mStoreTable;
	}

	public ProductTable getmProductTable() {
		return mProductTable;
	}

	public PersonalAccountTable getmPersonalAccountTable() {
		return mPersonalAccountTable;
	}

	public PersonalPannierTable getmPersonalPannierTable() {
		return mPersonalPannierTable;
	}
}
