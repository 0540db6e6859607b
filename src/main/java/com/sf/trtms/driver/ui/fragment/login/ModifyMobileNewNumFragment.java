/*
 * Second step of changing the mobile: takes a new number plus an optional country or zone prefix,
 * shows the stored login mobile masked, and passes the full number to the listener. A number is
 * passed on only when it is a valid mobile and its prefixed form differs from the login mobile.
 * prefixCode is the shared state: it stays empty until the user picks from the popup, and both the
 * zone labels and getFullPhoneNumber read it. Each phone_prefix_list entry is split on a space
 * into a description and a prefix, and the first entry serves whenever no entry matches.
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

import com.sf.library.base.app.AppContext;
import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseFragment;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.IdentityCardUtils;
import com.sf.trtms.driver.ui.popwindow.PhonePrefixSelectPopup;

import java.util.Arrays;
import java.util.List;

/**
 * 修改手机号码：输入新的手机号
 * <p/>
 */
public class ModifyMobileNewNumFragment extends BaseFragment {

    /**
     * Anchor view over which the prefix popup is shown.
     */
    @BindView(R.id.background_view)
    View backgroundView;
    @BindView(R.id.phone_edit_text)
    EditText phoneEditText;
    @BindView(R.id.next_button)
    Button nextButton;

    @BindView(R.id.delete_mobile_view)
    ImageView deleteMobileView;

    @BindView(R.id.current_mobile_is_text)
    TextView currentMobileText;

    @BindView(R.id.select_country_layout)
    View selectCountryLayout;
    @BindView(R.id.country_zone_description_text)
    TextView countryZoneDescriptionText;
    @BindView(R.id.country_zone_phone_prefix_text)
    TextView phonePrefixText;

    private OnNewNumberSubmitListener listener;

