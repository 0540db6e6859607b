/*
 * Runs the step of a password change that checks the user's current password. The stored user name
 * is shown with any leading 852 or 853 removed, and the next button turns on once at least 10
 * characters are typed. On click, a lock check runs first, then the digest of the typed text is
 * compared with the stored digest. A match resets the error count and passes the name and plain
 * password to the listener. A miss raises the count, and the third miss stores a lock time that
 * blocks attempts for about five minutes; both values are kept in DriverPrefs.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;

import java.util.Date;

/**
 * 描述: 输入旧密码
 */
public class ModifyPwdOldPasswordFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_change_pwd_input_old_pwd;
    }

    public interface OnVerifiedListener {
        void onVerified(String username, String oldPassword);
    }

    @BindView(R.id.pwd_edit_text)
    EditText pwdEditText;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.cb_plaintext_toggle)
    CheckBox cbPlainToggle;
    @BindView(R.id.username_edit_text)
    TextView usernameEditText;

    /**
     * Must be set through setListener before a correct password is submitted, since the click
     * handler calls it directly.
     */
    private OnVerifiedListener listener;
    private String username;

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);
        initUsername();
        setListeners();
    }


    /**
     * 获取用户名
     */
    private void initUsername() {
        username = DriverPrefs.getUserName(getContext());
        usernameEditText.setText(stripCountryCode(username));
        setNextEnabled(false);
    }

    private Date getLockTime() {
        long temp = DriverPrefs.getLockTime(getContext());
        return new Date(temp);
    }

    private int getErrorCount() {
        return DriverPrefs.getPwdErrorCount(getContext());
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before comparing so no guess is evaluated during a lock; the check also
                // clears a count of 3 once the lock has run out.
                if (!checkNotLocked()) {
                    return;
                }

                if (isPasswordCorrect()) {
                    saveErrorCount(0);
                    listener.onVerified(username, getPassword());
                } else {
                    // The count is read back after saving, so going from 1 to 2 failures shows 3 -
                    // 2 = 1 try left.
                    saveErrorCount(getErrorCount() + 1);
                    if (getErrorCount() < 3) {
                        ToastUtil.show(String.format(getString(R.string.pwd_error_pls_input_in_count),
                                3 - getErrorCount()));
                    } else {
                        // Third failure: the lock time is stored and checkNotLocked is called at
                        // once, which sees 0 seconds elapsed and shows the wait message.
                        DriverPrefs.setLockTime(getContext(), TimeUtil.currentTimeMillis());

                        checkNotLocked();
                    }
                }
            }
        });
        cbPlainToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pwdEditText.setInputType(isChecked ? InputType
                        .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_PASSWORD);
                // Puts the cursor back at the end of the text after the input type changes.
                pwdEditText.setSelection(pwdEditText.getText().toString().length());
            }
        });
        pwdEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than 10 characters keeps next disabled.
                if (getPassword().length() < 10) {
                    setNextEnabled(false);
                } else {
                    setNextEnabled(true);
                }
            }
        });
    }

    private void saveErrorCount(int count) {
        DriverPrefs.setPwdErrorCount(getContext(), count);
    }


    public void setListener(OnVerifiedListener listener) {
        this.listener = listener;
    }

    private String getPassword() {
        return pwdEditText.getText().toString();
    }

    /**
     * Both sides are digests, so the typed text is compared in the same digested form as the
     * stored value.
     */
    private boolean isPasswordCorrect() {
        return DriverPrefs.getPassword(getContext())
                .equals(DriverPrefs.digestPassword(getContext(), getPassword()));
    }


    private void setNextEnabled(boolean enable) {
        nextButton.setEnabled(enable);
        // A disabled button is drawn at half opacity.
        nextButton.setAlpha(enable ? 1.0f : 0.5f);
    }


    private boolean checkNotLocked() {
        int second = TimeUtil.secondsBetween(getLockTime(), TimeUtil.getCurrentDate());
        // Locked only while 0 to 300 seconds have passed, inclusive; a negative gap, meaning a
        // lock time ahead of now, counts as unlocked.
        if (second <= 300 && second >= 0) {
            // Remaining minutes round up, e.g. 61 seconds gives 239 / 60 + 1 = 4; at 0 seconds
            // this gives 6, which the cap lowers to 5.
            int residueMinuteTime = (300 - second) / 60 + 1;
            ToastUtil.show(String.format(getString(R.string.pwd_error_pls_input_later),
                    residueMinuteTime < 6 ? residueMinuteTime : 5));

            return false;
        } else {
            // Once the lock has run out, a count of exactly 3 is reset so the user gets three
            // fresh tries.
            if (getErrorCount() == 3) {
                saveErrorCount(0);
            }
        }

        return true;
    }

    /**
     * 去掉手机号的国家代码
     *
     * @return 去掉国家代码后的手机号
     */

    private String stripCountryCode(String phone) {
        // Drops the first three digits only when they are 852 or 853, e.g. "85291234567" becomes
        // "91234567"; shorter strings are returned unchanged.
        return (phone.length() >= 3 && (phone.substring(0, 3).equals("852") || phone.substring(0, 3).equals("853")))
                ? phone.substring(3, phone.length()) : phone;
    }
}
