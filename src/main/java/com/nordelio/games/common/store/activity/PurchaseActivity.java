/*
 * Product screen opened with store_id and product_id extras. It finds the matching Store and
 * Product in the tables shared through F2FGameActivity's TableLoad and fills the product_details
 * layout. Each price button calls buy. buy runs the checks in order, and the first failure picks
 * the message shown. If all checks pass, it charges the account, adds the lot to the player's
 * holdings, may lower the store's stock, and writes three tables. The changes are made to the
 * shared in-memory rows, so they stay even if a write fails.
 */
package com.nordelio.games.common.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.framework.R;

/**
 * Buys one lot of a product on sale, for finger points or for gold.
 */
public class PurchaseActivity extends Activity {
	private TableLoad mTableLoad;
	private Store mStore;
	private Product mProduct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreen(this);
		setContentView(R.layout.product_details);
		mTableLoad = F2FGameActivity.getTableLoad();
		String storeId = getIntent().getStringExtra("store_id");
		String productId = getIntent().getStringExtra("product_id");
		// If several stores share the id, the last one wins; with no match, mStore stays null and
		// buy reports the store as expired.
		for (Store store : mTableLoad.getmStoreTable().getStoreList()) {
			if (store.getId().equals(storeId)) {
				mStore = store;
			}
		}
		// If several products share the id, the last one wins.
		for (Product product : mTableLoad.getmProductTable().getProductList()) {
			if (product.getId().equals(productId)) {
				mProduct = product;
			}
		}
		// A failure to load the icon is only logged, and the image view is left as the layout set
		// it.
		try {
			((ImageView) findViewById(R.id.purchase_image)).setImageBitmap(com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(this, mProduct.getIcon()));
		} catch (Exception e) {
			Log.e("F2FError", String.valueOf(e));
		}
		((TextView) findViewById(R.id.purchase_txt_name)).setText(mProduct.getName());
		((TextView) findViewById(R.id.product_comment)).setText(mProduct.getComment());
		// A finger price of 0 hides the whole finger row, while a gold price of 0 hides only the
		// gold button.
		findViewById(R.id.ll_finger).setVisibility(mProduct.getFingerprice() > 0 ? View.VISIBLE : View.GONE);
		Button finger = (Button) findViewById(R.id.purchase_button_getitem_finger);
		finger.setText(getString(R.string.store_product_price_finger) + " " + mProduct.getFingerprice());
		finger.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buy(true);
			}
		});
		Button gold = (Button) findViewById(R.id.purchase_button_getitem_gold);
		gold.setText(getString(R.string.store_product_price_gold) + " " + mProduct.getGoldprice());
		gold.setVisibility(mProduct.getGoldprice() > 0 ? View.VISIBLE : View.GONE);
		gold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				buy(false);
			}
		});
	}

	private void buy(boolean pWithFinger) {
		// Uses the first account row, so the account table must hold at least one row.
		PersonalAccount account = mTableLoad.getmPersonalAccountTable().getPersonalAccountList().get(0);
		PersonalPannier held = null;
		// If several holding rows name the product, the last one is used.
		for (PersonalPannier pannier : mTableLoad.getmPersonalPannierTable().getPersonalPannierList()) {
			if (pannier.getProduct_id().equals(mProduct.getId())) {
				held = pannier;
			}
		}
		// Spendable points are those bought plus bonus minus those spent; for example, 100 + 20 -
		// 50 gives 70.
		int fingers = account.getFinger_money_count() + account.getBonus_finger_money() - account.getComsume_finger_money();
		int tip;
		// An expiry of 0 means the store never expires; otherwise it is compared with the current
		// time in milliseconds.
		if (mStore == null || (mStore.getExpire() != 0 && System.currentTimeMillis() > mStore.getExpire())) {
			tip = R.string.store_tip_expire;
		} else if (mStore.getNumber() == 0) {
			tip = R.string.store_tip_number_error;
		} else if (mProduct.getCount() <= 0) {
			tip = R.string.store_tip_purchase_count_error;
		} else if ((held == null ? 0 : held.getProduct_count()) + mProduct.getCount() > mProduct.getLimit()) {
			tip = R.string.store_tip_purchase_limit_error;
		} else if (pWithFinger ? fingers < mProduct.getFingerprice() : account.getGolden_count() < mProduct.getGoldprice()) {
			tip = pWithFinger ? R.string.store_tip_finger_notenough_error : R.string.store_tip_gold_notenough_error;
		} else {
			if (pWithFinger) {
				// Finger spending raises the consumed total, and the bought and bonus counts stay
				// unchanged.
				account.setComsume_finger_money(account.getComsume_finger_money() + mProduct.getFingerprice());
			} else {
				account.setGolden_count(account.getGolden_count() - mProduct.getGoldprice());
			}
			if (held == null) {
				// The new row is built from the same two-item shape that PersonalPannier parses
				// from the file.
				mTableLoad.getmPersonalPannierTable().getPersonalPannierList().add(new PersonalPannier(new String[] { mProduct.getId(), String.valueOf(mProduct.getCount()) }));
			} else {
				held.setProduct_count(held.getProduct_count() + mProduct.getCount());
			}
			// Only a positive stock is lowered, by one per purchase, whatever the lot size.
			if (mStore.getNumber() > 0) {
				mStore.setNumber(mStore.getNumber() - 1);
			}
			// If a later write fails, the tables written before it stay saved, the in-memory
			// changes remain and the tip becomes error_message.
			try {
				mTableLoad.getmPersonalAccountTable().write(this);
				mTableLoad.getmPersonalPannierTable().write(this);
				mTableLoad.getmStoreTable().write(this);
				tip = R.string.store_tip_purchase_successful;
			} catch (Exception e) {
				Log.e("purchase write error!", e.toString());
				tip = R.string.error_message;
			}
		}
		// One alert shows the outcome; its OK button only closes the alert.
		new AlertDialog.Builder(this).setTitle(R.string.game_title_tips).setMessage(tip).setPositiveButton(R.string.str_button_ok, null).show();
	}
}
