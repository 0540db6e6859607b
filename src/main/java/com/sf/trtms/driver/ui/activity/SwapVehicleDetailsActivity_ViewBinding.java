/*
 * Binds the detail activity's view fields to views found by id inside a source view, and releases
 * them again. The constructor looks up each id once. TextView and LinearLayout fields get a typed
 * lookup, while the plain View fields (the abnormal section and most dividers) get an untyped one.
 * unbind drops the reference to the activity and nulls every field the constructor set, and a
 * second unbind on the same instance throws.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

/**
 * butterknife 视图绑定类
 */
public class SwapVehicleDetailsActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are bound. It is null after unbind, which is how a repeated unbind
     * is detected.
     */
    private SwapVehicleDetailsActivity target;

    public SwapVehicleDetailsActivity_ViewBinding(SwapVehicleDetailsActivity target, View source) {
        this.target = target;
        // Every lookup is required. ButterKnife's Utils throws an IllegalStateException naming the
        // field from the description string if the id is absent from source or the view has
        // another type, so the layout must contain every listed id.
        target.swapVehicleTypeTv = Utils.findRequiredViewAsType(source, R.id.swap_vehicle_type, "field 'swapVehicleTypeTv'", TextView.class);
        target.abnormalSwapVehicleReasonTv = Utils.findRequiredViewAsType(source, R.id.abnormal_swap_vehicle_reason, "field 'abnormalSwapVehicleReasonTv'", TextView.class);
        target.stateDescriptionTv = Utils.findRequiredViewAsType(source, R.id.state_description, "field 'stateDescriptionTv'", TextView.class);
        target.swapVehicleZoneTv = Utils.findRequiredViewAsType(source, R.id.swap_vehicle_zone, "field 'swapVehicleZoneTv'", TextView.class);
        target.oldVehicleMileageTv = Utils.findRequiredViewAsType(source, R.id.old_vehicle_mileage, "field 'oldVehicleMileageTv'", TextView.class);
        target.oldVehicleTollTv = Utils.findRequiredViewAsType(source, R.id.old_vehicle_toll, "field 'oldVehicleTollTv'", TextView.class);
        target.swapVehiclePlateNumberTv = Utils.findRequiredViewAsType(source, R.id.swap_vehicle_plate_number, "field 'swapVehiclePlateNumberTv'", TextView.class);
        target.swapVehicleSealCodeTv = Utils.findRequiredViewAsType(source, R.id.swap_vehicle_seal_code, "field 'swapVehicleSealCodeTv'", TextView.class);
        target.swapVehicleMileageTv = Utils.findRequiredViewAsType(source, R.id.swap_vehicle_mileage, "field 'swapVehicleMileageTv'", TextView.class);
        // Uses the untyped lookup because this field and the divider fields are declared as plain
        // View.
        target.abnormalSwapVehicleDetailsView = Utils.findRequiredView(source, R.id.abnormal_swap_vehicle_details_view, "field 'abnormalSwapVehicleDetailsView'");
        target.swapVehicleSealCodeRaw = Utils.findRequiredViewAsType(source, R.id.swap_vehicle_seal_code_raw, "field 'swapVehicleSealCodeRaw'", TextView.class);

        target.llSwapVehicleZone = Utils.findRequiredViewAsType(source, R.id.ll_swap_vehicle_zone, "field 'llSwapVehicleZone'", LinearLayout.class);
        target.dividerUnderSwapVehicleZone = Utils.findRequiredView(source, R.id.divider_under_ll_swap_vehicle_zone, "field 'dividerUnderSwapVehicleZone'");

        target.llOldVehicleMileage = Utils.findRequiredViewAsType(source, R.id.ll_old_vehicle_mileage, "field 'llOldVehicleMileage'", LinearLayout.class);
        target.dividerUnderOldVehicleMileage = Utils.findRequiredView(source, R.id.divider_under_ll_old_vehicle_mileage, "field 'dividerUnderOldVehicleMileage'");

        target.llOldVehicleToll = Utils.findRequiredViewAsType(source, R.id.ll_old_vehicle_toll, "field 'llOldVehicleToll'", LinearLayout.class);

        target.llSwapVehiclePlateNum = Utils.findRequiredViewAsType(source, R.id.ll_swap_vehicle_plate_number, "field 'llSwapVehiclePlateNum'", LinearLayout.class);
        target.dividerUnderSwapVehiclePlateNum = Utils.findRequiredView(source, R.id.divider_under_ll_swap_vehicle_plate_number, "field 'dividerUnderSwapVehiclePlateNum'");

        target.swapVehicleSealCodeLayout = Utils.findRequiredViewAsType(source, R.id.swap_vehicle_seal_code_layout, "field 'swapVehicleSealCodeLayout'", LinearLayout.class);
        // This divider is looked up by the seal_code_raw_under_line id, which does not follow the
        // divider_under_ pattern of the other dividers.
        target.dividerUnderSealCodeLayout = Utils.findRequiredView(source, R.id.seal_code_raw_under_line, "field 'dividerUnderSealCodeLayout'");

        target.llSwapVehicleMileage = Utils.findRequiredViewAsType(source, R.id.ll_swap_vehicle_mileage, "field 'llSwapVehicleMileage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so the null check and the
        // field clearing use the same instance.
        SwapVehicleDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this.target first is what makes any later unbind throw.
            this.target = null;
            // Removes the activity's references to its views. Each field assigned in the
            // constructor is cleared here.
            target.swapVehicleTypeTv = null;
            target.abnormalSwapVehicleReasonTv = null;
            target.stateDescriptionTv = null;
            target.swapVehicleZoneTv = null;
            target.oldVehicleMileageTv = null;
            target.oldVehicleTollTv = null;
            target.swapVehiclePlateNumberTv = null;
            target.swapVehicleSealCodeTv = null;
            target.swapVehicleMileageTv = null;
            target.abnormalSwapVehicleDetailsView = null;
            target.swapVehicleSealCodeRaw = null;
            target.llSwapVehicleZone = null;
            target.dividerUnderSwapVehicleZone = null;
            target.llOldVehicleMileage = null;
            target.dividerUnderOldVehicleMileage = null;
            target.llOldVehicleToll = null;
            target.llSwapVehiclePlateNum = null;
            target.dividerUnderSwapVehiclePlateNum = null;
            target.swapVehicleSealCodeLayout = null;
            target.dividerUnderSealCodeLayout = null;
            target.llSwapVehicleMileage = null;
        }
    }
}
