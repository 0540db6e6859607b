/*
 * Copies the seven report-screen views from the inflated layout into the activity's
 * package-visible fields, checking each id and type. unbind nulls all seven fields and the target,
 * so the activity no longer holds the views. It works once only: a second call finds the target
 * already null and throws IllegalStateException. Any view added to or removed from the activity
 * must be changed in both the constructor and unbind, or a field will be left set or never filled.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.NoScrollGridView;
import com.sf.trtms.driver.ui.widget.ReportExceptionView;

public class AbnormalReportActivity_ViewBinding implements Unbinder {
  private AbnormalReportActivity target;

  public AbnormalReportActivity_ViewBinding(AbnormalReportActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type,
    // so a layout change fails here at bind time.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.currentPositionTextView = Utils.findRequiredViewAsType(source, R.id.et_current_position, "field 'currentPositionTextView'", TextView.class);
    target.exceptionTypeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_exception_type, "field 'exceptionTypeLinearLayout'", LinearLayout.class);
    target.exceptionTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_exception_type, "field 'exceptionTypeTextView'", TextView.class);
    target.reportExceptionView = Utils.findRequiredViewAsType(source, R.id.report_exception_view, "field 'reportExceptionView'", ReportExceptionView.class);
    target.photoGridView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photoGridView'", NoScrollGridView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    AbnormalReportActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.currentPositionTextView = null;
    target.exceptionTypeLinearLayout = null;
    target.exceptionTypeTextView = null;
    target.reportExceptionView = null;
    target.photoGridView = null;
    target.confirmButton = null;
  }
}
