/*
 * Connects BaseVehicleInspectActivity's view fields to the views of a layout and later disconnects
 * them. The constructor looks up each id inside source and stores the view in the matching
 * package-visible field of target. unbind sets all those fields and the target reference back to
 * null, so it may run only once per binding.
 */
package com.sf.threecheck.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.threecheck.R;

public class BaseVehicleInspectActivity_ViewBinding<T extends BaseVehicleInspectActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    protected T target;

    public BaseVehicleInspectActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field from its description
        // string when the id is absent from source, and the typed variant also checks the view's
        // class.
        target.vehiclePlateNumberTv = Utils.findRequiredViewAsType(source, R.id.vehicle_plate_number_tv, "field 'vehiclePlateNumberTv'", TextView.class);
        // Fields declared as plain View use the untyped lookup, which does no class check.
        target.barCodeFirstView = Utils.findRequiredView(source, R.id.bar_code_first_view, "field 'barCodeFirstView'");
        target.barCodeFirstText = Utils.findRequiredViewAsType(source, R.id.bar_code_first_text, "field 'barCodeFirstText'", TextView.class);
        target.barCodeSecondView = Utils.findRequiredView(source, R.id.bar_code_second_view, "field 'barCodeSecondView'");
        target.barCodeSecondText = Utils.findRequiredViewAsType(source, R.id.bar_code_second_text, "field 'barCodeSecondText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.coldConveyorFunctionTimeView = Utils.findRequiredView(source, R.id.cold_conveyor_function_time, "field 'coldConveyorFunctionTimeView'");
        target.functionHoursEditText = Utils.findRequiredViewAsType(source, R.id.function_hours_edit_text, "field 'functionHoursEditText'", EditText.class);
        target.functionMinuteEditText = Utils.findRequiredViewAsType(source, R.id.function_minute_edit_text, "field 'functionMinuteEditText'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
        target.threeCheckCodeLayout = Utils.findRequiredViewAsType(source, R.id.three_check_code_layout, "field 'threeCheckCodeLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vehiclePlateNumberTv = null;
        target.barCodeFirstView = null;
        target.barCodeFirstText = null;
        target.barCodeSecondView = null;
        target.barCodeSecondText = null;
        target.recyclerView = null;
        target.coldConveyorFunctionTimeView = null;
        target.functionHoursEditText = null;
        target.functionMinuteEditText = null;
        target.confirmButton = null;
        target.threeCheckCodeLayout = null;

        this.target = null;
    }
}
