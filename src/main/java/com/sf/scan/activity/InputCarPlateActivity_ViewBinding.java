/*
 * Connects each view field of InputCarPlateActivity to the view with the matching id inside a
 * source view, and clears those fields again on unbind. Each lookup is required, so a missing id
 * or a view of the wrong type fails at construction, with the quoted field name in the error. The
 * target is kept only so that unbind can null the same fields.
 */
package com.sf.scan.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.scan.R;

public class InputCarPlateActivity_ViewBinding<T extends InputCarPlateActivity> implements Unbinder{
    protected T target;

    public InputCarPlateActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.inputTips = Utils.findRequiredViewAsType(source, R.id.input_tips, "field 'inputTips'", TextView.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'",
                LinearLayout.class);
        target.vehiclePlateProvince = Utils.findRequiredViewAsType(source, R.id.edit_chinese, "field 'vehiclePlateProvince'", EditText.class);
        target.vehiclePlateTailNumber = Utils.findRequiredViewAsType(source, R.id.edit_english_num, "field 'vehiclePlateTailNumber'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
        // carAssignView and commVehicleTitle are declared as plain View, so no view type is
        // checked for them.
        target.carAssignView = Utils.findRequiredView(source, R.id.car_assign_view, "field 'carAssignView'");
        target.taskAssignVehicleTextView = Utils.findRequiredViewAsType(source, R.id.task_assign_vehicle_textview, "field 'taskAssignVehicleTextView'", TextView.class);
        target.commonVehicleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'commonVehicleRecyclerView'", RecyclerView.class);
        target.commVehicleTitle = Utils.findRequiredView(source, R.id.common_vehicle_title, "field 'commVehicleTitle'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to its views; this list matches the
        // fields set in the constructor.
        target.inputTips = null;
        target.backView = null;
        target.vehiclePlateProvince = null;
        target.vehiclePlateTailNumber = null;
        target.confirmButton = null;
        target.carAssignView = null;
        target.taskAssignVehicleTextView = null;
        target.commonVehicleRecyclerView = null;
        target.commVehicleTitle = null;

        this.target = null;
    }
}
