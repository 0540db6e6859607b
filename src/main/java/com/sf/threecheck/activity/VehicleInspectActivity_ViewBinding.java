/*
 * Binds the two inspection tiles of VehicleInspectActivity from its inflated view. The constructor
 * looks each tile up by id and fails if either is missing.
 */
package com.sf.threecheck.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.threecheck.R;

public class VehicleInspectActivity_ViewBinding<T extends VehicleInspectActivity> implements Unbinder {
    protected T target;

    public VehicleInspectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.dispatchVehicleInspectView = Utils.findRequiredView(source, R.id.dispatch_vehicle_inspect_view, "field 'dispatchVehicleInspectView'");
        target.collectVehicleInspectView = Utils.findRequiredView(source, R.id.collect_vehicle_inspect_view, "field 'collectVehicleInspectView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind clears both fields and the target, so a second call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.dispatchVehicleInspectView = null;
        target.collectVehicleInspectView = null;

        this.target = null;
    }
}
