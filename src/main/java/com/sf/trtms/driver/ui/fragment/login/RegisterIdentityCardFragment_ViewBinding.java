/*
 * Connects the fragment's input field, complete button and clear icon to the views with matching
 * ids in the inflated layout, and clears them on unbind. The fields must be bound before
 * onInitView attaches the listeners.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class RegisterIdentityCardFragment_ViewBinding implements Unbinder {
    private RegisterIdentityCardFragment target;

    public RegisterIdentityCardFragment_ViewBinding(RegisterIdentityCardFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the source view or has a different view
        // type.
        target.identityCardEditText = Utils.findRequiredViewAsType(source, R.id.identity_card_edit_text, "field 'identityCardEditText'", EditText.class);
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", Button.class);
        target.deleteIdentityCardView = Utils.findRequiredViewAsType(source, R.id.delete_identity_card_view, "field 'deleteIdentityCardView'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterIdentityCardFragment target = this.target;
        // A second unbind throws, because the target reference was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.identityCardEditText = null;
        target.completeButton = null;
        target.deleteIdentityCardView = null;
    }
}
