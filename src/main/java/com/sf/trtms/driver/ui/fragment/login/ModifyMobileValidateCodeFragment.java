/*
 * Final step of changing the mobile: sends a verification code to the new number, reads four
 * one-character code boxes, and submits the change with the current login mobile, new number, code
 * and token. The host must call startValidation first. It stores phoneNumber and token, which
 * send-again and submitCode later read, resets the boxes and requests the first code. A
 * Handler-driven 60-second countdown locks send-again after each response reaches the success
 * callback; failures stop it. Focus moves forward as boxes fill and backward as they empty. Next
 * is enabled only when the four boxes together hold four characters.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.StringUtils;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.ChangeMobileRequest;
import com.sf.trtms.driver.request.SendValidateCodeRequest;
import com.sf.trtms.driver.ui.widget.LastInputEditText;

/**
 * 修改手机号码：手机号验证
 *
 */
public class ModifyMobileValidateCodeFragment extends BaseFragment {

    @BindView(R.id.phone_text_view)
    TextView phoneTextView;
    @BindView(R.id.first_code_edit_text)
    LastInputEditText firstCodeEditText;
    @BindView(R.id.second_code_edit_text)
    LastInputEditText secondCodeEditText;
    @BindView(R.id.third_code_edit_text)
    LastInputEditText thirdCodeEditText;
    @BindView(R.id.fourth_code_edit_text)
    LastInputEditText fourthCodeEditText;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.send_again_button)
    Button sendAgainButton;


    /**
     * Created with the fragment, this Handler is bound to the looper of the thread that constructs
     * it, and every countdown tick runs there.
     */
    Handler handler = new Handler();
    /**
     * Each tick decrements first, then either reposts itself for one second later or stops at
     * zero, then redraws the button. Starting from 60, sixty ticks, about one minute, bring the
     * count to 0 and re-enable send-again.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds == 0) {
                handler.removeCallbacks(countdownTask);
            } else {
                handler.postDelayed(countdownTask, 1000);
            }
            updateSendAgainButton(countdownSeconds);
        }
    };

    /**
     * Seconds left before send-again is allowed. 0 means allowed, and it is also the field's value
     * before any countdown has run.
     */
    int countdownSeconds;
    private OnValidatedListener listener;

    /**
     * Set by startValidation, then read by send-again and submitCode.
     */
    String phoneNumber;
    String token;

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_change_mobile_validate_code;
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);

        setNextButtonEnabled(false);

        setupListeners();
    }

    @Override
    public void onDestroyView() {
        // Removing pending ticks before the view is torn down keeps the runnable from updating a
        // destroyed button.
        stopCountdown();
        super.onDestroyView();
    }

    private void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
        firstCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The first box only moves forward. It needs no delete-key listener because there
                // is no box before it.
                if (getFirstCode().length() == 1) {
                    secondCodeEditText.requestFocus();
                }
                updateNextButtonState();
            }
        });
        secondCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When the second box empties, focus returns to the first, so deleting walks the
                // cursor left box by box.
                if (getSecondCode().length() == 1) {
                    thirdCodeEditText.requestFocus();
                } else {
                    firstCodeEditText.requestFocus();
                }
                updateNextButtonState();
            }
        });
        // Catches delete pressed in a box that is already empty, where no text change fires. A
        // repeat count of 0 means holding delete moves back only once per press. Returning false
        // lets the box still handle the key itself.
        secondCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getRepeatCount() == 0
                        && StringUtils.isEmpty(getSecondCode())) {
                    firstCodeEditText.requestFocus();
                }
                return false;
            }
        });
        thirdCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (getThirdCode().length() == 1) {
                    fourthCodeEditText.requestFocus();
                } else {
                    secondCodeEditText.requestFocus();
                }
                updateNextButtonState();
            }
        });
        thirdCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getRepeatCount() == 0
                        && StringUtils.isEmpty(getThirdCode())) {
                    secondCodeEditText.requestFocus();
                }
                return false;
            }
        });
        fourthCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The fourth box only moves backward when emptied, since there is no box after it.
                if (getFourthCode().length() == 0) {
                    thirdCodeEditText.requestFocus();
                }
                updateNextButtonState();
            }
        });

        fourthCodeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getRepeatCount() == 0
                        && StringUtils.isEmpty(getFourthCode())) {
                    thirdCodeEditText.requestFocus();
                }
                return false;
            }
        });

        sendAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boxes are cleared first so the new code is typed from box one. The request
                // goes to the stored phoneNumber.
                clearCodeInputs();
                requestValidateCode(phoneNumber);
            }
        });
    }

    private void updateNextButtonState() {
        // Next is enabled when the trimmed contents of all four boxes add up to exactly four
        // characters.
        setNextButtonEnabled(getFullCode().length() == 4);
    }

    public void setListener(OnValidatedListener listener) {
        this.listener = listener;
    }

    public interface OnValidatedListener {
        void onValidated();
    }

    private String getFullCode() {
        // Each box is trimmed, then the four are joined in order from first to fourth.
        String fullCode = "";
        fullCode = firstCodeEditText.getText().toString().trim()
                + secondCodeEditText.getText().toString().trim();
        fullCode += thirdCodeEditText.getText().toString().trim()
                + fourthCodeEditText.getText().toString().trim();
        return fullCode;
    }

    private void startCountdown() {
        // The locked state is drawn at 60 immediately, and the first tick follows one second
        // later.
        countdownSeconds = 60;
        updateSendAgainButton(countdownSeconds);
        handler.postDelayed(countdownTask, 1000);
    }

    private void updateSendAgainButton(int countdownSeconds) {
        // Enabled state, background and text all derive from one count. At 0 the button is
        // clickable and reads send_again. At 45 it is disabled and shows count_second formatted
        // with 45.
        sendAgainButton.setEnabled(countdownSeconds == 0);
        sendAgainButton.setBackgroundResource(countdownSeconds == 0 ? R.drawable.bg_login_code_send_again_clickable_button
                : R.drawable.bg_login_code_send_again_unclickable_button);
        sendAgainButton.setText(countdownSeconds == 0 ? getString(R.string.send_again)
                : String.format(getString(R.string.count_second), countdownSeconds));
    }

    private void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void startValidation(String phoneNumber, String token) {
        this.phoneNumber = phoneNumber;
        this.token = token;

        // Clearing the boxes fires their watchers, which disables next before the new code is
        // requested.
        this.firstCodeEditText.setText("");
        this.secondCodeEditText.setText("");
        this.thirdCodeEditText.setText("");
        this.fourthCodeEditText.setText("");
        this.firstCodeEditText.requestFocus();
        // Stops ticks left from an earlier run. countdownSeconds itself keeps whatever value it
        // had.
        stopCountdown();
        phoneTextView.setText(String.format(getString(R.string.verification_code_has_send),
                this.phoneNumber));

        // Draws send-again as locked at 60 before the request returns, so it cannot be pressed
        // meanwhile. Ticking starts only in the success callback.
        updateSendAgainButton(60);
        requestValidateCode(this.phoneNumber);
    }

    public void stopCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    public void requestValidateCode(String phoneNumber) {
        SendValidateCodeRequest sendValidateCodeRequest = new SendValidateCodeRequest(
                getContext());
        sendValidateCodeRequest.setPhoneNumber(phoneNumber)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        if (response.success) {
                            ToastUtil.show(R.string.validate_code_request_success);
                        } else {
                            ToastUtil.show(response.message);
                        }
                        // The countdown starts even when response.success is false, after the
                        // server message has been shown.
                        startCountdown();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        showErrorAndStopCountdown(getString(R.string.validate_code_request_fail));

                        // Redraws from the current count. At 0, as it is for a send-again press,
                        // this re-enables the button so the user can retry.
                        updateSendAgainButton(countdownSeconds);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String errorCode, String errorMessage) {
                        showErrorAndStopCountdown(getString(R.string.net_error_pls_try_again));

                        updateSendAgainButton(countdownSeconds);
                    }
                }).sendRequest();

    }

    /**
     * Shows the message and cancels pending ticks, leaving countdownSeconds unchanged for the
     * caller's redraw.
     */
    protected void showErrorAndStopCountdown(String message) {
        ToastUtil.show(message);

        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    public void submitCode() {


        // The current mobile is read from preferences at the time of submission, not cached.
        String currentMobile = DriverPrefs.getLoginMobile(getContext());
        ChangeMobileRequest changeMobileRequest = new ChangeMobileRequest(getContext());
        // Parameter order is current mobile, new number, four-character code, token.
        changeMobileRequest.withParams(currentMobile, phoneNumber, getFullCode(), token)
                .withSuccessListener(new SuccessListener() {

                    @Override
                    public void onSuccess(Response response) {
                        if (response.success) {
                            // The listener is called only when the server reports success.
                            // Otherwise its message is shown and the user stays on this step.
                            listener.onValidated();
                        } else {
                            ToastUtil.show(response.message);
                        }
                    }
                })
                .withFailedListener(new FailedListener() {

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {

                        // Unlike the send-code request, which shows a fixed string, this shows the
                        // server's error message as given.
                        ToastUtil.show(errorMessage);
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {

                    @Override
                    public void onNetworkError(String errorCode, String errorMessage) {
                        ToastUtil.show(R.string.net_error_pls_try_again);
                    }
                }).sendRequest();

    }

    /**
     * Each setText fires that box's watcher, which may move focus backward. The final requestFocus
     * leaves focus on box one.
     */
    private void clearCodeInputs() {
        firstCodeEditText.setText("");
        secondCodeEditText.setText("");
        thirdCodeEditText.setText("");
        fourthCodeEditText.setText("");
        firstCodeEditText.requestFocus();
    }

    /**
     * All four getters trim, so a box holding only a space counts as empty for focus moves and for
     * the code length.
     */
    private String getFirstCode() {
        return firstCodeEditText.getText().toString().trim();
    }

    private String getSecondCode() {
        return secondCodeEditText.getText().toString().trim();
    }

    private String getThirdCode() {
        return thirdCodeEditText.getText().toString().trim();
    }

    private String getFourthCode() {
        return fourthCodeEditText.getText().toString().trim();
    }
}
