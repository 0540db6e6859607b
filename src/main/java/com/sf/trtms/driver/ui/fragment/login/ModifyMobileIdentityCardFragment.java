package com.sf.trtms.driver.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.CapsTransformation;
import com.sf.trtms.driver.support.util.IdentityCardUtils;
import com.sf.trtms.driver.support.bean.CheckIdentityCardBean;

/**
 * 修改手机号码：输入身份证
 *
 */
public class ModifyMobileIdentityCardFragment extends BaseFragment {
    @BindView(R.id.identity_card_edit_text)
    EditText identityCardEditText;
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.delete_identity_card_view)
    ImageView deleteIdentityCardView;

    
    private OnIdentityCardSubmitListener listener;
    
    @Override
    public int getLayoutId() {
        return  R.layout.ui_fragment_change_mobile_identity_card;
    }

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        super.initViews(inflater, savedInstanceState);

        setNextButtonEnabled(false);

        setupListeners();
    }

    private void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断输入的号码是身份证还是帕斯港号码
                if (getIdentityCardNumber().length() < 18) {//不是身份证号码
                    if(IdentityCardUtils.isValidCertificateNumber(getIdentityCardNumber())){
                        listener.onSubmit(getIdentityCardNumber());
                    }else{
                        ToastUtil.show(R.string.pls_input_identification_card_number);
                    }
                } else {//身份证号码
                    //判断身份证是否正确
                    CheckIdentityCardBean bean = IdentityCardUtils.checkIdentityCard(getIdentityCardNumber());
                    if (bean.isIdentityCard()) {
                        listener.onSubmit(getIdentityCardNumber());
                    }else{
                        ToastUtil.show(bean.getErrorInfo());
                    }
                }
            }
        });
        identityCardEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                deleteIdentityCardView.setVisibility(StringUtils.isEmpty(getIdentityCardNumber()) ? View.INVISIBLE : View.VISIBLE);
                if (getIdentityCardNumber().length() < 8) {
                    setNextButtonEnabled(false);
                } else {
                    setNextButtonEnabled(true);
                }
            }
        });
        deleteIdentityCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identityCardEditText.setText("");
            }
        });

        // 全部需要大写
        identityCardEditText.setTransformationMethod(new CapsTransformation(true));
    }

    public void setListener(OnIdentityCardSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnIdentityCardSubmitListener {
        /**
         * 提交输入的号码
         *
         * @param identityCardNumber
         */
        void onSubmit(String identityCardNumber);
    }

    private String getIdentityCardNumber() {
        String trim = identityCardEditText.getText().toString().trim();
        return trim.toUpperCase();
    }

    private void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1.0f : 0.5f);
    }
}
