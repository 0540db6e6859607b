/*
 * Connects the profile fragment's fields to the views of an inflated layout and later disconnects
 * them. The constructor looks up each view by id inside source with ButterKnife's Utils, casts it
 * to the field's type and stores it on the target. unbind drops the target reference and sets
 * every bound field back to null, and it may run only once after the constructor.
 */
package com.sf.trtms.driver.ui.fragment.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class MyProfileFirstCommitFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MyProfileFirstCommitFragment target;

  /**
   * Every lookup is required: if an id is missing from source or the view has another type, Utils
   * throws with the quoted field name in the message.
   */
  public MyProfileFirstCommitFragment_ViewBinding(MyProfileFirstCommitFragment target,
      View source) {
    this.target = target;

    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", TextView.class);
    // The scrollView field is bound to the view with id root, so that view must be a ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollView'", ScrollView.class);
    target.llSelectAllowType = Utils.findRequiredViewAsType(source, R.id.ll_select_allow_type, "field 'llSelectAllowType'", LinearLayout.class);
    target.vehicleAllowTypeTv = Utils.findRequiredViewAsType(source, R.id.allow_vehicle_type_name_text, "field 'vehicleAllowTypeTv'", TextView.class);
    target.driverNameEdt = Utils.findRequiredViewAsType(source, R.id.driver_name_edit, "field 'driverNameEdt'", EditText.class);
    target.icCardNumEdt = Utils.findRequiredViewAsType(source, R.id.id_code_edit, "field 'icCardNumEdt'", EditText.class);

    // The photo views, their name labels and the tip labels below follow the same order of id,
    // licence, qualification and health; only the id group has no tip label.
    target.idTakePhoto = Utils.findRequiredViewAsType(source, R.id.id_take_photo_image_view, "field 'idTakePhoto'", ImageView.class);
    target.licenseTakePhoto = Utils.findRequiredViewAsType(source, R.id.licence_take_photo_image_view, "field 'licenseTakePhoto'", ImageView.class);
    target.qualificationTakePhoto = Utils.findRequiredViewAsType(source, R.id.qualification_take_photo_image_view, "field 'qualificationTakePhoto'", ImageView.class);
    target.healthTakePhoto = Utils.findRequiredViewAsType(source, R.id.health_take_photo_image_view, "field 'healthTakePhoto'", ImageView.class);


    target.idText = Utils.findRequiredViewAsType(source, R.id.id_photo_name_text, "field 'idText'", TextView.class);
    target.licenceText = Utils.findRequiredViewAsType(source, R.id.licence_photo_name_text, "field 'licenceText'", TextView.class);
    target.qualificationText = Utils.findRequiredViewAsType(source, R.id.qualification_photo_name_text, "field 'qualificationText'", TextView.class);
    target.healthText = Utils.findRequiredViewAsType(source, R.id.health_photo_name_text, "field 'healthText'", TextView.class);

    target.licenceTipsTv = Utils.findRequiredViewAsType(source, R.id.driver_licence_tips, "field 'licenceTipsTv'", TextView.class);
    target.qualificationTipsTv = Utils.findRequiredViewAsType(source, R.id.qualification_certificate_tips, "field 'qualificationTipsTv'", TextView.class);
    target.healthTipsTv = Utils.findRequiredViewAsType(source, R.id.health_certificate_tips, "field 'healthTipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the fragment after this binding is marked cleared.
    MyProfileFirstCommitFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, every bound field on the fragment is null until a new binding is made.
    target.btnCommit = null;
    target.scrollView = null;
    target.llSelectAllowType = null;
    target.vehicleAllowTypeTv = null;
    target.driverNameEdt = null;
    target.icCardNumEdt = null;

    target.idTakePhoto = null;
    target.licenseTakePhoto = null;
    target.qualificationTakePhoto = null;
    target.healthTakePhoto = null;

    target.idText = null;
    target.licenceText = null;
    target.qualificationText = null;
    target.healthText = null;

    target.licenceTipsTv = null;
    target.qualificationTipsTv = null;
    target.healthTipsTv = null;
  }
}
