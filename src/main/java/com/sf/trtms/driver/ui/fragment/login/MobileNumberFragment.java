/*
 * Takes a mobile number with a country prefix and reports it through MobileNumberCallback, either
 * directly or after asking the server about the number. The prefix chosen in
 * PhonePrefixSelectPopup is kept in countryPrefix. getPrefixText looks that prefix up in the
 * phone_prefix_list array to fill the two prefix labels, and getFullNumber joins it to the typed
 * digits for every value passed on. The next button enables at eight characters; a click checks
 * the typed part with IdentityCardUtils.isMobileNumber. If enableStatusCheck was called, the click
 * then sends CheckMobileStatusRequest and lets handleStatusResult choose between a plain callback,
 * an activation callback or none.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sf.library.base.app.AppContext;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.net.listener.NetworkErrorListener;
import com.sf.library.net.listener.FailedListener;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.request.CheckMobileStatusRequest;
import com.sf.trtms.driver.support.bean.CheckMobileStatusResult;
import com.sf.trtms.driver.support.util.IdentityCardUtils;
import com.sf.trtms.driver.ui.popwindow.PhonePrefixSelectPopup;

import java.util.Arrays;
import java.util.List;

public class MobileNumberFragment extends BaseFragment {

    @BindView(R.id.phone_edit_text)
    EditText phoneEditText;

    @BindView(R.id.next_button)
    Button nextButton;

    @BindView(R.id.delete_mobile_view)
    ImageView deleteMobileView;

    @BindView(R.id.select_country_layout)
    View selectCountryLayout;

    @BindView(R.id.background_view)
    View backgroundView;

    @BindView(R.id.country_zone_description_text)
    TextView countryZoneDescriptionText;

    @BindView(R.id.country_zone_phone_prefix_text)
    TextView phonePrefixText;

    /**
     * Empty until the user picks from the popup; until then getPrefixText falls back to the list's
     * first entry and getFullNumber returns the bare number.
     */
    private String countryPrefix;

    /**
     * Off by default, so without enableStatusCheck every valid number is reported with activate
     * false and no request is sent.
     */
    private boolean statusCheckRequired = false;

    private MobileNumberCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_login_input_phone;
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);

        setNextEnabled(false);

        initViews();

        bindListeners();
    }

    private void initViews() {
        updatePrefixText();
    }

    private void updatePrefixText() {
        // The same lookup gives the descriptive text (first token) and the prefix label (second
        // token).
        countryZoneDescriptionText.setText(getPrefixText(true));
        phonePrefixText.setText(getPrefixText(false));
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the typed digits are validated, not the prefix that getFullNumber adds.
                if (IdentityCardUtils.isMobileNumber(getPhoneNumber())) {
                    if (statusCheckRequired) {
                        checkMobileStatus();
                    } else {
                        callback.onMobileReady(false, getFullNumber());
                    }
                } else {
                    ToastUtil.show(R.string.pls_input_correct_mobile);
                }
            }
        });

        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space in the layout when the field is empty.
                deleteMobileView.setVisibility(StringUtils.isEmpty(getPhoneNumber()) ? View.INVISIBLE : View.VISIBLE);

                if (getPhoneNumber().length() < 8) {
                    setNextEnabled(false);
                } else {
                    setNextEnabled(true);
                }
            }
        });

        selectCountryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrefixPopup();
            }
        });

        deleteMobileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text re-runs the watcher, which hides the icon and disables the
                // button.
                phoneEditText.setText("");
            }
        });
    }

    public void setCallback(MobileNumberCallback callback) {
        this.callback = callback;
    }

    private String getPhoneNumber() {
        return phoneEditText.getText().toString();
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void checkMobileStatus() {
        new CheckMobileStatusRequest(getContext())
                .setParams(getFullNumber())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        // The response's data field is parsed with Gson into
                        // CheckMobileStatusResult before branching.
                        CheckMobileStatusResult statusResult = new Gson().fromJson(response.data, CheckMobileStatusResult.class);
                        handleStatusResult(statusResult);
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

    public interface MobileNumberCallback {
        void onMobileReady(boolean activate, String mobileNumber);
    }

    private void handleStatusResult(CheckMobileStatusResult statusResult) {
        // Because && binds tighter than ||, the middle branch means status 0 with type 1 or type
        // 2. Example: type 2 with status 0 gives activate true, while type 1 with status 1 and
        // type 4 with status 0 both fall through to the toast. Type 3 is checked first, so its
        // status does not matter.
        if (statusResult.getUserType() == 3) {
            //用户类型3：直接注册
            callback.onMobileReady(false, getFullNumber());
        } else if (statusResult.getUserType() == 1 && statusResult.getUserStatus() == 0
                || statusResult.getUserType() == 2 && statusResult.getUserStatus() == 0) {
            //用户类型1或2且状态为0：激活账号
            callback.onMobileReady(true, getFullNumber());
        } else {
            //其他情况均下不允许注册
            ToastUtil.show(R.string.mobile_registered);
        }
    }

    public void enableStatusCheck() {
        statusCheckRequired = true;
    }

    private void showPrefixPopup() {
        PhonePrefixSelectPopup prefixSelectPopup = new PhonePrefixSelectPopup(getContext());
        // Passing the current prefix lets the popup mark it; before the first choice the value is
        // null.
        prefixSelectPopup.setCurrentSelect(countryPrefix);
        prefixSelectPopup.setOnPhonePrefixSelectListener(new PhonePrefixSelectPopup.PhonePrefixSelectListener() {
            @Override
            public void onPhonePrefixSelected(String phonePrefix) {
                // Stores the new prefix and relabels both texts. The typed number is left
                // unchanged, and getFullNumber uses the new prefix from its next call on.
                countryPrefix = phonePrefix;
                updatePrefixText();
            }
        });

        // Anchored on backgroundView with FILL gravity and no offset.
        prefixSelectPopup.showAtLocation(backgroundView, Gravity.FILL, 0, 0);
    }

    private String getPrefixText(boolean country) {
        // Entries are read from resources on every call. Each entry must hold two space-separated
        // tokens, the descriptive text and then the prefix, since index 1 is read.
        List<String> prefixList = Arrays.asList(AppContext.getInstance().getResources().getStringArray(R.array.phone_prefix_list));
        for (int i = 0; i < prefixList.size(); i++) {
            // The first entry containing the prefix as a substring wins; with no prefix set or no
            // match, the loop ends and the first entry is used.
            if (!TextUtils.isEmpty(countryPrefix) && prefixList.get(i).contains(countryPrefix)) {
                String str[] = prefixList.get(i).split(" ");
                return country ? str[0] : str[1];
            }
        }
        String str[] = prefixList.get(0).split(" ");
        return country ? str[0] : str[1];
    }

    private String getFullNumber() {
        // Example: prefix "852" with typed "12345678" gives "85212345678", while an empty prefix
        // or "86" gives "12345678" alone.
        if (TextUtils.isEmpty(countryPrefix) || "86".equals(countryPrefix)) {
            return getPhoneNumber();
        } else {
            return countryPrefix + getPhoneNumber();
        }
    }
}
