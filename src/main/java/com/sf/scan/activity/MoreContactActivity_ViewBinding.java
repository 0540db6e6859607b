/*
 * Binds MoreContactActivity's contact list to the view with id recycleview and clears it on
 * unbind; unbinding twice throws because target is nulled at the end.
 */
package com.sf.scan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.scan.R;

public class MoreContactActivity_ViewBinding<T extends MoreContactActivity> implements Unbinder {

    protected T target;

    public MoreContactActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails if recycleview is absent or is not a RecyclerView.
        target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'contactRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contactRecycler = null;

        this.target = null;
    }


}
