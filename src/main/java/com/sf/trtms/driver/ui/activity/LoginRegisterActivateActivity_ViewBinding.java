/*
 * Binds the pager, back button and title text of the register and activate layout by id to
 * LoginRegisterActivateActivity's fields. Unbind nulls them and throws IllegalStateException if
 * called a second time.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.FixedViewPager;

public class LoginRegisterActivateActivity_ViewBinding implements Unbinder {
    private LoginRegisterActivateActivity target;

    public LoginRegisterActivateActivity_ViewBinding(LoginRegisterActivateActivity target, View view) {
        this.target = target;

        // Throws if an id is missing or the view has another type; the quoted field name is used
        // only in that message.
        target.mVpContent = Utils.findRequiredViewAsType(view, R.id.vp_content, "field 'mVpContent'", FixedViewPager.class);
        target.backButton = Utils.findRequiredViewAsType(view, R.id.verification_back_button, "field 'backButton'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(view, R.id.verification_title_text, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginRegisterActivateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails at the null check.
        this.target = null;

        target.mVpContent = null;
        target.backButton = null;
        target.titleText = null;
    }
}
