/*
 * Binds and releases the view fields of MyProfileApprovalStatusFragment. The constructor looks up
 * every annotated field by ID from the inflated root and assigns it directly, and unbind clears
 * the same fields so the fragment holds no views afterwards. Both lists must stay in step with the
 * fragment's @BindView fields.
 */
package com.sf.trtms.driver.ui.fragment.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class MyProfileApprovalStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks the bindings as already cleared.
   */
  private MyProfileApprovalStatusFragment target;

  /**
   * source is the root the IDs are searched in, namely the view that the fragment passes to
   * ButterKnife.bind.
   */
  public MyProfileApprovalStatusFragment_ViewBinding(MyProfileApprovalStatusFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing ID throws, with the quoted field name in the message. The
    // typed variant also checks the view's class, so for example R.id.arrow must be an ImageView,
    // while the row containers stay plain Views.
    target.idCardView = Utils.findRequiredView(source, R.id.id_card, "field 'idCardView'");
    target.idCardModifyTv = Utils.findRequiredViewAsType(source, R.id.id_card_modify_tv, "field 'idCardModifyTv'", TextView.class);
    target.idCardArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'idCardArrow'", ImageView.class);
    target.driverLicenceView = Utils.findRequiredView(source, R.id.driver_licence, "field 'driverLicenceView'");
    target.driverLicenceModifyTv = Utils.findRequiredViewAsType(source, R.id.driver_licence_modify_tv, "field 'driverLicenceModifyTv'", TextView.class);
    target.driverLicenceArrow = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'driverLicenceArrow'", ImageView.class);
    target.proCertificateView = Utils.findRequiredView(source, R.id.professional_certificate, "field 'proCertificateView'");
    target.proCertificateModifyTv = Utils.findRequiredViewAsType(source, R.id.professional_certificate_modify_tv, "field 'proCertificateModifyTv'", TextView.class);
    target.proCertificateArrow = Utils.findRequiredViewAsType(source, R.id.arrow3, "field 'proCertificateArrow'", ImageView.class);
    target.healthCertificateView = Utils.findRequiredView(source, R.id.health_certificate, "field 'healthCertificateView'");
    target.healthCertificateModifyTv = Utils.findRequiredViewAsType(source, R.id.health_certificate_modify_tv, "field 'healthCertificateModifyTv'", TextView.class);
    target.healthCertificateArrow = Utils.findRequiredViewAsType(source, R.id.arrow4, "field 'healthCertificateArrow'", ImageView.class);
    target.iconApproval = Utils.findRequiredViewAsType(source, R.id.icon_approval, "field 'iconApproval'", ImageView.class);
    target.approvalStateTv = Utils.findRequiredViewAsType(source, R.id.approval_state_tv, "field 'approvalStateTv'", TextView.class);
    target.failedReasonTv = Utils.findRequiredViewAsType(source, R.id.reject_reason_tv, "field 'failedReasonTv'", TextView.class);
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    MyProfileApprovalStatusFragment target = this.target;
    // A second unbind throws instead of silently repeating, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the references to the view tree; the fragment's fields stay null
    // until it binds again.
    target.idCardView = null;
    target.idCardModifyTv = null;
    target.idCardArrow = null;
    target.driverLicenceView = null;
    target.driverLicenceModifyTv = null;
    target.driverLicenceArrow = null;
    target.proCertificateView = null;
    target.proCertificateModifyTv = null;
    target.proCertificateArrow = null;
    target.healthCertificateView = null;
    target.healthCertificateModifyTv = null;
    target.healthCertificateArrow = null;
    target.iconApproval = null;
    target.approvalStateTv = null;
    target.failedReasonTv = null;
    target.applyTimeTv = null;
    target.submit = null;
  }
}
