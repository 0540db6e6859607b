/*
 * Connects each view field of a TaskRecyclerAdapter.TaskHolder to a child view of the given row
 * view, and clears those fields again in unbind. The constructor finds each child by its resource
 * id and casts it to the field's type, so the row layout must contain every listed id with a
 * matching view class. The fields set in the constructor and the fields nulled in unbind are the
 * same list, so a field added to one must be added to the other. unbind can run once per binding;
 * a second call throws.
 */
package com.sf.trtms.driver.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class TaskRecyclerAdapter$TaskHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; set to null by unbind, which marks the binding as already
   * cleared.
   */
  private TaskRecyclerAdapter.TaskHolder target;

  /**
   * ButterKnife.bind(this, itemView) in the TaskHolder constructor reaches this constructor, so it
   * runs only for normal task rows and never for the header or footer views.
   */
  public TaskRecyclerAdapter$TaskHolder_ViewBinding(TaskRecyclerAdapter.TaskHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name is there only to make that error message point at the right field.
    target.rl_task_head = Utils.findRequiredViewAsType(source, R.id.task_head, "field 'rl_task_head'", RelativeLayout.class);
    target.rl_task_cus_head = Utils.findRequiredViewAsType(source, R.id.task_head_custom, "field 'rl_task_cus_head'", RelativeLayout.class);
    target.nor_task_biz_type = Utils.findRequiredViewAsType(source, R.id.txt_task_biz_type, "field 'nor_task_biz_type'", TextView.class);
    target.nor_arrival_pattern = Utils.findRequiredViewAsType(source, R.id.txt_arrival_pattern, "field 'nor_arrival_pattern'", TextView.class);
    target.nor_driver_position = Utils.findRequiredViewAsType(source, R.id.txt_driver_position, "field 'nor_driver_position'", TextView.class);
    target.nor_car_plate = Utils.findRequiredViewAsType(source, R.id.txt_car_plate, "field 'nor_car_plate'", TextView.class);
    target.cus_task_label = Utils.findRequiredViewAsType(source, R.id.txt_cutom_task_label, "field 'cus_task_label'", TextView.class);
    target.cus_task_type = Utils.findRequiredViewAsType(source, R.id.txt_task_cus_type, "field 'cus_task_type'", TextView.class);
    target.plan_start_time = Utils.findRequiredViewAsType(source, R.id.plan_start_time, "field 'plan_start_time'", TextView.class);
    target.start_strict_code = Utils.findRequiredViewAsType(source, R.id.start_destrict_code, "field 'start_strict_code'", TextView.class);
    target.start_strict_address = Utils.findRequiredViewAsType(source, R.id.start_destrict_address, "field 'start_strict_address'", TextView.class);
    target.plan_end_time = Utils.findRequiredViewAsType(source, R.id.plan_end_time, "field 'plan_end_time'", TextView.class);
    target.end_strict_code = Utils.findRequiredViewAsType(source, R.id.end_destrict_code, "field 'end_strict_code'", TextView.class);
    target.end_strict_address = Utils.findRequiredViewAsType(source, R.id.end_destrict_address, "field 'end_strict_address'", TextView.class);
    target.ll_stop = Utils.findRequiredViewAsType(source, R.id.ll_pass_stop, "field 'll_stop'", LinearLayout.class);
    target.numStop = Utils.findRequiredViewAsType(source, R.id.txt_pass_stop, "field 'numStop'", TextView.class);
    target.ll_second_dash = Utils.findRequiredViewAsType(source, R.id.second_dash, "field 'll_second_dash'", LinearLayout.class);
    target.bottom_line = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottom_line'", TextView.class);
    target.task_state = Utils.findRequiredViewAsType(source, R.id.task_state, "field 'task_state'", TextView.class);
    target.srcZoneTime = Utils.findRequiredViewAsType(source, R.id.srcZoneTime, "field 'srcZoneTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskRecyclerAdapter.TaskHolder target = this.target;
    // A second unbind fails here instead of silently nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder reference itself is dropped, and so a later call
    // reaches the exception above.
    this.target = null;

    // Nulling every field releases the holder's references to the row's views.
    target.rl_task_head = null;
    target.rl_task_cus_head = null;
    target.nor_task_biz_type = null;
    target.nor_arrival_pattern = null;
    target.nor_driver_position = null;
    target.nor_car_plate = null;
    target.cus_task_label = null;
    target.cus_task_type = null;
    target.plan_start_time = null;
    target.start_strict_code = null;
    target.start_strict_address = null;
    target.plan_end_time = null;
    target.end_strict_code = null;
    target.end_strict_address = null;
    target.ll_stop = null;
    target.numStop = null;
    target.ll_second_dash = null;
    target.bottom_line = null;
    target.task_state = null;
    target.srcZoneTime = null;
  }
}
