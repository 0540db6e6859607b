/*
 * Runs both registration and activation of a login by phone number on one ViewPager of five pages.
 * After the phone page reports whether the number is activated and the code page reports a code,
 * the flow branches. Activated numbers go to page 4 to set a password. Other numbers go to page 2
 * for a password and then to page 3 for the identity card, which registers. Either ending stops
 * the code countdown and shows a dialog whose confirm returns the phone number and password to the
 * caller with RESULT_OK. Back steps follow the branch that was taken.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.ui.adapter.pager.FragmentPagerAdapterBase;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DialogCallback;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;
import com.sf.trtms.driver.ui.fragment.login.ActivateInputPasswordFragment;
import com.sf.trtms.driver.ui.fragment.login.InputPasswordFragment;
import com.sf.trtms.driver.ui.fragment.login.MobileNumberFragment;
import com.sf.trtms.driver.ui.fragment.login.RegisterIdentityCardFragment;
import com.sf.trtms.driver.ui.fragment.login.ValidateCodeFragment;
import com.sf.trtms.driver.ui.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivateActivity extends BaseActivity {
    @BindView(R.id.vp_content) FixedViewPager mVpContent;
    @BindView(R.id.verification_back_button) ImageView backButton;
    @BindView(R.id.verification_title_text) TextView titleText;

    /**
     * Page indices follow the insertion order in setupViewPager: 0 phone, 1 code, 2 password, 3
     * identity card, 4 activation password.
     */
    private final MobileNumberFragment mobileNumberFragment = new MobileNumberFragment();
    private final ValidateCodeFragment validateCodeFragment = new ValidateCodeFragment();
    private final InputPasswordFragment inputPasswordFragment = new InputPasswordFragment();
    private final RegisterIdentityCardFragment registerIdentityCardFragment = new RegisterIdentityCardFragment();
    private final ActivateInputPasswordFragment activateInputPasswordFragment = new ActivateInputPasswordFragment();
    private List<Fragment> fragments;
    private PageAdapter pagerAdapter;

    /**
     * Shared between the callbacks. phoneNumber starts empty, so the first non-empty phone
     * reported always starts verification.
     */
    String phoneNumber = "";
    String verificationCode = "";
    String password = "";
    /**
     * Set by the phone page and read when the code arrives to choose the branch.
     */
    boolean activated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.ui_activity_verification_page);

        setupViewPager();
        setupCallbacks();
    }

    private void setupViewPager() {
        // Status checking is enabled only in this flow; LoginForgetPwdActivity uses the same
        // fragment type without it.
        mobileNumberFragment.enableStatusCheck();

        fragments = new ArrayList<>(5);
        fragments.add(mobileNumberFragment);
        fragments.add(validateCodeFragment);
        fragments.add(inputPasswordFragment);
        fragments.add(registerIdentityCardFragment);
        fragments.add(activateInputPasswordFragment);

        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(pagerAdapter);
        // All five pages are kept alive, so inputs survive back steps.
        mVpContent.setOffscreenPageLimit(fragments.size());
    }

    private void setupCallbacks() {
        // Input phone number and check status
        mobileNumberFragment.setCallback(new MobileNumberFragment.MobileNumberCallback() {
            @Override
            public void onMobileReady(boolean isActivated, String phone) {
                // Recorded even when the phone number is unchanged, so the latest status decides
                // the branch.
                activated = isActivated;
                // Same number: return to the code page without starting verification again.
                if (phoneNumber.equals(phone)) {
                    mVpContent.setCurrentItem(1);
                    titleText.setText(R.string.input_verification_code);
                } else {
                    phoneNumber = phone;
                    validateCodeFragment.startVerification(phoneNumber);
                    titleText.setText(R.string.input_verification_code);
                    mVpContent.setCurrentItem(1);
                }
            }
        });

        // Input code
        validateCodeFragment.setCodeListener(new ValidateCodeFragment.CodeInputListener() {
            @Override
            public void onCodeReady(String code) {
                verificationCode = code;
                titleText.setText(R.string.set_login_password);

                // For example, activated=true shows page 4, with phone number and code already
                // passed in; false shows page 2, whose password the identity card page uses later.
                if (activated) {
                    activateInputPasswordFragment.clearInput();
                    activateInputPasswordFragment.setParams(phoneNumber, verificationCode);
                    mVpContent.setCurrentItem(4);
                } else {
                    inputPasswordFragment.clearInput();
                    mVpContent.setCurrentItem(2);
                }
            }
        });

        // Register
        inputPasswordFragment.setCallback(new InputPasswordFragment.InputPasswordCallback() {
            @Override
            public void onPasswordReady(String pwd) {
                password = pwd;
                registerIdentityCardFragment.clearInput();
                titleText.setText(R.string.input_identification_card_number);

                // The identity card page gets all three values for its register request and calls
                // onRegistered when it is done.
                registerIdentityCardFragment.setRegisterInfo(phoneNumber, password, verificationCode);
                mVpContent.setCurrentItem(3);
            }
        });
        registerIdentityCardFragment.setListener(new RegisterIdentityCardFragment.OnRegisteredListener() {
            @Override
            public void onRegistered() {
                validateCodeFragment.stopCountdown();
                showResultDialog(getString(R.string.register_success));
            }
        });

        // Activate
        activateInputPasswordFragment.setCallback(new ActivateInputPasswordFragment.ActivatePasswordCallback() {
            @Override
            public void onPasswordReady(String pwd) {
                // Stops the code page's countdown and keeps the password so returnResult can send
                // it to the caller.
                validateCodeFragment.stopCountdown();
                password = pwd;
                showResultDialog(getString(R.string.activate_success));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousStep();
            }
        });
    }

    /**
     * The success message is shown in a RequestFailDialog as well; only its confirm returns the
     * result and closes the activity.
     */
    private void showResultDialog(String result) {
        RequestFailDialog dialog =new RequestFailDialog();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm() {
                returnResult();
            }
        });
        dialog.showMessage(getSupportFragmentManager(), result);
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The caller receives the phone number as "username" together with the chosen "password".
        intent.putExtra("username", phoneNumber);
        intent.putExtra("password", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Back mirrors the forward path: page 4 was reached straight from page 1, so it returns to 1,
     * not 3. Page 3 goes to 2, page 2 to 1 and page 1 to 0, while page 0 stops the countdown and
     * finishes without setting a result.
     */
    private void goToPreviousStep() {
        switch (mVpContent.getCurrentItem()) {
            case 0:
                validateCodeFragment.stopCountdown();
                finish();
                break;
            case 1:
                mVpContent.setCurrentItem(0);
                titleText.setText(R.string.input_phone_number);
                break;
            case 2:
                mVpContent.setCurrentItem(1);
                titleText.setText(R.string.input_verification_code);
                break;
            case 3:
                mVpContent.setCurrentItem(2);
                titleText.setText(R.string.set_login_password);
                break;
            case 4:
                mVpContent.setCurrentItem(1);
                titleText.setText(R.string.input_verification_code);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key like the back button; repeat events go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goToPreviousStep();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the fixed fragments list in order, with a null tab title for every page.
     */
    public class PageAdapter extends FragmentPagerAdapterBase {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        protected String getTabTitle(int i) {
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
