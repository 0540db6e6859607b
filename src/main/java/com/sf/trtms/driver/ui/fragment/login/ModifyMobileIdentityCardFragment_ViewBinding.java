/*
 * Binds the identity-card fragment's three view fields from its inflated layout through
 * ButterKnife's required-view lookups, and clears them again in unbind. Each lookup names the
 * field in the message it raises if the id is missing or the view has the wrong type.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class ModifyMobileIdentityCardFragment_ViewBinding implements Unbinder {
  private ModifyMobileIdentityCardFragment target;

  public ModifyMobileIdentityCardFragment_ViewBinding(ModifyMobileIdentityCardFragment target,
      View source) {
    this.target = target;

    target.identityCardEditText = Utils.findRequiredViewAsType(source, R.id.identity_card_edit_text, "field 'identityCardEditText'", EditText.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.deleteIdentityCardView = Utils.findRequiredViewAsType(source, R.id.delete_identity_card_view, "field 'deleteIdentityCardView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModifyMobileIdentityCardFragment target = this.target;
    // Unbinding works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that belong to a discarded
    // layout.
    target.identityCardEditText = null;
    target.nextButton = null;
    target.deleteIdentityCardView = null;
  }
}
