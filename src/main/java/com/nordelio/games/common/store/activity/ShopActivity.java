/*
 * Shows a store screen with two modes: a list of store entries with their finger and gold prices,
 * and a "my bag" list of owned products with their counts. onCreate takes the shared tables from
 * F2FGameActivity's TableLoad, then loads fonts and strings, binds the views, and fills the
 * header, footer and list. A header button switches mType between the two modes, and picking a
 * row, or a bag item's button, opens PurchaseActivity with the matching store and product ids.
 * onResume refreshes points and rebuilds the list so changes made while away show on return. A
 * footer button opens the SuperRewards offer wall when a network is available.
 */
package com.nordelio.games.common.store.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.adknowledge.superrewards.SuperRewards;
import com.adknowledge.superrewards.SuperRewardsImpl;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannier;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.Product;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.PortConst;

import java.util.ArrayList;

public class ShopActivity extends ListActivity {
	
	/**
	 * Shared loader taken from F2FGameActivity; when it is null no table, view or listener is set
	 * up, and onResume skips its refresh too.
	 */
	private TableLoad mTableLoad;
	private StoreTable mStoreTable;
	private ProductTable mProductTable;
	private PersonalPannierTable mPersonalPannierTable;
	private PersonalAccountTable mPersonalAccountTable;
	private PersonalAccount mPersonalAccount;
	/**
	 * Starts empty and is replaced in onCreate by the store table's list; in shop mode its indices
	 * line up with the list rows.
	 */
	private ArrayList<Store> storeList = new ArrayList<Store>();
	/**
	 * Rows of the my-bag list, rebuilt on every buildMyBagListView call; buyGood indexes it by row
	 * position in bag mode, so it must match what MyBagAdapter shows.
	 */
	private ArrayList<Product> propDetails = new ArrayList<Product>();
	private Typeface mTypefaceTitle;
	
	/**
	 * Label texts filled by loadResouces and swapped into the header by updateViewHeader.
	 */
	private String F2F_STORE_ITEMS,ITEMS_IN_MYBAG,PRICE,UNITS,F2F_STORE,MY_BAG,mStrOR;

	private ListView listView;
	private TextView shop_label_type,shop_label_price;
	private Button shop_button_type;
	private TextView shop_finger_point,shop_gold_point;
	private Button shop_button_getmore;

	/**
	 * SHOP is 0 and MYBAG is 1, which lets the header button flip modes with (mType + 1) % 2.
	 */
	final private int MYBAG = 1 ,SHOP = 0;
	private int mType = SHOP;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setFullScreen(this);
		setContentView(com.nordelio.games.framework.R.layout.my_list);
		mTableLoad = F2FGameActivity.getTableLoad();
		
