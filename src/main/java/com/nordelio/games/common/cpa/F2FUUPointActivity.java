/*
 * Shows the tab of one offer wall. The button opens the wall named by mWall, and each resume adds
 * any newly granted points to the shared CPA table. A subclass picks another wall by setting
 * mWall, mRecordIndex and mButtonText in its constructor, before onCreate reads them.
 */
package com.nordelio.games.common.cpa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordelio.games.framework.R;

import standin.OfferWall;

/**
 * The tab of the UU offer wall: it opens the wall and adds what the wall has granted to the CPA points.
 */
public class F2FUUPointActivity extends Activity {
	protected String mWall = "UU";
	protected int mRecordIndex = 0;
	protected int mButtonText = R.string.str_offerwall_button_see_uuwall;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uu);
		Button button = (Button) findViewById(R.id.button_UUwall);
		button.setText(mButtonText);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OfferWall.show(F2FUUPointActivity.this, mWall);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Cumulation4CPATable table = new Cumulation4CPATable();
		try {
			table.load(getApplicationContext());
			// mRecordIndex selects this wall's row in the cumulation records, so each wall keeps
			// its own count.
			Cumulation4CPARecord record = table.mCumuationRecords.get(mRecordIndex);
			int granted = OfferWall.getPoints(mWall);
			// Only the increase is credited. With 10 stored and 15 reported, 5 is added to the
			// total and 15 is stored; a count equal to or lower than the stored one writes
			// nothing.
			if (granted > record.mPoints) {
				table.mTotalScore4CPA += granted - record.mPoints;
				record.mPoints = granted;
				table.write(getApplicationContext());
			}
			((TextView) findViewById(R.id.userpoint)).setText(String.valueOf(record.mPoints));
		} catch (Exception e) {
			Log.e("cpa wall points error!", e.toString());
		}
	}
}
