/*
 * Walks the user through resetting the login password on four pages of one ViewPager: identity
 * card number, phone number, verification code and new password. Each fragment reports its input
 * through a callback, which stores the value in this activity, moves the pager to the next index
 * and sets the matching title. The password page receives all three earlier values through
 * setParams. Back, from the button or the hardware key, goes one page back and finishes the
 * activity from the first page. A resize listener scrolls the background when the layout size
 * changes and is cleared in onDestroy.
 */
package com.sf.trtms.driver.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.ui.adapter.pager.FragmentPagerAdapterBase;
import com.sf.trtms.driver.R;
import com.sf.util.ScreenUtils;
import com.sf.trtms.driver.ui.dialog.ResultDialog;
import com.sf.trtms.driver.ui.fragment.login.IdentityCardFragment;
import com.sf.trtms.driver.ui.fragment.login.InputPasswordFragment;
import com.sf.trtms.driver.ui.fragment.login.MobileNumberFragment;
import com.sf.trtms.driver.ui.fragment.login.ValidateCodeFragment;
import com.sf.trtms.driver.ui.widget.FixedViewPager;
import com.sf.trtms.driver.ui.widget.ResizeLayout;

import java.util.ArrayList;
import java.util.List;

public class LoginForgetPwdActivity extends BaseActivity {
    @BindView(R.id.vp_content) FixedViewPager mVpContent;
    @BindView(R.id.verification_back_button) ImageView backButton;
    @BindView(R.id.verification_title_text) TextView verificationTitleText;
    @BindView(R.id.bg_login) ScrollView bgLogin;
    @BindView(R.id.navigation_bar_layout) View navigationBarLayout;
    @BindView(R.id.ll_resize) ResizeLayout llResize;

    /**
     * The fragments are created once with the activity and kept in fields so the callbacks can
     * reach them directly; their order in fragments fixes the page indices 0 to 3 used by
     * setCurrentItem.
     */
    private final IdentityCardFragment identityCardFragment = new IdentityCardFragment();
    private final MobileNumberFragment mobileNumberFragment = new MobileNumberFragment();
    private final ValidateCodeFragment validateCodeFragment = new ValidateCodeFragment();
    private final InputPasswordFragment inputPasswordFragment = new InputPasswordFragment();
    private List<Fragment> fragments;
    private PageAdapter pagerAdapter;

    /**
     * Values collected from earlier pages. They start empty so the equals check in onMobileReady
     * works before any phone number has been entered.
     */
    String identityCardNumber = "";
    String phoneNumber = "";
    String verificationCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.ui_activity_verification_page);

        setupViewPager();
        setupCallbacks();
    }

    private void setupViewPager() {
        // The first page asks for the identity card, so its title is set before any callback runs.
        verificationTitleText.setText(R.string.input_identification_card_number);
        fragments = new ArrayList<>(4);
        fragments.add(identityCardFragment);
        fragments.add(mobileNumberFragment);
        fragments.add(validateCodeFragment);
        fragments.add(inputPasswordFragment);

        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four fragments alive, so input on an earlier
        // page survives stepping back and forth.
        mVpContent.setOffscreenPageLimit(fragments.size());
    }

    private void setupCallbacks() {
        identityCardFragment.setCallback(new IdentityCardFragment.IdentityCardCallback() {
            @Override
            public void onIdentityCardReady(String number) {
                identityCardNumber = number;
                mVpContent.setCurrentItem(1);
                verificationTitleText.setText(R.string.input_phone_number);
            }
        });

        mobileNumberFragment.setCallback(new MobileNumberFragment.MobileNumberCallback() {
            @Override
            public void onMobileReady(boolean activated, String phone) {
                // If the same phone number is submitted again, the flow just returns to the code
                // page without calling startVerification; a new number is stored and verification
                // is started for it.
                if (phoneNumber.equals(phone)) {
                    mVpContent.setCurrentItem(2);
                    verificationTitleText.setText(R.string.input_verification_code);
                } else {
                    phoneNumber = phone;
                    validateCodeFragment.startVerification(phoneNumber);
                    verificationTitleText.setText(R.string.input_verification_code);
                    mVpContent.setCurrentItem(2);
                }
            }
        });

        // Input verification code
        validateCodeFragment.setCodeListener(new ValidateCodeFragment.CodeInputListener() {
            @Override
            public void onCodeReady(String code) {
                verificationCode = code;
                // The password page is cleared before it is shown, then given the card number,
                // phone number and code it needs for its own request.
                inputPasswordFragment.clearInput();
                verificationTitleText.setText(R.string.set_login_password);
                mVpContent.setCurrentItem(3);

                inputPasswordFragment.setParams(identityCardNumber, phoneNumber, verificationCode);
            }
        });

        // Input new password
        inputPasswordFragment.setCallback(new InputPasswordFragment.InputPasswordCallback() {
            @Override
            public void onPasswordReady(String password) {
                // Stops the code page's countdown once the password is set. The dialog only shows
                // the success message; this callback does not finish the activity.
                validateCodeFragment.stopCountdown();
                ResultDialog dialog =new ResultDialog();
                dialog.showMessage(getSupportFragmentManager(), getString(R.string.set_success));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousStep();
            }
        });

        llResize.setOnResizeListener(new ResizeLayout.ResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                // On each size change, scrolls to status bar height plus screen height; ScrollView
                // limits that offset to its scroll range.
                bgLogin.smoothScrollTo(0, ScreenUtils.getStatusBarHeightPx(LoginForgetPwdActivity.this) + ScreenUtils.getScreenHeightPx(LoginForgetPwdActivity.this));
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        // Turns off BaseActivity's title bar; this layout has its own back button and title text.
        return false;
    }

    /**
     * Page 0 stops the code countdown and finishes; pages 1 to 3 go back one page and restore that
     * page's title. For example, back on the code page (2) shows the phone page (1).
     */
    private void goToPreviousStep() {
        switch (mVpContent.getCurrentItem()) {
            case 0:
                validateCodeFragment.stopCountdown();
                finish();
                break;
            case 1:
                mVpContent.setCurrentItem(0);
                verificationTitleText.setText(R.string.input_identification_card_number);
                break;
            case 2:
                mVpContent.setCurrentItem(1);
                verificationTitleText.setText(R.string.input_phone_number);
                break;
            case 3:
                mVpContent.setCurrentItem(2);
                verificationTitleText.setText(R.string.input_verification_code);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and held-down repeats go to super. Returning true
        // prevents the default finish, so back moves one page instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goToPreviousStep();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (llResize != null) {
            // Removes the resize listener, whose anonymous class refers to this activity.
            llResize.clearResizeListener();
        }
    }

    /**
     * Serves the fixed fragments list in order; getTabTitle returns null for every page.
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
