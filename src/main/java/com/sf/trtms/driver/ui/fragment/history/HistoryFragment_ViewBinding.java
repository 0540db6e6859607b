/*
 * Finds each of the fragment's eleven bound views by id in the given root view and stores it in
 * the matching field. Ten are cast to their declared widget types, and the empty-data container is
 * kept as a plain View. unbind nulls the stored target first and then each of those fields, so the
 * fragment keeps no view references afterwards. A second unbind finds the target already null and
 * throws IllegalStateException. Construction must happen after the layout is inflated, because
 * each lookup requires its id to be present in the root view.
 */
package com.sf.trtms.driver.ui.fragment.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sf.trtms.driver.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * The quoted field names are used only to name the field in the error thrown when an id is
   * missing.
   */
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.typeScreenText = Utils.findRequiredViewAsType(source, R.id.tv_task_type_screen_text, "field 'typeScreenText'", TextView.class);
    target.dateScreenText = Utils.findRequiredViewAsType(source, R.id.tv_task_date_screen_text, "field 'dateScreenText'", TextView.class);
    target.TypeScreenBtn = Utils.findRequiredViewAsType(source, R.id.ll_task_type, "field 'TypeScreenBtn'", LinearLayout.class);
    target.dateScreenBtn = Utils.findRequiredViewAsType(source, R.id.ll_task_date, "field 'dateScreenBtn'", LinearLayout.class);
    target.arrowTypeIV = Utils.findRequiredViewAsType(source, R.id.arrow_type, "field 'arrowTypeIV'", ImageView.class);
    target.arrowDateIV = Utils.findRequiredViewAsType(source, R.id.arrow_date, "field 'arrowDateIV'", ImageView.class);
    target.taskCountTV = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'taskCountTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.failTV = Utils.findRequiredViewAsType(source, R.id.tv_fail_text, "field 'failTV'", TextView.class);
    // No cast is needed here, because the field is declared as View.
    target.emptyDataView = Utils.findRequiredView(source, R.id.empty_data_view_container, "field 'emptyDataView'");
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // This check comes before anything is cleared, so a repeated unbind fails without touching the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeScreenText = null;
    target.dateScreenText = null;
    target.TypeScreenBtn = null;
    target.dateScreenBtn = null;
    target.arrowTypeIV = null;
    target.arrowDateIV = null;
    target.taskCountTV = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.failTV = null;
    target.emptyDataView = null;
  }
}
