/*
 * Binds MessageInnerFragment's refresh layout, recycler view and empty view by id from source.
 * unbind nulls them and throws if called a second time.
 */
package com.sf.trtms.driver.ui.fragment.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.library.ui.widget.recyclerview.EmptyRecyclerView;
import com.sf.trtms.driver.R;

public class MessageInnerFragment_ViewBinding implements Unbinder {
  private MessageInnerFragment target;

  public MessageInnerFragment_ViewBinding(MessageInnerFragment target, View source) {
    this.target = target;

    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout,
            "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", EmptyRecyclerView.class);
    // layoutEmpty is a plain View field, so it is looked up without a type cast.
    target.layoutEmpty =
        Utils.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
  }

  @Override
  public void unbind() {
    MessageInnerFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.layoutEmpty = null;
  }
}
