/*
 * Connects the fragment's three view fields to the views with matching ids in the inflated layout,
 * and later releases them. The lookups must succeed before onInitView uses these fields.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ModifyPwdSetPasswordFragment_ViewBinding implements Unbinder {
    private ModifyPwdSetPasswordFragment target;

    /**
     * Each lookup throws if its id is missing from the source view or is not of the requested view
     * type.
     */
    public ModifyPwdSetPasswordFragment_ViewBinding(ModifyPwdSetPasswordFragment target, View source) {
        this.target = target;

        target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.pwd_edit_text, "field 'pwdEditText'", EditText.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
        target.cbPlainToggle = Utils.findRequiredViewAsType(source, R.id.cb_plaintext_toggle, "field 'cbPlainToggle'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ModifyPwdSetPasswordFragment target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwdEditText = null;
        target.nextButton = null;
        target.cbPlainToggle = null;
    }
}
