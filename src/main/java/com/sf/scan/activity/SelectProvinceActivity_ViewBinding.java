/*
 * Binds SelectProvinceActivity's province list to the view with id recycleview and clears it again
 * on unbind.
 */
package com.sf.scan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.scan.R;

public class SelectProvinceActivity_ViewBinding<T extends SelectProvinceActivity> implements Unbinder {

    protected T target;

    public SelectProvinceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.provinceRecycler = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'provinceRecycler'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {

        T target = this.target;
        // target is nulled after the field is cleared, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.provinceRecycler = null;

        this.target = null;
    }
}
