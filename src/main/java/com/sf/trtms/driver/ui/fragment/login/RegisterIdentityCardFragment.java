/*
 * Final registration step: collects an identity or certificate number, validates it, and sends a
 * RegisterRequest with the name, password and extra info set by setRegisterInfo. The complete
 * button is enabled from eight characters. Numbers shorter than 18 characters are checked by
 * IdentityCardUtils.isValidCertificateNumber; longer ones go through checkIdentityCard, whose
 * error text is shown on failure. Success calls the OnRegisteredListener. A failure whose message
 * contains the duplicate-username text opens a RequestFailDialog, and any other failure is
 * toasted. setRegisterInfo and setListener must be called before submitting.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.StringUtils;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.RegisterRequest;
import com.sf.trtms.driver.support.util.IdentityCardUtils;
import com.sf.trtms.driver.support.util.CapsTransformation;
import com.sf.trtms.driver.support.bean.CheckIdentityCardBean;
import com.sf.trtms.driver.ui.dialog.RequestFailDialog;

/**
 * 描述: 注册 - 录入身份证件号码
 */
public class RegisterIdentityCardFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_login_register_identity_card_num;
    }

    public interface OnRegisteredListener {
        void onRegistered();
    }


    @BindView(R.id.identity_card_edit_text)
    EditText identityCardEditText;
    @BindView(R.id.complete_button)
    Button completeButton;
    @BindView(R.id.delete_identity_card_view)
    ImageView deleteIdentityCardView;

    private OnRegisteredListener listener;
    private String name;
    private String password;
    private String extraInfo;

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);
        setNextEnabled(false);
        setClickListeners();
    }

    private void setClickListeners() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckIdentityCardBean checkIdCardInfo = IdentityCardUtils.checkIdentityCard(getIdentityCardNumber());
                // 不足 18 位时按其他证件号码校验
                if (getIdentityCardNumber().length() < 18) {
                    if (IdentityCardUtils.isValidCertificateNumber(getIdentityCardNumber())) {
                        submit();
                    } else {
                        ToastUtil.show(R.string.pls_input_identification_card_number);
                    }
                } else {
                    // At 18 or more characters, the full identity check decides, and its own error
                    // text explains any rejection.
                    if (checkIdCardInfo.isIdentityCard()) {
                        submit();
                    } else {
                        ToastUtil.show(checkIdCardInfo.getErrorInfo());
                    }
                }
            }
        });
        identityCardEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only when the trimmed text is non-empty.
                deleteIdentityCardView.setVisibility(StringUtils.isEmpty(getIdentityCardNumber())
                        ? View.INVISIBLE : View.VISIBLE);
                // Eight characters is the minimum length that enables the button; real validation
                // happens on click.
                if (getIdentityCardNumber().length() < 8) {
                    setNextEnabled(false);
                } else {
                    setNextEnabled(true);
                }
            }
        });
        deleteIdentityCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identityCardEditText.setText("");
            }
        });
        // This changes only how the text is displayed; the submitted value is separately trimmed
        // and upper-cased by getIdentityCardNumber.
        identityCardEditText.setTransformationMethod(new CapsTransformation(true));
    }

    public void setListener(OnRegisteredListener listener) {
        this.listener = listener;
    }

    private String getIdentityCardNumber() {
        // For example, " ab12 " becomes "AB12"; every check and the request use this normalized
        // form.
        return identityCardEditText.getText().toString().trim().toUpperCase();
    }

    private void setNextEnabled(boolean enable) {
        completeButton.setEnabled(enable);
        completeButton.setAlpha(enable ? 1.0f : 0.5f);
    }

    public void clearInput() {
        identityCardEditText.setText("");
    }

    public void submit() {
        // Parameter order is name, password, extra info, then the normalized number.
        new RegisterRequest(getContext())
                .setParams(name, password, extraInfo, getIdentityCardNumber())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        listener.onRegistered();
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String requestId, String description) {
                        // The server message is matched by substring, and that case is shown as a
                        // dialog with the identity_card_has_used text instead of a toast.
                        if (description.contains("用户名已经存在")) {
                            new RequestFailDialog().showMessage(getFragmentManager(), getString(R.string.identity_card_has_used));
                        } else {
                            ToastUtil.show(description);
                        }
                    }
                })
                .withNetworkErrorListener(new NetworkErrorListener() {
                    @Override
                    public void onNetworkError(String requestId, String description) {
                        ToastUtil.show(R.string.net_error_pls_try_again);
                    }
                })
                .sendRequest();
    }

    /**
     * Must be called before submit; otherwise the request is sent with null name, password and
     * extra info.
     */
    public void setRegisterInfo(String name, String password, String extraInfo) {
        this.name = name;
        this.password = password;
        this.extraInfo = extraInfo;
    }
}
