/*
 * Connects the four view fields of TaskExecutingActivity to views found by id in the given root,
 * each one required and cast to the field's type, and clears them again on unbind.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.flingcard.FlingCardIndicator;
import com.sf.trtms.driver.ui.widget.flingcard.FlingCardView;

public class TaskExecutingActivity_ViewBinding implements Unbinder {

    private TaskExecutingActivity target;

    public TaskExecutingActivity_ViewBinding(TaskExecutingActivity target, View source) {
        this.target = target;

        // Each lookup needs the view to exist in source with the listed type; the quoted text
        // names the field in the failure message.
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.rl_middle_executing, "field 'btnClose'", RelativeLayout.class);
        target.flingCardView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'flingCardView'", FlingCardView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", FlingCardIndicator.class);
        target.emptyFrame = Utils.findRequiredViewAsType(source, R.id.layoutEmpty, "field 'emptyFrame'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TaskExecutingActivity target = this.target;
        // A second unbind throws because target is set to null on the first; the fields are then
        // nulled so the activity keeps no views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnClose = null;
        target.flingCardView = null;
        target.indicator = null;
        target.emptyFrame = null;
    }
}
