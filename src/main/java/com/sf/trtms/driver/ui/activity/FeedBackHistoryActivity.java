/*
 * Screen that only supplies the feedback history title, the layout and the navigation bar id to
 * BaseActivity2; onCreate adds nothing beyond the base setup.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;

public class FeedBackHistoryActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleResId() {
        return R.string.feedback_history;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_feedback_history;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
