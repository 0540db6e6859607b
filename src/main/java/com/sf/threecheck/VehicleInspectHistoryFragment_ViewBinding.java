/*
 * Butter Knife binding for VehicleInspectHistoryFragment. The constructor looks up the view for
 * each bound field in source and assigns it to the target, failing if a required view is missing
 * or has the wrong type, and unbind clears those fields and the target reference.
 */
package com.sf.threecheck;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;

public class VehicleInspectHistoryFragment_ViewBinding<T extends VehicleInspectHistoryFragment> implements Unbinder {
  protected T target;

  public VehicleInspectHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", EmptyRecyclerView.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.layoutEmpty = null;
    target.textEmpty = null;

    this.target = null;
  }
}
