/*
 * Connects a TaskFragment to the views in its layout and later releases them. The constructor
 * looks up each view by resource id under the source root and stores it in a field of the
 * fragment. unbind sets those same fields back to null. Construction must happen before unbind.
 * Each instance can unbind only once: a second call finds the target already cleared and throws.
 */
package com.sf.trtms.driver.ui.fragment.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.trtms.driver.R;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private TaskFragment target;

  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // Each lookup searches below source for the id and throws if the view is absent or is not of
    // the given class, so the layout must contain every id listed here. The quoted string names
    // the field in that error.
    target.ll_today = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'll_today'", LinearLayout.class);
    target.ll_previous = Utils.findRequiredViewAsType(source, R.id.ll_previous, "field 'll_previous'", RelativeLayout.class);
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", RelativeLayout.class);
    target.txt_today = Utils.findRequiredViewAsType(source, R.id.txt_today, "field 'txt_today'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.customTask = Utils.findRequiredViewAsType(source, R.id.customTask, "field 'customTask'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // Field names and ids differ on these three lines: ll_pre_num_bg takes
    // txt_task_unfinish_previous, ll_today_num_bg takes ll_today_wrapper, and ll_next_num_bg takes
    // ll_task_unfinish_next.
    target.ll_pre_num_bg = Utils.findRequiredViewAsType(source, R.id.txt_task_unfinish_previous, "field 'll_pre_num_bg'", LinearLayout.class);
    target.ll_today_num_bg = Utils.findRequiredViewAsType(source, R.id.ll_today_wrapper, "field 'll_today_num_bg'", LinearLayout.class);
    target.ll_next_num_bg = Utils.findRequiredViewAsType(source, R.id.ll_task_unfinish_next, "field 'll_next_num_bg'", LinearLayout.class);

    target.preTextView = Utils.findRequiredViewAsType(source, R.id.txt_previous_num, "field 'preTextView'", TextView.class);
    target.midTextView = Utils.findRequiredViewAsType(source, R.id.txt_today_num, "field 'midTextView'", TextView.class);
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.txt_next_num, "field 'nextTextView'", TextView.class);
    target.txtLoadEmpty = Utils.findRequiredViewAsType(source, R.id.txtLoadEmpty, "field 'txtLoadEmpty'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    // This lookup has no type check, so layoutEmpty stays a plain View.
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind fails at the check
    // above.
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree once the bindings are
    // released.
    target.ll_today = null;
    target.ll_previous = null;
    target.ll_next = null;
    target.txt_today = null;
    target.arrow = null;
    target.customTask = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_pre_num_bg = null;
    target.ll_today_num_bg = null;
    target.ll_next_num_bg = null;
    target.preTextView = null;
    target.midTextView = null;
    target.nextTextView = null;
    target.txtLoadEmpty = null;
    target.emptyText = null;
    target.layoutEmpty = null;
  }
}
