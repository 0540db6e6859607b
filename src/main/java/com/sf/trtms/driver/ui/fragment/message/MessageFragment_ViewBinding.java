/*
 * Fills MessageFragment's annotated view fields from an inflated layout and clears them again. The
 * constructor finds each view by id in source, casts it to the field's type and assigns it. unbind
 * releases the target and nulls the same twelve fields. MessageFragment's pager setup and click
 * wiring dereference these fields, so they must be bound before that setup runs.
 */
package com.sf.trtms.driver.ui.fragment.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.library.ui.widget.RVPIndicator;
import com.sf.trtms.driver.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes Utils throw, and the message names the field.
    target.indicator =
        Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RVPIndicator.class);
    target.mViewPager =
        Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

    // The five task-tab controls come first, followed by the system-tab controls with the same
    // five roles.
    target.tv_task_edit =
        Utils.findRequiredViewAsType(source, R.id.tv_task_edit, "field 'tv_task_edit'", TextView.class);
    target.rl_task_all_check_bottom_bar =
        Utils.findRequiredViewAsType(source, R.id.rl_task_all_check_bottom_bar, "field 'rl_task_all_check_bottom_bar'",
            RelativeLayout.class);
    target.cb_task_all_check = Utils.findRequiredViewAsType(source, R.id.cb_task_all_check,
        "field 'cb_task_all_check'", CheckBox.class);
    target.tv_task_all = Utils.findRequiredViewAsType(source, R.id.tv_task_all,
        "field 'tv_task_all'", TextView.class);
    target.tv_task_delete = Utils.findRequiredViewAsType(source, R.id.tv_task_delete,
        "field 'tv_task_delete'", TextView.class);

    target.tv_system_edit =
        Utils.findRequiredViewAsType(source, R.id.tv_system_edit, "field 'tv_system_edit'", TextView.class);
    target.rl_system_all_check_bottom_bar =
        Utils.findRequiredViewAsType(source, R.id.rl_system_all_check_bottom_bar, "field 'rl_system_all_check_bottom_bar'",
            RelativeLayout.class);
    target.cb_system_all_check = Utils.findRequiredViewAsType(source, R.id.cb_system_all_check,
        "field 'cb_system_all_check'", CheckBox.class);
    target.tv_system_all = Utils.findRequiredViewAsType(source, R.id.tv_system_all,
        "field 'tv_system_all'", TextView.class);
    target.tv_system_delete = Utils.findRequiredViewAsType(source, R.id.tv_system_delete,
        "field 'tv_system_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the nulling below after the binding is
    // marked cleared.
    MessageFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.indicator = null;
    target.mViewPager = null;

    target.tv_task_edit = null;
    target.rl_task_all_check_bottom_bar = null;
    target.cb_task_all_check = null;
    target.tv_task_all = null;
    target.tv_task_delete = null;

    target.tv_system_edit = null;
    target.rl_system_all_check_bottom_bar = null;
    target.cb_system_all_check = null;
    target.tv_system_all = null;
    target.tv_system_delete = null;
  }
}
