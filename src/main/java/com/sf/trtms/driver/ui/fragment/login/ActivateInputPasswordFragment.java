/*
 * Collects a new password to activate an account whose mobile number and verification code are
 * supplied beforehand through setParams. The complete button stays disabled and half transparent
 * until the field holds ten characters. A click then checks the password with ValidateUtil and, if
 * it passes, sends an ActivatePasswordRequest. Only a successful response reaches the registered
 * ActivatePasswordCallback; server failures and network errors end in a toast and leave the input
 * in place for another try. A checkbox switches the field between masked and visible text.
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

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.ValidateUtil;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.ActivatePasswordRequest;

public class ActivateInputPasswordFragment extends BaseFragment {

    @BindView(R.id.pwd_edit_text)
    EditText pwdEditText;

    @BindView(R.id.next_button)
    Button nextButton;

    @BindView(R.id.cb_plaintext_toggle)
    CheckBox cbPlainToggle;

    /**
     * Set by setParams and sent by submitActivation together with verifyCode, so setParams has to
     * be called before the user can submit.
     */
    private String mobileNumber;

    private String verifyCode;

    private ActivatePasswordCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_login_input_pwd;
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);

        initButton();

        bindListeners();
    }

    private void initButton() {
        // The button text is replaced on every view setup, so this fragment always shows the
        // completion label on the shared password layout.
        nextButton.setText(R.string.complete);

        // Starts disabled because the field is empty; the text watcher below is the only place
        // that enables it.
        setNextEnabled(false);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidateUtil.isValidPassword(getPassword())) {
                    submitActivation();
                } else {
                    ToastUtil.show(R.string.password_error_pls_input_again);
                }
            }
        });

        pwdEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Enabling depends on length alone: 9 characters keep the button off and 10 turn
                // it on. The content rules are checked by ValidateUtil on click.
                if (getPassword().length() < 10) {
                    setNextEnabled(false);
                } else {
                    setNextEnabled(true);
                }
            }
        });

        cbPlainToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the text uses the visible-password variation; when unchecked, the
                // masked text class with the password variation is restored.
                int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                pwdEditText.setInputType(inputType);

                // Puts the caret after the last character once the input type has changed, so
                // further typing appends.
                pwdEditText.setSelection(pwdEditText.getText().toString().length());
            }
        });
    }

    public void setCallback(ActivatePasswordCallback callback) {
        this.callback = callback;
    }

    private String getPassword() {
        return pwdEditText.getText().toString();
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Resets the form; if the toggle was checked, unchecking it fires the listener above, which
     * masks the field again.
     */
    public void clearInput() {
        pwdEditText.setText("");
        cbPlainToggle.setChecked(false);
    }

    public void setParams(String mobileNumber, String verifyCode) {
        this.mobileNumber = mobileNumber;
        this.verifyCode = verifyCode;
    }

    public interface ActivatePasswordCallback {
        void onPasswordReady(String password);
    }

    /**
     * Sends the stored mobile number and code with the current password. The click handler is the
     * path that validates the password first.
     */
    public void submitActivation() {
        new ActivatePasswordRequest(getContext())
                .setParams(mobileNumber, getPassword(), verifyCode)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // The password is read again when the response arrives, so the callback
                        // gets whatever text the field holds at that moment.
                        callback.onPasswordReady(getPassword());
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String error) {
                        ToastUtil.show(error);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String error) {
                        ToastUtil.show(R.string.net_error_pls_try_again);
                    }
                })
                .sendRequest();
    }
}
