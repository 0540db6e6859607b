/*
 * Binds the indicator, pager and back button of VehicleInspectHistoryActivity. Each view is found
 * by id and checked against its expected class, so a missing or mismatched view fails when
 * binding. unbind nulls the three fields and the target, and calling it a second time throws
 * IllegalStateException.
 */
package com.sf.threecheck.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.library.ui.widget.RVPIndicator;
import com.sf.threecheck.R;

public class VehicleInspectHistoryActivity_ViewBinding<T extends VehicleInspectHistoryActivity> implements Unbinder {
    protected T target;

    public VehicleInspectHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RVPIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.indicator = null;
        target.mViewPager = null;
        target.backButton = null;

        this.target = null;
    }
}
