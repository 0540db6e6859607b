/*
 * Certificate screen that restores the application-wide user role from the stored login role when
 * it is created, and whose re-upload view opens MyInformationActivity.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.util.common.DriverPrefs;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.base.TransitApplication;
import com.sf.trtms.driver.model.UserRole;

public class FailedInformationActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the role on the application instance from the code saved at login, before the click
        // handler is wired.
        TransitApplication.getInstance().setUserRole(UserRole.fromCode(DriverPrefs.getLoginUserRole(this)));
        findViewById(R.id.re_upload_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, so no result comes back to this screen.
                Intent intent = new Intent(getApplicationContext(), MyInformationActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_certificate;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_failed_information;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