		if (mTableLoad != null) {
			mStoreTable = mTableLoad.getmStoreTable();
			mProductTable = mTableLoad.getmProductTable();
			storeList = mStoreTable.getStoreList();
			mPersonalPannierTable = mTableLoad.getmPersonalPannierTable();
			mPersonalAccountTable = mTableLoad.getmPersonalAccountTable();
			// The first account in the table is used as the player's; an empty account list makes
			// get(0) throw here.
			mPersonalAccount = mPersonalAccountTable.getPersonalAccountList().get(0);
	
			// Order matters: strings and the title typeface must exist before updateView and
			// setTypeface read them, and findView must bind the views before updateView writes
			// into them.
			loadResouces();
			findView();
			updateView();
			setTypeface();
		}
	}
	
	private void setTypeface(){
		shop_label_type.setTypeface(mTypefaceTitle);
		shop_button_type.setTypeface(mTypefaceTitle);
		shop_label_price.setTypeface(mTypefaceTitle);
	}
	
	private void loadResouces(){
		// A missing or unreadable font asset makes createFromAsset throw; the catch keeps the
		// header usable with the default bold face.
		try {
			mTypefaceTitle = Typeface.createFromAsset(getAssets(),
					"CommonResource/fonts/shop_header.TTF");
		} catch (Exception e) {
			mTypefaceTitle = Typeface.DEFAULT_BOLD;
			Log.e("Shop_load_typeface_title_error", e.getMessage());
		}
		
		F2F_STORE_ITEMS = this.getResources().getString(com.nordelio.games.framework.R.string.store_label_store_items);
		ITEMS_IN_MYBAG = this.getResources().getString(com.nordelio.games.framework.R.string.store_label_mybag_items);
		PRICE = this.getResources().getString(com.nordelio.games.framework.R.string.store_label_price);
		UNITS = this.getResources().getString(com.nordelio.games.framework.R.string.store_label_units);
		F2F_STORE = this.getResources().getString(com.nordelio.games.framework.R.string.store_button_store);
		MY_BAG = this.getResources().getString(com.nordelio.games.framework.R.string.store_button_mybag);
		mStrOR = this.getResources().getString(com.nordelio.games.framework.R.string.store_label_or);
	}
	
	private void updateView(){	
		updateViewHeader();
		updateViewFoorter();
		updateListView();
	}
	
	private void updateListView(){
		// mType only ever holds SHOP or MYBAG, so exactly one builder runs.
		if (mType == SHOP) {
			buildShopListView();
		} else if (mType == MYBAG) {
			buildMyBagListView();
		}
	}

	private void findView() {
		listView = getListView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Both adapters return the row position as the item id, so buyGood receives the
				// index into storeList or propDetails, depending on the current mode.
				buyGood((int) id);
			}
		});

		getViewHeader();
		getViewFooter();
	}
	
	private void getViewHeader(){
		shop_label_type = (TextView) findViewById(com.nordelio.games.framework.R.id.shop_label_type);
		shop_button_type = (Button) findViewById(com.nordelio.games.framework.R.id.shop_button_type);
		shop_button_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips 0 to 1 and 1 to 0; only the header and list are redrawn because switching
				// modes leaves the point totals unchanged.
				mType = (mType + 1) % 2;
				updateViewHeader();
				updateListView();
			}
		});
		shop_label_price = (TextView)findViewById(com.nordelio.games.framework.R.id.shop_label_price);
	}
	
	private void getViewFooter(){
		shop_finger_point = (TextView)findViewById(com.nordelio.games.framework.R.id.shop_finger_point);
		shop_gold_point = (TextView)findViewById(com.nordelio.games.framework.R.id.shop_gold_point);
		shop_button_getmore = (Button)findViewById(com.nordelio.games.framework.R.id.shop_button_getmore);
		shop_button_getmore.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {				
				startSuperRewards();
			}
		});
	}
	
	private void startSuperRewards(){
		
		if (Utils.checkNetWork(this)) {
			SuperRewards sr = new SuperRewardsImpl(com.nordelio.games.framework.R.class);
			// The account id is passed as the user id for the offer wall, together with the
			// device's country code.
			sr.showOffers(this, PortConst.AppSupserRewardsHParameter, mPersonalAccount.getId(),com.adknowledge.superrewards.Utils.getCountryCode());
		}
		else{
			showDialogOK(getString(com.nordelio.games.framework.R.string.store_tip_network_inavailable));
		}
	}

	private void showDialogOK(String pTxt) {
		AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(
						this.getString(com.nordelio.games.framework.R.string.game_title_tips))
						.setMessage(pTxt)
				.setPositiveButton(this.getResources().getString(com.nordelio.games.framework.R.string.str_button_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// button OK on Click	
					}
				}).create();
		dlg.show();
	}

	private void updateViewFoorter(){
		// Spendable finger points are bought plus bonus minus consumed; for example 100 + 20 - 35
		// shows 85. Gold is shown as stored.
		int remainFinger = mPersonalAccount.getFinger_money_count() + mPersonalAccount.getBonus_finger_money() - mPersonalAccount.getComsume_finger_money();
		shop_finger_point.setText(String.valueOf(remainFinger));
		shop_gold_point.setText(String.valueOf(mPersonalAccount.getGolden_count()));
	}
	
	private void updateViewHeader(){
		if (mType == SHOP) {
			shop_label_type.setText(F2F_STORE_ITEMS);
			shop_button_type.setText(MY_BAG);
			shop_label_price.setText(PRICE);
		} else if (mType == MYBAG) {
			shop_label_type.setText(ITEMS_IN_MYBAG);
			shop_button_type.setText(F2F_STORE);
			shop_label_price.setText(UNITS);
		}
	}
	
	private void buyGood(int position){
		// Stays empty in bag mode when no store entry sells the product, and that empty id is
		// still sent to PurchaseActivity.
		String store_id = "";
		String product_id;
		if (mType == SHOP) {
			store_id = storeList.get(position).getId();
			product_id = storeList.get(position).getProduct_id();
		} else{
			product_id = propDetails.get(position).getId();
			// The loop does not break, so when several store entries carry the same product id the
			// last one wins.
			for (int i = 0; i < storeList.size(); i++) {
				if (propDetails.get(position).getId().equals(storeList.get(i).getProduct_id())) {
					store_id = storeList.get(i).getId();
				}
			}			
		}
		Intent intent = new Intent(this, PurchaseActivity.class);
		intent.putExtra("store_id", store_id);
		intent.putExtra("product_id", product_id);
		startActivity(intent);
	}

	public void onResume() {
		// Points are refreshed and the list rebuilt before super.onResume, so the bag counts shown
		// come from the tables as they are now.
		if (mTableLoad != null) {
			// Runs before updateViewFoorter reads the account, so the footer shows whatever this
			// call leaves in the tables.
			mTableLoad.updateUserPoints();
			updateViewFoorter();
			updateListView();
		}
		super.onResume();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the shop directly; all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	private void buildShopListView() {
		// The adapter gets its own copy, so later changes to storeList show only after this method
		// runs again.
		ArrayList<Store> details = new ArrayList<Store>();
		details.addAll(storeList);
		ShopAdapter adapter = new ShopAdapter(this, details);
		listView.setAdapter(adapter);
	}

	/**
	 * Draws each store entry by looking up its product for icon, name, description and prices.
	 */
	private class ShopAdapter extends BaseAdapter {
		private ArrayList<Store> details;
		private LayoutInflater inflater;
		private Context mContext;

		public ShopAdapter(Context context, ArrayList<Store> details) {
			this.details = details;
			inflater = LayoutInflater.from(context);
			mContext = context;
		}

		public int getCount() {
			return details.size();
		}

		public boolean areAllItemsEnabled() {
			return true;
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public Object getItem(int position) {
			return details.get(position);
		}

		/**
		 * The position doubles as the id that the list's click listener passes on to buyGood.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Store store = details.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(com.nordelio.games.framework.R.layout.my_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(com.nordelio.games.framework.R.id.image_icon);
				holder.name = (TextView) convertView.findViewById(android.R.id.text1);
				holder.comment = (TextView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_explanation);
				holder.text1 = (TextView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_finger_point);
				holder.image1 = (ImageView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_image_finger);
				holder.text2 = (TextView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_gold_point);
				holder.image2 = (ImageView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_image_gold);
				holder.button = (Button) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_button_buymore);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The tag is set on both paths, so a recycled view always carries its holder for the
			// next bind.
			convertView.setTag(holder);
			Product pr = null;
			// Linear search for the first product whose id matches the store entry's product id.
			for (int i = 0; i < mProductTable.getProductList().size(); i++) {
				if (store.getProduct_id().equals(
						mProductTable.getProductList().get(i).getId())) {
					pr = mProductTable.getProductList().get(i);
					break;
				}
			}
			// With no matching product the row is left untouched, so a recycled view keeps the
			// previous row's contents.
			if (pr != null) {
				Bitmap bitMap = null;
				try {
					bitMap = com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(mContext,pr.getIcon());
				} catch (Exception e) {
					Log.e("F2FError", e.getMessage());
				}
				holder.icon.setImageBitmap(bitMap);
				holder.name.setText(pr.getName());
				// The description is shortened by Utils.getOmissionString with a limit of 40.
				holder.comment.setText(Utils.getOmissionString(pr.getComment(), 40));
				boolean fingerEnable = false;
				if (pr.getFingerprice() > 0) {
					holder.text1.setText(String.valueOf(pr.getFingerprice()));
					holder.text1.setVisibility(View.VISIBLE);
					holder.image1.setVisibility(View.VISIBLE);
					fingerEnable = true;
				} else {
					holder.text1.setVisibility(View.INVISIBLE);
					holder.image1.setVisibility(View.INVISIBLE);
				}
				if (pr.getGoldprice() > 0) {
					// With both prices set, the gold text gets the "or" prefix; for finger 50 and
					// gold 3 the row reads "50" and "or 3".
					holder.text2.setText((fingerEnable ? mStrOR+" " : "")
							+pr.getGoldprice());
					holder.text2.setVisibility(View.VISIBLE);
					holder.image2.setVisibility(View.VISIBLE);
				} else {
					holder.text2.setVisibility(View.INVISIBLE);
					holder.image2.setVisibility(View.INVISIBLE);
				}
				
				// Shop rows are bought by tapping the row itself, so the per-row button is hidden.
				holder.button.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	private void buildMyBagListView() {
		// One entry is added per bag entry and matching product pair, so two bag entries for the
		// same product list it twice.
		propDetails = new ArrayList<Product>();
		for (int i = 0; i < mPersonalPannierTable.getPersonalPannierList()
				.size(); i++) {
			PersonalPannier pa = mPersonalPannierTable
					.getPersonalPannierList().get(i);
			for (int j = 0; j < mProductTable.getProductList().size(); j++) {
				Product pr = mProductTable.getProductList().get(j);
				if (pa.getProduct_id().equals(pr.getId())) {
					propDetails.add(pr);
				}
			}
		}
		MyBagAdapter adapter = new MyBagAdapter(this, propDetails);
		listView.setAdapter(adapter);
	}

	/**
	 * Draws owned products with an icon, name, description, owned count and a button that opens
	 * the purchase screen.
	 */
	private class MyBagAdapter extends BaseAdapter {
		private ArrayList<Product> details;
		private LayoutInflater inflater;
		private Context mContext;

		public MyBagAdapter(Context context, ArrayList<Product> details) {
			this.details = details;
			inflater = LayoutInflater.from(context);
			mContext = context;
		}

		public int getCount() {
			return details.size();
		}

		public boolean areAllItemsEnabled() {
			return true;
		}

		public boolean isEnabled(int position) {
			return true;
		}

		public Object getItem(int position) {
			return details.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * position is final because the button listener below captures it.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			Product product = details.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(com.nordelio.games.framework.R.layout.my_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(com.nordelio.games.framework.R.id.image_icon);
				holder.name = (TextView) convertView.findViewById(android.R.id.text1);
				holder.comment = (TextView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_explanation);
				holder.text1 = (TextView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_finger_point);
				holder.image1 = (ImageView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_image_finger);

				holder.text2 = (TextView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_gold_point);
				holder.image2 = (ImageView) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_image_gold);
				holder.button = (Button) convertView
						.findViewById(com.nordelio.games.framework.R.id.shop_item_button_buymore);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			convertView.setTag(holder);

			Bitmap bitMap = null;
			try {
				bitMap = com.nordelio.games.common.store.io.Utils.loadBitmapFromAssets(mContext,product.getIcon());
			} catch (Exception e) {
				Log.e("F2FError", e.getMessage());
			}
			holder.icon.setImageBitmap(bitMap);
			holder.name.setText(product.getName());

			// Only text1 stays visible in this mode, where it shows the owned count instead of a
			// price.
			holder.image1.setVisibility(View.INVISIBLE);
			holder.text2.setVisibility(View.INVISIBLE);
			holder.image2.setVisibility(View.INVISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			// The listener is replaced on each bind, so a recycled row's button opens the purchase
			// screen for its current position.
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyGood(position);
				}
			});
			// The first bag entry with this product supplies the count; if none matches, comment
			// and text1 keep whatever the recycled view showed.
			for (int i = 0; i < mPersonalPannierTable
					.getPersonalPannierList().size(); i++) {
				PersonalPannier pa = mPersonalPannierTable
						.getPersonalPannierList().get(i);
				if (product.getId().equals(pa.getProduct_id())) {
					holder.comment.setText(Utils.getOmissionString(product.getComment(), 40));
					// The count is put into the store_product_storage_count format string.
					holder.text1.setText(String.format(getString(com.nordelio.games.framework.R.string.store_product_storage_count), pa.getProduct_count()));
					break;
				}
			}
			return convertView;
		}
	}

	/**
	 * Holds the looked-up child views of one row, kept in the row's tag so recycled rows skip the
	 * findViewById calls.
	 */
	private static class ViewHolder {
		TextView name;
		TextView comment;
		ImageView icon;
		TextView text1;
		TextView text2;
		ImageView image1;
		ImageView image2;
		Button button;
	}

}
