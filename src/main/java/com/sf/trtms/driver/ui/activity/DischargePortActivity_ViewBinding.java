/*
 * ButterKnife binding for DischargePortActivity: the constructor looks up the refresh layout,
 * recycler view and empty layout in the given root view and assigns them to the activity's fields,
 * and unbind sets those fields back to null.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.trtms.driver.R;

public class DischargePortActivity_ViewBinding implements Unbinder {
  private DischargePortActivity target;

  public DischargePortActivity_ViewBinding(DischargePortActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'mLayoutEmpty'");
  }

  @Override
  public void unbind() {
    DischargePortActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutEmpty = null;
  }
}
