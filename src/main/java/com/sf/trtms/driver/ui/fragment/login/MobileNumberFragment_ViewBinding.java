/*
 * Binds MobileNumberFragment's seven views by id from the given root and releases them again.
 * backgroundView and selectCountryLayout are declared as plain View and so use findRequiredView;
 * the other five are cast to their widget types with findRequiredViewAsType. Both Butter Knife
 * helpers fail when an id is missing, and the typed one also fails when the view has another type.
 * unbind nulls the same seven fields and may run only once.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class MobileNumberFragment_ViewBinding implements Unbinder {
    private MobileNumberFragment target;

    public MobileNumberFragment_ViewBinding(MobileNumberFragment target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView'");
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'phoneEditText'", EditText.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
        target.deleteMobileView = Utils.findRequiredViewAsType(source, R.id.delete_mobile_view, "field 'deleteMobileView'", ImageView.class);
        target.selectCountryLayout = Utils.findRequiredView(source, R.id.select_country_layout, "field 'selectCountryLayout'");
        target.countryZoneDescriptionText = Utils.findRequiredViewAsType(source, R.id.country_zone_description_text, "field 'countryZoneDescriptionText'", TextView.class);
        target.phonePrefixText = Utils.findRequiredViewAsType(source, R.id.country_zone_phone_prefix_text, "field 'phonePrefixText'", TextView.class);
    }

    @Override
    public void unbind() {
        MobileNumberFragment target = this.target;
        // target is cleared first, so a repeated unbind finds it null and throws instead of
        // touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundView = null;
        target.phoneEditText = null;
        target.nextButton = null;
        target.deleteMobileView = null;
        target.selectCountryLayout = null;
        target.countryZoneDescriptionText = null;
        target.phonePrefixText = null;
    }
}
