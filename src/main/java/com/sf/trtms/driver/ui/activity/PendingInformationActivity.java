/*
 * Supplies the audi_pending drawable as the background that ImageBaseActivity shows.
 */
package com.sf.trtms.driver.ui.activity;

import com.sf.trtms.driver.R;

public class PendingInformationActivity extends ImageBaseActivity{
    @Override
    protected int getBackgroundResId() {
        return R.drawable.audi_pending;
    }
}
