/*
 * Reads an identity card number and hands it to IdentityCardCallback once it passes validation.
 * The text watcher shows the clear icon whenever the field is non-empty and enables the complete
 * button at eight characters or more; tapping the clear icon empties the field, which runs the
 * watcher again. On click, numbers shorter than eighteen characters go through
 * IdentityCardUtils.isValidCertificateNumber and longer ones through checkIdentityCard, whose
 * result bean also supplies the error text shown on failure.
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

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.CheckIdentityCardBean;
import com.sf.trtms.driver.support.util.CapsTransformation;
import com.sf.trtms.driver.support.util.IdentityCardUtils;

public class IdentityCardFragment extends BaseFragment {

    @BindView(R.id.identity_card_edit_text)
    EditText identityCardEditText;

    @BindView(R.id.complete_button)
    Button completeButton;

    @BindView(R.id.delete_identity_card_view)
    ImageView deleteIdentityCardView;

    private IdentityCardCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_login_identity_card_num;
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);

        setCompleteEnabled(false);

        bindListeners();
    }

    private void bindListeners() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a 15-character entry takes the first branch; an 18-character one takes
                // the second.
                if (getIdentityCardNumber().length() < 18) {
                    if (IdentityCardUtils.isValidCertificateNumber(getIdentityCardNumber())) {
                        callback.onIdentityCardReady(getIdentityCardNumber());
                    } else {
                        ToastUtil.show(R.string.pls_input_identification_card_number);
                    }
                } else {
                    CheckIdentityCardBean checkIdentityCardBean = IdentityCardUtils.checkIdentityCard(getIdentityCardNumber());
                    if (checkIdentityCardBean.isIdentityCard()) {
                        callback.onIdentityCardReady(getIdentityCardNumber());
                    } else {
                        // The message comes from the check result, unlike the fixed string used in
                        // the shorter branch.
                        ToastUtil.show(checkIdentityCardBean.getErrorInfo());
                    }
                }
            }
        });

        identityCardEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field's
                // width does not change as text appears.
                deleteIdentityCardView.setVisibility(StringUtils.isEmpty(getIdentityCardNumber()) ? View.INVISIBLE : View.VISIBLE);

                if (getIdentityCardNumber().length() < 8) {
                    setCompleteEnabled(false);
                } else {
                    setCompleteEnabled(true);
                }
            }
        });

        deleteIdentityCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which hides this icon and disables
                // the button.
                identityCardEditText.setText("");
            }
        });

        // A transformation method changes only what the field displays, so the case rule for the
        // value itself lives in getIdentityCardNumber.
        identityCardEditText.setTransformationMethod(new CapsTransformation(true));
    }

    public interface IdentityCardCallback {
        void onIdentityCardReady(String identityCardNumber);
    }

    public void setCallback(IdentityCardCallback callback) {
        this.callback = callback;
    }

    private String getIdentityCardNumber() {
        // The text is trimmed and upper-cased, so length checks, validation and the callback all
        // see the same normalised form. For example, " 12345x " becomes "12345X", six characters
        // long.
        return identityCardEditText.getText().toString().trim().toUpperCase();
    }

    private void setCompleteEnabled(boolean enabled) {
        completeButton.setEnabled(enabled);
        completeButton.setAlpha(enabled ? 1f : 0.5f);
    }
}
