/*
 * Binds the validation fragment's seven view fields from its inflated layout through ButterKnife's
 * required-view lookups, and nulls them again in unbind. A missing id or a wrong view class raises
 * an error naming the affected field.
 */
package com.sf.trtms.driver.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.LastInputEditText;

public class ModifyMobileValidateCodeFragment_ViewBinding implements Unbinder {
  private ModifyMobileValidateCodeFragment target;

  public ModifyMobileValidateCodeFragment_ViewBinding(ModifyMobileValidateCodeFragment target,
      View source) {
    this.target = target;

    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_text_view, "field 'phoneTextView'", TextView.class);
    // The four code boxes are looked up as LastInputEditText, so the layout must declare them with
    // that class or the typed lookup fails.
    target.firstCodeEditText = Utils.findRequiredViewAsType(source, R.id.first_code_edit_text, "field 'firstCodeEditText'", LastInputEditText.class);
    target.secondCodeEditText = Utils.findRequiredViewAsType(source, R.id.second_code_edit_text, "field 'secondCodeEditText'", LastInputEditText.class);
    target.thirdCodeEditText = Utils.findRequiredViewAsType(source, R.id.third_code_edit_text, "field 'thirdCodeEditText'", LastInputEditText.class);
    target.fourthCodeEditText = Utils.findRequiredViewAsType(source, R.id.fourth_code_edit_text, "field 'fourthCodeEditText'", LastInputEditText.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.sendAgainButton = Utils.findRequiredViewAsType(source, R.id.send_again_button, "field 'sendAgainButton'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyMobileValidateCodeFragment target = this.target;
    // Unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the fragment no longer counts as bound while its
    // views are released.
    this.target = null;

    target.phoneTextView = null;
    target.firstCodeEditText = null;
    target.secondCodeEditText = null;
    target.thirdCodeEditText = null;
    target.fourthCodeEditText = null;
    target.nextButton = null;
    target.sendAgainButton = null;
  }
}
