/*
 * Keeps a separate empty-state view and this list mutually exclusive on screen, using the
 * adapter's item count to decide which one shows. The check runs when an adapter is attached or
 * replaced, and when the adapter reports a full change, an insertion or a removal. setAdapter
 * moves one shared observer from the old adapter to the new one. setEmptyView can be called before
 * or after setAdapter, since both re-run the same check.
 */
package com.sf.library.ui.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sf.library.util.log.Logger;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    private final AdapterDataObserver adapterObserver= new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart,int itemCount){
            Logger.log("EmptyRecyclerView","onItemRangeInserted"+itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart,int itemCount){
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateEmptyState() {
        // Nothing is toggled until both an empty view and an adapter are set, so visibility stays
        // as it was.
        if (emptyView == null || getAdapter() == null) {
            return;
        }

        final boolean isEmpty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(isEmpty ? View.VISIBLE : GONE);
        // GONE frees the list's layout space for the empty view: 0 items shows only the empty
        // view, 3 items only the list.
        setVisibility(isEmpty ? GONE : View.VISIBLE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Detaching from the old adapter stops its later notifications from toggling
            // visibility for a list it no longer backs.
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        updateEmptyState();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyState();
    }

}
