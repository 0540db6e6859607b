/*
 * Binds the four views of the seal-code activity by id to its fields, and unbind nulls them so the
 * activity drops its views. Unbind may run only once; a second call throws IllegalStateException.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class InputElectronicLockOrSealCodeActivity_ViewBinding implements Unbinder {
    private InputElectronicLockOrSealCodeActivity target;

    public InputElectronicLockOrSealCodeActivity_ViewBinding(InputElectronicLockOrSealCodeActivity target, View view) {
        this.target = target;

        // Throws if the id is missing or the view is of another type; the quoted name appears only
        // in that message.
        target.rightImageview = Utils.findRequiredViewAsType(view, R.id.right_imageview, "field 'rightImageview'", ImageView.class);
        target.btnSure = Utils.findRequiredViewAsType(view, R.id.btnSure, "field 'btnSure'", TextView.class);
        target.edit = Utils.findRequiredViewAsType(view, R.id.edit_seal, "field 'edit'", EditText.class);
        target.back_view = Utils.findRequiredViewAsType(view, R.id.back_view, "field 'back_view'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InputElectronicLockOrSealCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeated unbind fails at the check above.
        this.target = null;

        target.rightImageview = null;
        target.btnSure = null;
        target.edit = null;
        target.back_view = null;
    }
}
