/*
 * Looks up the main screen's views in a given root view and stores them in MainActivity's fields,
 * then clears those fields again on unbind. The constructor fills every field at once from layout
 * ids. Unbind nulls the same fields, drops the activity reference, and works once per instance.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.FixedViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Each lookup uses ButterKnife's required-view helper. It throws if the id is absent from source
   * or, for the typed variant, if the view has another class. A layout missing any of these ids
   * therefore fails here rather than on later use.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", FixedViewPager.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar, "field 'mBottomBarLayout'", LinearLayout.class);
    target.thinLine = Utils.findRequiredViewAsType(source, R.id.img_thin_line, "field 'thinLine'", ImageView.class);
    target.rl_task = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rl_task'", RelativeLayout.class);
    target.rl_task_history = Utils.findRequiredViewAsType(source, R.id.rl_task_history, "field 'rl_task_history'", RelativeLayout.class);
    target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    target.rl_me = Utils.findRequiredViewAsType(source, R.id.rl_me, "field 'rl_me'", RelativeLayout.class);
    // The four numbered text ids, and below them the four numbered image ids, are paired by number
    // with the task, task history, message and me entries.
    target.txt_task = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'txt_task'", TextView.class);
    target.txt_task_history = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'txt_task_history'", TextView.class);
    target.txt_message = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'txt_message'", TextView.class);
    target.txt_me = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'txt_me'", TextView.class);
    target.img_task = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'img_task'", ImageView.class);
    target.img_task_history = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'img_task_history'", ImageView.class);
    target.img_message = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'img_message'", ImageView.class);
    target.img_me = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'img_me'", ImageView.class);
    // Bound as a plain View with no class check, so any view type under this id is accepted.
    target.v_unread_symbol = Utils.findRequiredView(source, R.id.v_unread_symbol, "field 'v_unread_symbol'");
    target.btnExecuting = Utils.findRequiredViewAsType(source, R.id.rl_middle_executing, "field 'btnExecuting'", RelativeLayout.class);
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guide_img, "field 'guideImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same instance throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's hold on the view tree. Code in MainActivity that
    // reads these fields after unbind sees null.
    target.mVpContent = null;
    target.mBottomBarLayout = null;
    target.thinLine = null;
    target.rl_task = null;
    target.rl_task_history = null;
    target.rl_message = null;
    target.rl_me = null;
    target.txt_task = null;
    target.txt_task_history = null;
    target.txt_message = null;
    target.txt_me = null;
    target.img_task = null;
    target.img_task_history = null;
    target.img_message = null;
    target.img_me = null;
    target.v_unread_symbol = null;
    target.btnExecuting = null;
    target.guideImage = null;
  }
}
