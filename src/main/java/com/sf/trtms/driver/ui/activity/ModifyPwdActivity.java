/*
 * Runs a two-page password change in a pager. The first page checks the old password and collects
 * the new one, and the second page sets it. The first fragment's listener stores both passwords in
 * fields and hands them to the second fragment. The second fragment's listener shows a dialog
 * whose confirmation saves the password and sends the user back to the entry screen logged out.
 * Back presses step from the second page to the first and leave from the first.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.sf.library.util.common.DriverPrefs;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.adapter.pager.FragmentPagerAdapterBase;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DialogCallback;
import com.sf.trtms.driver.ui.activity.introduce.AppEntryActivity;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;
import com.sf.trtms.driver.ui.fragment.login.ModifyPwdOldPasswordFragment;
import com.sf.trtms.driver.ui.fragment.login.ModifyPwdSetPasswordFragment;
import com.sf.trtms.driver.ui.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class ModifyPwdActivity extends BaseActivity2 {

    @BindView(R.id.vp_content)
    FixedViewPager mVpContent;
    private ModifyPwdActivity.ModifyPwdPageAdapter pagerAdapter;
    private final ModifyPwdOldPasswordFragment oldPasswordFragment = new ModifyPwdOldPasswordFragment();
    private final ModifyPwdSetPasswordFragment setPasswordFragment = new ModifyPwdSetPasswordFragment();
    private List<Fragment> fragments;
    String oldPassword;
    String newPassword;

    /**
     * Both passwords start empty, so neither field is null before the first page reports.
     */
    public ModifyPwdActivity() {
        this.oldPassword = "";
        this.newPassword = "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_modify_mobile_pwd;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    @Override
    protected int getTitleResId() {
        return R.string.modify_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        this.setupCallbacks();
    }

    @Override
    public boolean isSlidingEnabled() {
        return false;
    }

    private void initViews() {
        this.fragments = new ArrayList<>(2);
        this.fragments.add(this.oldPasswordFragment);
        this.fragments.add(this.setPasswordFragment);
        this.pagerAdapter = new ModifyPwdActivity.ModifyPwdPageAdapter(this.getSupportFragmentManager());
        this.mVpContent.setAdapter(this.pagerAdapter);
        // The limit equals the page count, so both fragments stay attached when the pager moves
        // between them.
        this.mVpContent.setOffscreenPageLimit(this.fragments.size());
    }

    private void setupCallbacks() {
        this.oldPasswordFragment.setListener(new ModifyPwdOldPasswordFragment.OnVerifiedListener() {
            @Override
            public void onVerified(String oldPassword, String newPassword) {
                ModifyPwdActivity.this.oldPassword = oldPassword;
                ModifyPwdActivity.this.newPassword = newPassword;
                // Input on the second page is cleared each time the first page verifies, so
                // entries from an earlier pass do not carry over. After the page switch, the
                // stored pair is handed to that fragment.
                ModifyPwdActivity.this.setPasswordFragment.clearInput();
                ModifyPwdActivity.this.mVpContent.setCurrentItem(1);
                ModifyPwdActivity.this.setPasswordFragment.setCredentials(ModifyPwdActivity.this.oldPassword, ModifyPwdActivity.this.newPassword);
            }
        });
        this.setPasswordFragment.setListener(new ModifyPwdSetPasswordFragment.OnPasswordSetListener() {
            @Override
            public void onPasswordSet(final String password) {
                RequestFailDialog dialog = new RequestFailDialog();
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // The password is saved only when the dialog is confirmed, not when it is
                        // shown. The value saved is the one reported by the second page.
                        DriverPrefs.savePassword(ModifyPwdActivity.this, password);
                        ModifyPwdActivity.this.restartAfterRelogin();
                    }
                });
                dialog.showMessage(ModifyPwdActivity.this.getSupportFragmentManager(), ModifyPwdActivity.this.getString(R.string.modify_success_relogin));
            }
        });
    }

    /**
     * Clears stored login data and the logged-in flag, finishes this activity, and starts the
     * entry screen with RE_LOGIN set. The NEW_TASK and CLEAR_TASK flags also remove the task's
     * other activities.
     */
    private void restartAfterRelogin() {
        DriverPrefs.clearLoginInfo(this);
        this.finish();
        Intent intent = new Intent(this, AppEntryActivity.class);
        DriverPrefs.setLoggedIn(this, false);
        intent.putExtra("RE_LOGIN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    private void goBack() {
        // With two pages only indices 0 and 1 occur. Page 1 goes back without clearing the stored
        // passwords.
        switch(this.mVpContent.getCurrentItem()) {
            case 0:
                this.finish();
                break;
            case 1:
                this.mVpContent.setCurrentItem(0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back event of a press is handled and consumed here. Repeats and all other
        // keys go to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Serves the fragments list by index with no tab titles. initViews must fill the list before
     * the adapter is attached.
     */
    public class ModifyPwdPageAdapter extends FragmentPagerAdapterBase {
        public ModifyPwdPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected String getTabTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment)ModifyPwdActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return ModifyPwdActivity.this.fragments.size();
        }
    }
}
