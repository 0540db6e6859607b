/*
 * Only supplies the audi_success drawable as the icon resource for ImageBaseActivity.
 */
package com.sf.trtms.driver.ui.activity;

import com.sf.trtms.driver.R;

public class SuccessInformationActivity extends ImageBaseActivity{
    @Override
    protected int getIconResId() {
        return R.drawable.audi_success;
    }
}
