/*
 * Binds each view field of a TaskItemHolder to the view with the matching id inside a row, and
 * clears those fields again on unbind. Utils.findRequiredViewAsType looks up each id in the source
 * view and casts it to the given class. If a view is missing, it fails, and the quoted field name
 * in the message identifies which one. The constructor must run before unbind, and unbind may run
 * only once per instance.
 */
package com.sf.trtms.driver.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class TaskDetailAdapter$TaskItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind so that a second unbind can be detected.
   */
  private TaskDetailAdapter.TaskItemHolder target;

  /**
   * Several ids differ from their field names: txt_task_step1 fills subTaskName, txt_task_plan1
   * fills textReal and address_1 fills address, so layout changes must keep these ids.
   */
  public TaskDetailAdapter$TaskItemHolder_ViewBinding(TaskDetailAdapter.TaskItemHolder target, View source) {
    this.target = target;

    target.subTaskName = Utils.findRequiredViewAsType(source, R.id.txt_task_step1, "field 'subTaskName'", TextView.class);
    target.big_line_1 = Utils.findRequiredViewAsType(source, R.id.big_line_1, "field 'big_line_1'", TextView.class);
    target.small_line_1 = Utils.findRequiredViewAsType(source, R.id.small_line_1, "field 'small_line_1'", TextView.class);
    target.small_line_2 = Utils.findRequiredViewAsType(source, R.id.small_line_2, "field 'small_line_2'", TextView.class);
    target.big_line_2 = Utils.findRequiredViewAsType(source, R.id.big_line_2, "field 'big_line_2'", TextView.class);
    target.big_line_3 = Utils.findRequiredViewAsType(source, R.id.big_line_3, "field 'big_line_3'", TextView.class);
    target.holoCircle = Utils.findRequiredViewAsType(source, R.id.holo_circle, "field 'holoCircle'", TextView.class);
    target.carUp = Utils.findRequiredViewAsType(source, R.id.carUp, "field 'carUp'", ImageView.class);
    target.carDown = Utils.findRequiredViewAsType(source, R.id.carDown, "field 'carDown'", ImageView.class);
    target.textReal = Utils.findRequiredViewAsType(source, R.id.txt_task_plan1, "field 'textReal'", TextView.class);
    target.timeDistrict = Utils.findRequiredViewAsType(source, R.id.timeDistrict, "field 'timeDistrict'", TextView.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address_1, "field 'address'", TextView.class);
    target.btnNavigate = Utils.findRequiredViewAsType(source, R.id.btnNavigate, "field 'btnNavigate'", TextView.class);
    target.gpsScopeTag = Utils.findRequiredViewAsType(source, R.id.gps_scope_tag, "field 'gpsScopeTag'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskDetailAdapter.TaskItemHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops the holder from keeping the row's views alive after unbinding.
    target.subTaskName = null;
    target.big_line_1 = null;
    target.small_line_1 = null;
    target.small_line_2 = null;
    target.big_line_2 = null;
    target.big_line_3 = null;
    target.holoCircle = null;
    target.carUp = null;
    target.carDown = null;
    target.textReal = null;
    target.timeDistrict = null;
    target.btnDetail = null;
    target.address = null;
    target.btnNavigate = null;
    target.gpsScopeTag = null;
  }
}
