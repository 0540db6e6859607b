/*
 * Connects the activity's seven annotated view fields to views looked up by id in the given root
 * view, and disconnects them again. The constructor fills in the fields, and unbind clears them
 * along with its own reference to the activity.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.NestScrollEditText;

public class NewlyBuildCustomTaskActivity_ViewBinding implements Unbinder {
    private NewlyBuildCustomTaskActivity target;

    /**
     * Each lookup fails if the id is missing, and the typed lookups also fail if the view's class
     * does not match the field type.
     */
    public NewlyBuildCustomTaskActivity_ViewBinding(NewlyBuildCustomTaskActivity target, View source) {
        this.target = target;

        target.taskTypeButton = Utils.findRequiredView(source, R.id.task_type_view, "field 'taskTypeButton'");
        target.taskRemarksView = Utils.findRequiredView(source, R.id.task_remarks_view, "field 'taskRemarksView'");
        target.taskRemarksEdit = Utils.findRequiredViewAsType(source, R.id.task_remarks_edit, "field 'taskRemarksEdit'", NestScrollEditText.class);
        target.taskTypeText = Utils.findRequiredViewAsType(source, R.id.task_type_text, "field 'taskTypeText'", TextView.class);
        target.dispatchCarZoneCodeText = Utils.findRequiredViewAsType(source, R.id.dispatch_car_zone_code, "field 'dispatchCarZoneCodeText'", EditText.class);
        target.closeCarZoneCodeText = Utils.findRequiredViewAsType(source, R.id.close_car_zone_code, "field 'closeCarZoneCodeText'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        // The reference is cleared before the fields, so a second unbind call throws instead of
        // running twice.
        NewlyBuildCustomTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskTypeButton = null;
        target.taskRemarksView = null;
        target.taskRemarksEdit = null;
        target.taskTypeText = null;
        target.dispatchCarZoneCodeText = null;
        target.closeCarZoneCodeText = null;
        target.confirmButton = null;
    }
}