    /**
     * Null until the popup reports a selection. Null, empty or "86" adds no prefix to the
     * submitted number.
     */
    private String prefixCode;


    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_change_mobile_new_mobile_number;
    }

    @Override
    protected void onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onInitView(inflater, savedInstanceState);

        setNextButtonEnabled(false);

        // Besides the masked number, this also fills the zone labels. With no selection they show
        // the first list entry.
        setupCurrentMobileText();

        setupListeners();
    }

    private void setupCurrentMobileText() {
        updateCountryZoneText();

        // current_mobile_is is a format string whose single argument is the masked number.
        currentMobileText.setText(String.format(getString(R.string.current_mobile_is),
                getMaskedCurrentMobile()));
    }

    private void updateCountryZoneText() {
        countryZoneDescriptionText.setText(getPhonePrefixPart(true));
        phonePrefixText.setText(getPhonePrefixPart(false));
    }

    private void setupListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证手机号码
                if (!IdentityCardUtils.isMobileNumber(getPhoneNumber())
                        || getFullPhoneNumber().equals(DriverPrefs.getLoginMobile(getContext()))) {
                    // Reached when the number is invalid or its prefixed form equals the stored
                    // login mobile. The toast is chosen by comparing the raw input, not the
                    // prefixed form, with that stored mobile. Equal gives the enter-a-new-number
                    // message; anything else gives the enter-a-correct-number message.
                    if (getPhoneNumber().equals(DriverPrefs.getLoginMobile(getContext())))
                        ToastUtil.show(R.string.pls_input_new_mobile);
                    else
                        ToastUtil.show(R.string.pls_input_correct_mobile);
                } else {
                    // Submits the prefixed form, so the listener receives whatever
                    // getFullPhoneNumber builds from prefixCode.
                    listener.onSubmit(getFullPhoneNumber());
                }
            }
        });

        phoneEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                deleteMobileView.setVisibility(StringUtils.isEmpty(getPhoneNumber()) ? View.INVISIBLE : View.VISIBLE);
                // Same eight-character threshold as the identity step, but the text is not trimmed
                // here, so spaces count toward it.
                if (getPhoneNumber().length() < 8) {
                    setNextButtonEnabled(false);
                } else {
                    setNextButtonEnabled(true);
                }
            }
        });
        selectCountryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhonePrefixPopup();
            }
        });

        deleteMobileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the icon and disables next.
                phoneEditText.setText("");
            }
        });
    }

    public void setListener(OnNewNumberSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnNewNumberSubmitListener {
        /**
         * 提交输入的号码
         *
         * @param newNumber
         */
        void onSubmit(String newNumber);
    }

    private String getPhoneNumber() {
        return phoneEditText.getText().toString();
    }

    private void setNextButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
        nextButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * Lets the host reset the input from outside. The watcher then disables next.
     */
    public void clearPhoneNumber() {
        phoneEditText.setText("");
    }

    /**
     * 返回当前手机号码去除中间四位数字的内容
     *
     * @return 例如：138****0000
     */

    private String getMaskedCurrentMobile() {
        // Masks the stored login mobile after stripping a leading 852 or 853. With 11 characters
        // it keeps the first three and last four: "13800000000" becomes "138****0000". Any other
        // length keeps two characters, then everything from index 6: "12345678" becomes
        // "12****78".
        String currentMobile = DriverPrefs.getLoginMobile(getContext());
        currentMobile=removeRegionPrefix(currentMobile);
        if(currentMobile.length()==11){
            return currentMobile.substring(0, 3) + "****" + currentMobile.substring(0 + 7, currentMobile.length());
        }else {
            return currentMobile.substring(0, 2) + "****" + currentMobile.substring(0 + 6, currentMobile.length());
        }

    }

   private void showPhonePrefixPopup() {
        PhonePrefixSelectPopup popup = new PhonePrefixSelectPopup(getContext());
        // The popup receives the current selection so it can show it as chosen.
        popup.setCurrentSelect(prefixCode);
        popup.setOnPhonePrefixSelectListener(new PhonePrefixSelectPopup.PhonePrefixSelectListener() {
            @Override
            public void onPhonePrefixSelected(String phonePrefix) {
                // Only the labels need refreshing here. The full number is rebuilt from prefixCode
                // on every submit.
                prefixCode = phonePrefix;
                updateCountryZoneText();
            }
        });
        // Shown with Gravity.FILL at offset 0,0 relative to the background view's window.
        popup.showAtLocation(backgroundView, Gravity.FILL, 0, 0);
    }

    private String removeRegionPrefix(String phone) {

        // Strips only those two three-character leading codes: "85312345678" becomes "12345678".
        // Strings shorter than three characters, or with other leading characters, come back
        // unchanged.
        if (phone.length() >= 3 && (phone.substring(0, 3).equals("852") || phone.substring(0, 3).equals("853"))) {
            phone = phone.substring(3, phone.length());
        }
        return phone;
    }
    private String getPhonePrefixPart(boolean wantDescription) {
        // The list is read from resources again on every call, through the application context
        // instead of the fragment.
        List<String> prefixList = Arrays.asList(AppContext.getInstance().getResources().getStringArray(R.array.phone_prefix_list));
        for (int i = 0; i < prefixList.size(); i++) {
            // An entry matches when its text contains prefixCode, not when it equals it, and the
            // first such entry wins. An empty code skips every entry and falls through to the
            // default.
            if (TextUtils.isEmpty(prefixCode) || !prefixList.get(i).contains(prefixCode)) continue;
            String[] parts = prefixList.get(i).split(" ");
            return wantDescription ? parts[0] : parts[1];
        }
        // Fallback when nothing matched. Part 0 before the space is the description and part 1 the
        // prefix.
        String[] parts = prefixList.get(0).split(" ");
        return wantDescription ? parts[0] : parts[1];
    }

    private String getFullPhoneNumber() {
        // Prefix "853" with input "12345678" gives "85312345678". An empty or "86" code returns
        // the input alone.
        if (TextUtils.isEmpty(prefixCode) || "86".equals(prefixCode)) return getPhoneNumber();
        else return prefixCode + getPhoneNumber();
    }

}
