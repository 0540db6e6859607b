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

import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.ValidateUtil;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.library.common.toast.ToastUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.SetPasswordRequest;

/**
 * 描述: 修改密码，设置新密码
 */
public class ModifyPwdSetPasswordFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_change_pwd_input_new_pwd;
    }

    public interface OnPasswordSetListener {
        void onPasswordSet(String password);
    }

    @BindView(R.id.pwd_edit_text)
    EditText pwdEditText;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.cb_plaintext_toggle)
    CheckBox cbPlainToggle;
    private OnPasswordSetListener listener;
    private String username;
    private String password;

    @Override
    protected void initView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.initView(inflater, savedInstanceState);
        setNextEnabled(false);
        setListeners();
    }

    private void setListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidateUtil.isValidPassword(getPassword())) {
                    submit();
                } else {
                    ToastUtil.show(R.string.password_error_pls_input_again);
                }
            }
        });
        pwdEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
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
                pwdEditText.setInputType(isChecked ? InputType
                        .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_PASSWORD);
                pwdEditText.setSelection(pwdEditText.getText().toString().length());
            }
        });
    }

    public void setListener(OnPasswordSetListener listener) {
        this.listener = listener;
    }

    private String getPassword() {
        return pwdEditText.getText().toString();
    }


    private void setNextEnabled(boolean enable) {
        nextButton.setEnabled(enable);
        nextButton.setAlpha(enable ? 1.0f : 0.5f);
    }

    public void clearInput() {
        pwdEditText.setText("");
        cbPlainToggle.setChecked(false);
    }

    public void setCredentials(String username, String oldPassword) {
        this.username = username;
        this.password = oldPassword;
    }


    public void submit() {
        new SetPasswordRequest(getContext())
                .setParams(username, getPassword(), password)
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        listener.onPasswordSet(getPassword());
                    }
                })
                .withFailedListener(new FailedListener() {
                    @Override
                    public void onFailed(String requestId, String description) {
                        ToastUtil.show(description);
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

}
