/*
 * Binds the six views of the password-reset layout by id to LoginForgetPwdActivity's fields, and
 * unbind clears them. Every id must be present in the given view, or the constructor throws.
 * Unbind may run only once, because it nulls target first and throws on a second call.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.FixedViewPager;
import com.sf.trtms.driver.ui.widget.ResizeLayout;

public class LoginForgetPwdActivity_ViewBinding implements Unbinder {
    private LoginForgetPwdActivity target;

    public LoginForgetPwdActivity_ViewBinding(LoginForgetPwdActivity target, View view) {
        this.target = target;

        // Each lookup throws when the id is absent or the view does not have the field's type; the
        // quoted name appears only in that message.
        target.mVpContent = Utils.findRequiredViewAsType(view, R.id.vp_content, "field 'mVpContent'", FixedViewPager.class);
        target.backButton = Utils.findRequiredViewAsType(view, R.id.verification_back_button, "field 'backButton'", ImageView.class);
        target.verificationTitleText = Utils.findRequiredViewAsType(view, R.id.verification_title_text, "field 'verificationTitleText'", TextView.class);
        target.bgLogin = Utils.findRequiredViewAsType(view, R.id.bg_login, "field 'bgLogin'", ScrollView.class);
        // The field is a plain View, so findRequiredView is used and no type check is needed.
        target.navigationBarLayout = Utils.findRequiredView(view, R.id.navigation_bar_layout, "field 'navigationBarLayout'");
        target.llResize = Utils.findRequiredViewAsType(view, R.id.ll_resize, "field 'llResize'", ResizeLayout.class);
    }

    @Override
    public void unbind() {
        LoginForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first makes a later unbind throw instead of touching the fields again.
        this.target = null;

        target.mVpContent = null;
        target.backButton = null;
        target.verificationTitleText = null;
        target.bgLogin = null;
        target.navigationBarLayout = null;
        target.llResize = null;
    }
}
