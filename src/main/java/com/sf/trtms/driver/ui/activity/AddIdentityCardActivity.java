/*
 * Collects an identity card number, checks it, and uploads it for the stored account id. Each text
 * change shows or hides the clear icon and turns the Complete button on or off. Pressing Complete
 * picks a check by the number's length and submits only a number that passes. A successful upload
 * records the flag in preferences and returns RESULT_OK to the caller. Pressing Back does not
 * simply leave: it asks for confirmation, then logs out and opens the login screen.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.sf.trtms.driver.support.util.EventTracker;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.StringUtils;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.UploadIdentityCardRequest;
import com.sf.trtms.driver.support.bean.CheckIdentityCardBean;
import com.sf.trtms.driver.support.util.CapsTransformation;
import com.sf.trtms.driver.support.util.IdentityCardUtils;
import com.sf.trtms.driver.support.util.LogoutHelper;
import com.sf.trtms.driver.support.util.LoginNavigator;
import com.sf.trtms.driver.ui.widget.dialog.ConfirmDialog2;

public class AddIdentityCardActivity extends BaseActivity {

    @BindView(R.id.complete_button)
    Button completeButton;
    @BindView(R.id.delete_identity_card_view)
    ImageView deleteIdentityCardView;
    @BindView(R.id.identity_card_edit_text)
    EditText identityCardEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_add_identity_card_num);
        // The field starts empty, so the button starts disabled, in line with the watcher's rule
        // of at least 8 characters.
        setCompleteButtonEnabled(false);
        setupListeners();
    }

    private void setupListeners() {

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Numbers shorter than 18 characters use the short validation, full ones the detailed check
                if (getIdentityCardNumber().length() < 18) {
                    // Numbers of 8 to 17 characters get here, because the button stays disabled
                    // below 8; for example, a 10-character entry is checked by
                    // isValidCertificateNumber.
                    if (IdentityCardUtils.isValidCertificateNumber(getIdentityCardNumber())) {
                        submitIdentityCard();
                    } else {
                        ToastUtil.show(R.string.pls_input_identification_card_number);
                    }
                } else {
                    // Entries of 18 or more characters get the full check, and the returned bean
                    // carries the reason text shown when it fails.
                    CheckIdentityCardBean checkIdentityCardBean = IdentityCardUtils.checkIdentityCard(getIdentityCardNumber());
                    if (checkIdentityCardBean.isIdentityCard()) {
                        submitIdentityCard();
                    } else {
                        ToastUtil.show(checkIdentityCardBean.getErrorInfo());
                    }
                }
            }
        });
        identityCardEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon uses INVISIBLE rather than GONE, so hiding it keeps its space in
                // the layout.
                deleteIdentityCardView.setVisibility(StringUtils.isEmpty(getIdentityCardNumber()) ? View.INVISIBLE : View.VISIBLE);

                // The length is taken after trim, so "1234567 " counts as 7 and keeps the button
                // disabled.
                if (getIdentityCardNumber().length() < 8) {
                    setCompleteButtonEnabled(false);
                } else {
                    setCompleteButtonEnabled(true);
                }
            }
        });
        deleteIdentityCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the clear icon and
                // disables the button.
                identityCardEditText.setText("");
            }
        });
        // This only changes how the text is displayed; getIdentityCardNumber uppercases the value
        // on its own before it is checked or sent.
        identityCardEditText.setTransformationMethod(new CapsTransformation(true));
    }

    private String getIdentityCardNumber() {
        // Every check and the upload read the number through this method, so they all see the same
        // trimmed, uppercased value.
        return identityCardEditText.getText().toString().trim().toUpperCase();
    }

    private void setCompleteButtonEnabled(boolean enabled) {
        completeButton.setEnabled(enabled);
        // The half alpha gives the disabled state a visible cue on top of setEnabled.
        completeButton.setAlpha(enabled ? 1f : 0.5f);
    }


    /**
     * Sends the account id from preferences with the current number; any of the three listener
     * results keeps the screen open except success.
     */
    public void submitIdentityCard() {
        new UploadIdentityCardRequest(AddIdentityCardActivity.this)
                .setParameters(DriverPrefs.getAccountId(AddIdentityCardActivity.this), getIdentityCardNumber())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // The flag is stored before finish, so the next screen can already read
                        // that the card was added.
                        DriverPrefs.setIdentityCardAdded(AddIdentityCardActivity.this, true);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        // Shows the server's message when one is given, otherwise a generic retry
                        // text.
                        ToastUtil.show(StringUtils.isEmpty(message) ? getString(R.string.upload_fail_pls_re_upload) : message);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String code, String message) {
                        ToastUtil.show(R.string.net_error_pls_try_again);
                    }
                })
                .sendRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held Back key opens only one dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            showExitConfirmDialog();
            // Returning true consumes the key, so the activity is not closed by the default Back
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitConfirmDialog() {
        final ConfirmDialog2 exitDialog = new ConfirmDialog2();
        exitDialog.setMessage(getString(R.string.is_exit));
        exitDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // The event is logged after logout, and the account is read from preferences at
                // that point.
                LogoutHelper.logout(getApplicationContext());
                EventTracker.onEvent(AddIdentityCardActivity.this.getApplicationContext(), "login", "logout", DriverPrefs.getDriverAccount(AddIdentityCardActivity.this.getApplicationContext()));
                LoginNavigator.goToLogin(getApplicationContext());
            }
        });
        exitDialog.show(getSupportFragmentManager(), "DeleteTemplate");
    }
}
