/*
 * Hosts the offer-wall tabs and shows the player's coins plus the CPA points earned, refreshing
 * from the CPA table while open. A background thread sends a message every five seconds to a
 * handler created with the activity. The handler reloads the table and redraws the label only when
 * the total has changed. On finish the points are added into Const.GAME_GOLD_4_CPA, and the table
 * total is set to zero and written back, so the same points are not added again on the next visit.
 */
package com.nordelio.games.common.cpa;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TabHost;
import android.widget.TextView;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.res.Const;

public class F2FCpaActivity extends TabActivity{
	private TabHost tabHost;
	private Cumulation4CPATable mCPATable = new Cumulation4CPATable();
	private TextView mTextView4F2FPoint = null;
	public int f2f_point = 0;
	
	/**
	 * Last CPA total seen in the table; starting at 0 means the first load that finds points
	 * updates the label.
	 */
	private int lastTotalPoint = 0;
	/**
	 * Coin balance copied in onCreate; points are added to it only in finish.
	 */
	private int gameGold = 0;
	
	private Handler mUpdateF2FPointHandler = new Handler(){
		public void handleMessage(Message msg){
			updateF2FPoint();
		}
	};
	
	private long lastUpdateTime = 0; 
	private volatile boolean isRun = true;
	Thread mThread = new Thread(new Runnable(){

		@Override
		public void run() {
			// poll the shared table every 5 seconds while the activity is alive
			while(isRun){
				// lastUpdateTime starts at 0, so the first poll fires as soon as the thread
				// starts; the 100 ms sleep limits how late the stop flag is seen.
				if(System.currentTimeMillis() - lastUpdateTime >= 5000){
					mUpdateF2FPointHandler.sendEmptyMessage(0);
					
					lastUpdateTime = System.currentTimeMillis(); 
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt ends polling for good.
					return;
				}
			}
		}
		
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(com.nordelio.games.framework.R.layout.cpa_frame);
		mTextView4F2FPoint = (TextView)findViewById(com.nordelio.games.framework.R.id.cpa_totalpoint);
		
		// Tab host for dynamic tab views
		tabHost = getTabHost();
		// Initialize and setup
		tabHost.setup();
		
		// Get SIM country
		String country = Utils.getSimCountry(F2FCpaActivity.this);
		
		// Get language
		CommonConst.ENUM_LANGUAGE_TYPE languageType = CommonConst.getLanguageType(country);
		Log.i("checkLanguage:", languageType.toString());
		
		// chinese build-in cpa wall
		if(Const.enableUU && (languageType== CommonConst.ENUM_LANGUAGE_TYPE.CN)){
			// dynamic tab creation
			tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("", getResources()
					.getDrawable(com.nordelio.games.framework.R.drawable.uuad)).
					setContent(new Intent(this, F2FUUPointActivity.class)));
			
		}
		
		if(Const.enableTapjoy){
			// general build-in cpa wall
			tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("", getResources()
					.getDrawable(com.nordelio.games.framework.R.drawable.tapjoy)).
					setContent(new Intent(this, F2FTapjoyPointActivity.class)));
		}
		
		// Read before updateTextScore so the first label shows the stored balance with no new
		// points.
		gameGold = Const.GAME_GOLD_4_CPA;
		updateTextScore();
		
		// Started last because the handler writes to mTextView4F2FPoint, which must already be
		// found.
		mThread.start();
		
	}
	
	private void updateF2FPoint(){
		try{
			mCPATable.load(getApplicationContext());
		}
		catch(Exception exp){
			Log.e("cpa host load table error!", exp.toString());
		}
		
		// Redraws only on change, so an unchanged total costs just the load.
		if(lastTotalPoint != mCPATable.mTotalScore4CPA){
			lastTotalPoint = mCPATable.mTotalScore4CPA;
			updateTextScore();
		}
	}
	
	private void updateTextScore(){
		String str_f2fpoint = getResources().getString(com.nordelio.games.framework.R.string.str_offerwall_hint_see_f2fpoint);
		int total = gameGold + lastTotalPoint;
		// Caps the shown sum, e.g. 9999990 coins plus 20 points gives 10000010, shown as 9999999.
		if(total > 9999999) total = 9999999; 
		mTextView4F2FPoint.setText(String.format(str_f2fpoint, total));
		Log.i("CPAPoint", "Current point:" + total);
	}
	
	@Override
	protected void onDestroy(){
		// The polling also stops when the activity goes without finish(), as the system may do.
		isRun = false;
		super.onDestroy();
	}
	
	@Override
	public void finish(){
		isRun = false;
		Const.checkBackFromCapInterface = true;
		// Same sum and cap as the label, kept in Const once the activity ends.
		Const.GAME_GOLD_4_CPA = gameGold + lastTotalPoint;
		if(Const.GAME_GOLD_4_CPA > 9999999) Const.GAME_GOLD_4_CPA = 9999999;
		// clear
		mCPATable.mTotalScore4CPA = 0;
		try{
			mCPATable.write(getApplicationContext());
		}
		catch(Exception exp){
			Log.e("cpa host load table error!", exp.toString());
		}
		
		super.finish();
	}
}
