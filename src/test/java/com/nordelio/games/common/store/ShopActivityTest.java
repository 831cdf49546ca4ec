/*
 * Tests the shop activity the game opens from its main menu: the listed goods and purses,
 * purchases against the account file, the refusals for expired, sold-out and full goods, and the
 * offer-wall button online and offline. Robolectric only records the activities the game starts.
 * So the helpers build the shop and purchase activities themselves from the recorded intents, then
 * read the alert that a purchase leaves.
 */
package com.nordelio.games.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.common.store.activity.PurchaseActivity;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.framework.R;
import com.nordelio.games.host.Device;
import com.nordelio.games.host.GameTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopActivityTest extends GameTestCase {
	/**
	 * Controller of the shop built by openShop, kept so the activity stays reachable for the test.
	 */
	private ActivityController<ShopActivity> shop;

	private ShopActivity openShop() {
		startAt(Status.MAINMENU);
		tapOn(sprite("CommonResource/buttons/shop.png"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
		shop = Robolectric.buildActivity(ShopActivity.class, intent).setup();
		return shop.get();
	}

	private static View row(ShopActivity pShop, int pIndex) {
		ListView list = pShop.getListView();
		// Builds a row's view straight from the adapter with no view to reuse, so it shows the
		// data as it is at the time of the call.
		return list.getAdapter().getView(pIndex, null, list);
	}

	private static String text(View pView, int pId) {
		return ((TextView) pView.findViewById(pId)).getText().toString();
	}

	private String buy(ShopActivity pShop, int pRow, int pButton) {
		// Clicks the row as a user would, builds the purchase activity it starts, presses the
		// chosen pay button and returns the message of the latest alert.
		pShop.getListView().performItemClick(null, pRow, pRow);
		Intent intent = shadowOf(pShop).getNextStartedActivity();
		PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
		purchase.findViewById(pButton).performClick();
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void theShopListsTheShippedGoodsWithTheirPricesAndTheEmptyPurse() {
		ShopActivity shop = openShop();
		assertEquals(4, shop.getListView().getAdapter().getCount());
		View life = row(shop, 0);
		assertEquals("Extra life", text(life, android.R.id.text1));
		assertEquals("Start the next run with a second chance ...", text(life, R.id.shop_item_explanation));
		assertEquals("10", text(life, R.id.shop_item_finger_point));
		// The first good has only a finger price; the third also shows a gold price.
		assertEquals(View.INVISIBLE, life.findViewById(R.id.shop_item_gold_point).getVisibility());
		assertEquals("or 200", text(row(shop, 2), R.id.shop_item_gold_point));
		assertEquals("0", text(shop.getWindow().getDecorView(), R.id.shop_finger_point));
		assertEquals("0", text(shop.getWindow().getDecorView(), R.id.shop_gold_point));
	}

	@Test
	public void aPurchaseIsRefusedWithoutPointsAndWithThemTakesThemAndFillsTheBag() throws Exception {
		ShopActivity shop = openShop();
		assertEquals("Not enough finger points.", buy(shop, 0, R.id.purchase_button_getitem_finger));
		// In this account row the shown finger points come to 100 + 20 = 120, and the gold shown
		// later starts from 500.
		Utils.writeFile(TablePath.T_PER_ACC_PATH, new String[] { "me;100;20;0;500" });
		// onResume is called directly so the shop reads the rewritten file again.
		shop.onResume();
		assertEquals("120", text(shop.getWindow().getDecorView(), R.id.shop_finger_point));
		assertEquals("Bought! It is in your bag.", buy(shop, 0, R.id.purchase_button_getitem_finger));
		assertEquals("Bought! It is in your bag.", buy(shop, 2, R.id.purchase_button_getitem_gold));
		shop.onResume();
		// After a life bought for 10 finger points and a gold purchase of 200, the purses read 120
		// - 10 = 110 and 500 - 200 = 300. The file's fourth field records the 10 spent.
		assertEquals("110", text(shop.getWindow().getDecorView(), R.id.shop_finger_point));
		assertEquals("300", text(shop.getWindow().getDecorView(), R.id.shop_gold_point));
		// The type button switches the list to the bag, which holds the two goods bought.
		shop.findViewById(R.id.shop_button_type).performClick();
		assertEquals("My bag", text(shop.getWindow().getDecorView(), R.id.shop_label_type));
		assertEquals(2, shop.getListView().getAdapter().getCount());
		assertEquals("3 held", text(row(shop, 1), R.id.shop_item_finger_point));
		assertEquals(View.VISIBLE, row(shop, 1).findViewById(R.id.shop_item_button_buymore).getVisibility());
		assertEquals("me;100;20;10;300", Utils.readFile(TablePath.T_PER_ACC_PATH)[0]);
	}

	@Test
	public void purchasesOfExpiredSoldOutOrFullGoodsAreRefused() throws Exception {
		// The personal folder must exist before its files can be written.
		Utils.createDir(TablePath.PERSONAL_PATH);
		Utils.writeFile(TablePath.T_PER_ACC_PATH, new String[] { "me;100;0;0;5000" });
		// 5 of good 0002 are already held, so the second row is refused as full.
		Utils.writeFile(TablePath.T_PER_PAN_PATH, new String[] { "0002;5" });
		ShopActivity shop = openShop();
		assertEquals("This offer has expired.", buy(shop, 3, R.id.purchase_button_getitem_gold));
		assertEquals("You already hold as many as you may.", buy(shop, 1, R.id.purchase_button_getitem_gold));
		// The third store row has 0 where the others have -1, and its product is then refused as
		// sold out.
		Utils.writeFile(TablePath.T_STORE_PATH, new String[] { "1;0001;-1;0", "2;0002;-1;0", "3;0003;0;0", "4;0004;-1;1293840000000" });
		shop.onResume();
		assertEquals("This product is sold out.", buy(shop, 2, R.id.purchase_button_getitem_gold));
	}

	@Test
	public void getMoreOpensTheOfferWallOnlineAndTellsOfflineAndBackCloses() {
		ShopActivity shop = openShop();
		shop.findViewById(R.id.shop_button_getmore).performClick();
		assertEquals("SuperRewards offer wall: no offers", ShadowToast.getTextOfLatestToast());
		// With no active network, the same button shows an alert instead of opening the wall.
		shadowOf((ConnectivityManager) shop.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shop.findViewById(R.id.shop_button_getmore).performClick();
		assertEquals("The network is not available.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shop.isFinishing());
	}
}
