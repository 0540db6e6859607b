/*
 * Binds the RecyclerView and shadow view of HistoryTaskTypeScreenPopup on top of the base binding.
 * On unbind it clears both fields, then calls the parent unbind.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class HistoryTaskTypeScreenPopup_ViewBinding extends BaseHistoryPopup_ViewBinding {
  private HistoryTaskTypeScreenPopup target;

  public HistoryTaskTypeScreenPopup_ViewBinding(HistoryTaskTypeScreenPopup target, View source) {
    super(target, source);

    this.target = target;

    // The shadow view is bound again here because the popup declares its own shadowView field.
    // That field hides the one the parent binding fills, which is typed as BaseHistoryPopup.
    target.shadowView = Utils.findRequiredView(source, R.id.shadow, "field 'shadowView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryTaskTypeScreenPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadowView = null;
    target.recyclerView = null;

    super.unbind();
  }
}
