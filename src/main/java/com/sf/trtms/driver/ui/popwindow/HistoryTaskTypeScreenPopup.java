/*
 * Lists the type names from a string-array resource in a RecyclerView. A tapped row is highlighted
 * and its position is passed to a listener. The constructor loads the names first, because
 * setUpRecyclerView hands typeNames to the adapter.
 */
package com.sf.trtms.driver.ui.popwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.adapter.TypeListAdapter;

import java.util.Arrays;
import java.util.List;

public class HistoryTaskTypeScreenPopup extends BaseHistoryPopup {
  private List<String> typeNames;
  private TypeSelectListener listener;
  private TypeListAdapter adapter;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.shadow) View shadowView;

  public HistoryTaskTypeScreenPopup(Context context) {
    super(context);
    loadTypeNames();
    setUpRecyclerView();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.popup_history_task_type_screen;
  }

  private void loadTypeNames() {
    // Arrays.asList returns a fixed-size list backed by the resource array.
    typeNames = Arrays.asList(context.getResources().getStringArray(R.array.history_type_screen_list));
  }

  private void setUpRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new TypeListAdapter();
    recyclerView.setAdapter(adapter);
    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View v, int position) {
        // Taps made before a listener is set neither move the highlight nor report anything.
        if (listener != null) {
          setSelectedPosition(position);
          listener.onItemSelected(v, position);
        }
      }
    });
    adapter.setNewData(typeNames);
  }

  public void setListener(TypeSelectListener listener) {
    this.listener = listener;
  }

  /**
   * Changes only the adapter's highlighted row; the listener is not notified.
   */
  public void setSelectedPosition(int position) {
    adapter.setSelectedPosition(position);
  }

  public interface TypeSelectListener {
    void onItemSelected(View view, int position);
  }
}
