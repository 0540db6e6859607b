/*
 * Butter Knife view binding for CustomTaskStartDetailActivity. The constructor looks up each view
 * by its id under the given root and assigns it to the matching activity field, and a missing view
 * or wrong type throws. unbind clears every field so the views can be released, and a second call
 * throws because the target is already null.
 */
package com.sf.trtms.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class CustomTaskStartDetailActivity_ViewBinding implements Unbinder {
  private CustomTaskStartDetailActivity target;

  public CustomTaskStartDetailActivity_ViewBinding(CustomTaskStartDetailActivity target,
      View source) {
    this.target = target;

    // Each call checks both presence and type, and its field-name text is used in the error
    // message.
    target.taskTypeText = Utils.findRequiredViewAsType(source, R.id.task_type_text, "field 'taskTypeText'", TextView.class);
    target.carPlateText = Utils.findRequiredViewAsType(source, R.id.plate_number_text, "field 'carPlateText'", TextView.class);
    target.startMileageView = Utils.findRequiredView(source, R.id.ll_start_mileage, "field 'startMileageView'");
    target.startMileage = Utils.findRequiredViewAsType(source, R.id.start_mileage, "field 'startMileage'", TextView.class);
    target.endMileage = Utils.findRequiredViewAsType(source, R.id.end_mileage, "field 'endMileage'", TextView.class);
    target.roadFee = Utils.findRequiredViewAsType(source, R.id.road_fee, "field 'roadFee'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'tvEdit'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.customTaskRecycler = Utils.findRequiredViewAsType(source, R.id.customTaskRecycler, "field 'customTaskRecycler'", RecyclerView.class);
    target.startTaskButton = Utils.findRequiredViewAsType(source, R.id.start_task_button, "field 'startTaskButton'", Button.class);
    target.taskFinishSymbol = Utils.findRequiredViewAsType(source, R.id.iv_task_finish_symbol, "field 'taskFinishSymbol'", ImageView.class);
  }

  /**
   * Nulls the target first, so any later unbind fails fast, and then clears each bound field.
   */
  @Override
  public void unbind() {
    CustomTaskStartDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTypeText = null;
    target.carPlateText = null;
    target.startMileageView = null;
    target.startMileage = null;
    target.endMileage = null;
    target.roadFee = null;
    target.rlEdit = null;
    target.tvEdit = null;
    target.tvRemark = null;
    target.customTaskRecycler = null;
    target.startTaskButton = null;
    target.taskFinishSymbol = null;
  }
}
