/*
 * Sets every view field of TaskExecutingRoutesAdapter.TaskItemHolder by looking up its id in a
 * route step row, and clears the same fields on unbind. The row layout must contain all ten ids,
 * including a ShaderImageView for the icon.
 */
package com.sf.trtms.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.ShaderImageView;

public class TaskExecutingRoutesAdapter$TaskItemHolder_ViewBinding implements Unbinder {
    private TaskExecutingRoutesAdapter.TaskItemHolder target;

    public TaskExecutingRoutesAdapter$TaskItemHolder_ViewBinding(TaskExecutingRoutesAdapter.TaskItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the quoted
        // field name appears in the error. Construction therefore fails fast on a layout that does
        // not match.
        target.subTaskName = Utils.findRequiredViewAsType(source, R.id.txt_task_step1, "field 'subTaskName'", TextView.class);
        target.holoCircle = Utils.findRequiredViewAsType(source, R.id.holo_circle, "field 'holoCircle'", TextView.class);
        target.textReal = Utils.findRequiredViewAsType(source, R.id.txt_task_plan1, "field 'textReal'", TextView.class);
        target.bigTop = Utils.findRequiredViewAsType(source, R.id.big_top, "field 'bigTop'", TextView.class);
        // This is the only field that is not a TextView; it must be a ShaderImageView in the
        // layout.
        target.sivIcon = Utils.findRequiredViewAsType(source, R.id.siv_icon, "field 'sivIcon'", ShaderImageView.class);
        target.bigLine = Utils.findRequiredViewAsType(source, R.id.big_line, "field 'bigLine'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time_1, "field 'time'", TextView.class);
        target.slash = Utils.findRequiredViewAsType(source, R.id.slash_1, "field 'slash'", TextView.class);
        target.district = Utils.findRequiredViewAsType(source, R.id.district_1, "field 'district'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address_1, "field 'address'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskExecutingRoutesAdapter.TaskItemHolder target = this.target;
        // Calling unbind twice throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten fields bound in the constructor are reset here, so the holder keeps no
        // references to views.
        target.subTaskName = null;
        target.holoCircle = null;
        target.textReal = null;
        target.bigTop = null;
        target.sivIcon = null;
        target.bigLine = null;
        target.time = null;
        target.slash = null;
        target.district = null;
        target.address = null;
    }
}
