/*
 * Fills MyMileageActivity's five view fields with views found by id in the source view. Each
 * lookup throws an exception naming the field if the view is absent or of the wrong type. unbind
 * nulls the same fields and clears the target, so a second call throws IllegalStateException.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.trtms.driver.R;

public class MyMileageActivity_ViewBinding implements Unbinder {
  private MyMileageActivity target;

  public MyMileageActivity_ViewBinding(MyMileageActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", EmptyRecyclerView.class);
    // mLayoutEmpty is a plain View, so its lookup checks for presence only, not type.
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'mLayoutEmpty'");
    target.mMyMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'mMyMileage'", TextView.class);
    target.mMileageInstructions = Utils.findRequiredViewAsType(source, R.id.tv_mileage_instructions, "field 'mMileageInstructions'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMileageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutEmpty = null;
    target.mMyMileage = null;
    target.mMileageInstructions = null;
  }
}
