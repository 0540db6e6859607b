/*
 * Binds the grid and confirm button of VehicleInspectItemSelectActivity. Each view is found by id
 * and its class is checked, so a missing or mismatched view fails when binding. unbind nulls both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.sf.threecheck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.threecheck.R;

public class VehicleInspectItemSelectActivity_ViewBinding<T extends VehicleInspectItemSelectActivity> implements Unbinder {
    protected T target;

    public VehicleInspectItemSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.confirmButton = null;

        this.target = null;
    }
}
