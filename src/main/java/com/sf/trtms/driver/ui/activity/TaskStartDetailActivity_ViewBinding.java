/*
 * Connects the fields of TaskStartDetailActivity to views found by id in a given root view, and
 * clears them on unbind. The constructor looks up each view, which must exist, casts it to the
 * listed type and assigns it to the named field. unbind runs once and nulls the target reference
 * and every bound field. Adding or removing a field means changing both the constructor and
 * unbind, keeping the id, the description text and the type matched to the activity's field.
 */
package com.sf.trtms.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.library.ui.widget.expandablelayout.ExpandableLayout;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.ApprovalProgressView;

public class TaskStartDetailActivity_ViewBinding implements Unbinder {
  private TaskStartDetailActivity target;

  /**
   * Any missing id, or a view of a different type, makes the lookup fail with the quoted field
   * description, so a layout lacking one of these ids cannot be bound.
   */
  public TaskStartDetailActivity_ViewBinding(TaskStartDetailActivity target, View source) {
    this.target = target;

    target.textPilot = Utils.findRequiredViewAsType(source, R.id.main_or_copilot, "field 'textPilot'", TextView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'expandableLayout'", ExpandableLayout.class);
    target.llArrow = Utils.findRequiredViewAsType(source, R.id.ll_arrow, "field 'llArrow'", LinearLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // Bound without a cast, so this field only needs to be a View; the same holds for the three
    // mileage and fee rows below.
    target.btnHandoverCode = Utils.findRequiredView(source, R.id.btn_handover_code, "field 'btnHandoverCode'");
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    // Field names do not always follow ids: this field takes txt_task_biz_type, and the distance,
    // expected time and end mileage fields below are likewise bound to ids with other names.
    target.txt_task_requirement_type = Utils.findRequiredViewAsType(source, R.id.txt_task_biz_type, "field 'txt_task_requirement_type'", TextView.class);
    target.txt_arrival_pattern = Utils.findRequiredViewAsType(source, R.id.txt_arrival_pattern, "field 'txt_arrival_pattern'", TextView.class);
    target.txt_driver_position = Utils.findRequiredViewAsType(source, R.id.txt_driver_position, "field 'txt_driver_position'", TextView.class);
    target.txtCarPlate = Utils.findRequiredViewAsType(source, R.id.txt_car_plate, "field 'txtCarPlate'", TextView.class);
    target.textTaskId = Utils.findRequiredViewAsType(source, R.id.textTaskId, "field 'textTaskId'", TextView.class);
    target.textDeptCode = Utils.findRequiredViewAsType(source, R.id.textDeptCode, "field 'textDeptCode'", TextView.class);
    target.textDistanceDes = Utils.findRequiredViewAsType(source, R.id.txt_reference_distance, "field 'textDistanceDes'", TextView.class);
    target.textDisNum = Utils.findRequiredViewAsType(source, R.id.textDisNum, "field 'textDisNum'", TextView.class);
    target.expected_time_num = Utils.findRequiredViewAsType(source, R.id.expected_time_num, "field 'expected_time_num'", TextView.class);
    target.textExpectedTimeDes = Utils.findRequiredViewAsType(source, R.id.txt_expected_time, "field 'textExpectedTimeDes'", TextView.class);
    target.textCopilot = Utils.findRequiredViewAsType(source, R.id.textCopilot, "field 'textCopilot'", TextView.class);
    target.textDemand = Utils.findRequiredViewAsType(source, R.id.textDemand, "field 'textDemand'", TextView.class);
    target.tvLineCode = Utils.findRequiredViewAsType(source, R.id.tv_line_code, "field 'tvLineCode'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvConveyName = Utils.findRequiredViewAsType(source, R.id.tv_convey_name, "field 'tvConveyName'", TextView.class);
    target.layoutCarrierName = Utils.findRequiredViewAsType(source, R.id.layout_carrier_name, "field 'layoutCarrierName'", LinearLayout.class);
    target.tvCarrierName = Utils.findRequiredViewAsType(source, R.id.tv_carrier_name, "field 'tvCarrierName'", TextView.class);
    target.taskRecycler = Utils.findRequiredViewAsType(source, R.id.taskRecycler, "field 'taskRecycler'", RecyclerView.class);
    target.approvalProgressView = Utils.findRequiredViewAsType(source, R.id.approval_progress_view, "field 'approvalProgressView'", ApprovalProgressView.class);
    target.guideImg = Utils.findRequiredViewAsType(source, R.id.guide_img, "field 'guideImg'", ImageView.class);
    target.llStartMileage = Utils.findRequiredView(source, R.id.llStartMileage, "field 'llStartMileage'");
    target.textStartMileage = Utils.findRequiredViewAsType(source, R.id.textStartMileage, "field 'textStartMileage'", TextView.class);
    target.llEndMileage = Utils.findRequiredView(source, R.id.llEndMileage, "field 'llEndMileage'");
    target.textEndDistance = Utils.findRequiredViewAsType(source, R.id.textEndMileage, "field 'textEndDistance'", TextView.class);
    target.llRollFee = Utils.findRequiredView(source, R.id.llRollFee, "field 'llRollFee'");
    target.textRollFee = Utils.findRequiredViewAsType(source, R.id.textRollFee, "field 'textRollFee'", TextView.class);
    // A new field is added after this last lookup and needs a matching null assignment at the end
    // of unbind.
    target.ivFinishSymbol = Utils.findRequiredViewAsType(source, R.id.iv_finish_symbol, "field 'ivFinishSymbol'", ImageView.class);
  }

  /**
   * Clears each field the constructor set, so the activity must not use these views after this
   * call.
   */
  @Override
  public void unbind() {
    TaskStartDetailActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are cleared means this binding no longer holds the
    // activity.
    this.target = null;

    // Fields are cleared in the same order they were bound, which makes it easy to check that none
    // is missed.
    target.textPilot = null;
    target.expandableLayout = null;
    target.llArrow = null;
    target.arrow = null;
    target.btnHandoverCode = null;
    target.btnOperate = null;
    target.txt_task_requirement_type = null;
    target.txt_arrival_pattern = null;
    target.txt_driver_position = null;
    target.txtCarPlate = null;
    target.textTaskId = null;
    target.textDeptCode = null;
    target.textDistanceDes = null;
    target.textDisNum = null;
    target.expected_time_num = null;
    target.textExpectedTimeDes = null;
    target.textCopilot = null;
    target.textDemand = null;
    target.tvLineCode = null;
    target.tvCopy = null;
    target.tvConveyName = null;
    target.layoutCarrierName = null;
    target.tvCarrierName = null;
    target.taskRecycler = null;
    target.approvalProgressView = null;
    target.guideImg = null;
    target.llStartMileage = null;
    target.textStartMileage = null;
    target.llEndMileage = null;
    target.textEndDistance = null;
    target.llRollFee = null;
    target.textRollFee = null;
    target.ivFinishSymbol = null;
  }
}
