/*
 * Runs a three-page phone number change in a pager: an identity card step, a new number step and a
 * validation code step. The activity gives each fragment a listener. Each listener moves the pager
 * forward and passes along the card number and new number kept in two fields. Back presses walk
 * the pages backwards instead of leaving the screen. A finished validation shows a dialog whose
 * confirmation stores the number, marks the user logged out and restarts at the entry screen.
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
import com.sf.trtms.driver.ui.fragment.login.ModifyMobileIdentityCardFragment;
import com.sf.trtms.driver.ui.fragment.login.ModifyMobileNewNumFragment;
import com.sf.trtms.driver.ui.fragment.login.ModifyMobileValidateCodeFragment;
import com.sf.trtms.driver.ui.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class ModifyMobileActivity extends BaseActivity2 {

    @BindView(R.id.vp_content)
    FixedViewPager mVpContent;
    private ModifyMobileActivity.ModifyMobilePageAdapter pagerAdapter;
    /**
     * The three fragments are created once with the activity and reused for every pass through the
     * flow.
     */
    private final ModifyMobileIdentityCardFragment identityCardFragment = new ModifyMobileIdentityCardFragment();
    private final ModifyMobileNewNumFragment newNumFragment = new ModifyMobileNewNumFragment();
    private final ModifyMobileValidateCodeFragment validateCodeFragment = new ModifyMobileValidateCodeFragment();
    private List<Fragment> fragments;
    /**
     * Both values start empty, so a first non-empty submission of each step counts as a change.
     */
    String identityCardNumber = "";
    String newMobileNumber = "";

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
        return R.string.modify_mobile;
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
        this.fragments = new ArrayList<>(3);
        this.fragments.add(this.identityCardFragment);
        this.fragments.add(this.newNumFragment);
        this.fragments.add(this.validateCodeFragment);
        this.pagerAdapter = new ModifyMobileActivity.ModifyMobilePageAdapter(getSupportFragmentManager());
        this.mVpContent.setAdapter(this.pagerAdapter);
        // A limit equal to the page count keeps all three fragments attached while the pager moves
        // between them.
        this.mVpContent.setOffscreenPageLimit(this.fragments.size());
    }

    private void setupCallbacks() {
        this.identityCardFragment.setListener(new ModifyMobileIdentityCardFragment.OnIdentityCardSubmitListener() {
            @Override
            public void onSubmit(String cardNumber) {
                // A different card discards the number chosen for the old one, which forces the
                // next number step to start a new validation. For example, with card A and number
                // N, going back and entering card B empties newMobileNumber. Submitting N again
                // then restarts validation with B.
                if (!ModifyMobileActivity.this.identityCardNumber.equals(cardNumber)) {
                    ModifyMobileActivity.this.newMobileNumber = "";
                }
                ModifyMobileActivity.this.identityCardNumber = cardNumber;
                // The number input is emptied on every card submission, even when the stored
                // number is kept.
                ModifyMobileActivity.this.newNumFragment.clearPhoneNumber();
                ModifyMobileActivity.this.mVpContent.setCurrentItem(1);
            }
        });
        this.newNumFragment.setListener(new ModifyMobileNewNumFragment.OnNewNumberSubmitListener() {
            @Override
            public void onSubmit(String mobileNumber) {
                // Resubmitting the same number only returns to the code page without calling
                // startValidation again. A new number is stored and validation restarts with the
                // current card number.
                if (ModifyMobileActivity.this.newMobileNumber.equals(mobileNumber)) {
                    ModifyMobileActivity.this.mVpContent.setCurrentItem(2);
                } else {
                    ModifyMobileActivity.this.newMobileNumber = mobileNumber;
                    ModifyMobileActivity.this.validateCodeFragment.startValidation(ModifyMobileActivity.this.newMobileNumber, ModifyMobileActivity.this.identityCardNumber);
                    ModifyMobileActivity.this.mVpContent.setCurrentItem(2);
                }
            }
        });
        this.validateCodeFragment.setListener(new ModifyMobileValidateCodeFragment.OnValidatedListener() {
            @Override
            public void onValidated() {
                // Stops the code page's countdown before the dialog appears.
                ModifyMobileActivity.this.validateCodeFragment.stopCountdown();
                RequestFailDialog dialog = new RequestFailDialog();
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirmation stores the new number, clears the logged-in flag and opens
                        // the entry screen with RE_LOGIN set. NEW_TASK together with CLEAR_TASK
                        // removes the existing task's activities, this one included.
                        DriverPrefs.saveMobile(ModifyMobileActivity.this, ModifyMobileActivity.this.newMobileNumber);
                        Intent intent = new Intent(ModifyMobileActivity.this, AppEntryActivity.class);
                        DriverPrefs.setLoggedIn(ModifyMobileActivity.this, false);
                        intent.putExtra("RE_LOGIN", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ModifyMobileActivity.this.startActivity(intent);
                    }
                });
                dialog.showMessage(ModifyMobileActivity.this.getSupportFragmentManager(), ModifyMobileActivity.this.getString(R.string.modify_success_relogin));
            }
        });
    }

    private void goBack() {
        // Page 0 leaves the screen, stopping the countdown first because the validation fragment
        // stays attached offscreen. Pages 1 and 2 step back one page without resetting the stored
        // values.
        switch(this.mVpContent.getCurrentItem()) {
            case 0:
                this.validateCodeFragment.stopCountdown();
                this.finish();
                break;
            case 1:
                this.mVpContent.setCurrentItem(0);
                break;
            case 2:
                this.mVpContent.setCurrentItem(1);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back event of a press is handled here and consumed. Key repeats and all
        // other keys go to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Serves the fragments list by index with no tab titles. It depends on initViews filling the
     * list, in page order, before the adapter is attached.
     */
    public class ModifyMobilePageAdapter extends FragmentPagerAdapterBase {
        public ModifyMobilePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected String getTabTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment)ModifyMobileActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return ModifyMobileActivity.this.fragments.size();
        }
    }
}
