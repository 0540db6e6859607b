/*
 * Looks up taskTypeRecyclerView in the source view and assigns it to the SingleSelectActivity
 * target, failing if it is missing or not a RecyclerView. unbind nulls the stored target first, so
 * a second call throws IllegalStateException.
 */
package com.sf.trtms.driver.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class SingleSelectActivity_ViewBinding implements Unbinder {
  private SingleSelectActivity target;

  public SingleSelectActivity_ViewBinding(SingleSelectActivity target, View source) {
    this.target = target;

    target.taskTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_type_recycler_view, "field 'taskTypeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SingleSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTypeRecyclerView = null;
  }
}
