/*
 * Shows a transparent layout that stays open only while the display is off. Each time it resumes
 * it asks the power service and finishes once the screen is on.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;

import com.sf.library.util.log.Logger;
import com.sf.trtms.driver.R;

public class TransparentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent);
		Logger.debug("TransparentActivity", "onCreate: ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A missing PowerManager counts as screen off, so the activity stays open.
		boolean isScreenOn = pm != null && pm.isScreenOn();
		if (isScreenOn) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("TransparentActivity", "onDestroy: ");
	}
}
