/*
 * Sets every view field of TaskExecutingAdapter.ViewHolder by looking up its id in the item view,
 * and clears the same fields on unbind. The constructor needs an item view whose layout holds all
 * seven ids, and unbind may run only once for a binding.
 */
package com.sf.trtms.driver.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;

public class TaskExecutingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TaskExecutingAdapter.ViewHolder target;

    public TaskExecutingAdapter$ViewHolder_ViewBinding(TaskExecutingAdapter.ViewHolder target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type;
        // the quoted field name goes into that error message.
        target.tvLabelLeft = Utils.findRequiredViewAsType(source, R.id.tv_label_left, "field 'tvLabelLeft'", TextView.class);
        target.tvContentLeft = Utils.findRequiredViewAsType(source, R.id.tv_content_left, "field 'tvContentLeft'", TextView.class);
        target.tvLabelRight = Utils.findRequiredViewAsType(source, R.id.tv_label_right, "field 'tvLabelRight'", TextView.class);
        target.tvContentRight = Utils.findRequiredViewAsType(source, R.id.tv_content_right, "field 'tvContentRight'", TextView.class);
        target.rvRoutes = Utils.findRequiredViewAsType(source, R.id.rv_routes, "field 'rvRoutes'", RecyclerView.class);
        // The head stub is bound as a plain ViewStub, because ViewHolder inflates it later and
        // picks its layout resource on each bind.
        target.stub = Utils.findRequiredViewAsType(source, R.id.vs_task_head, "field 'stub'", ViewStub.class);
        target.btnTaskDetail = Utils.findRequiredViewAsType(source, R.id.tv_btn_task_detail, "field 'btnTaskDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskExecutingAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the holder
        // even while the fields are being reset.
        this.target = null;

        target.tvLabelLeft = null;
        target.tvContentLeft = null;
        target.tvLabelRight = null;
        target.tvContentRight = null;
        target.rvRoutes = null;
        target.stub = null;
        target.btnTaskDetail = null;
    }
}
