/*
 * Binds the scan screen's views for ButterKnife.bind, which pairs this class with the activity by
 * naming convention. The constructor looks up each view by id in the source view and stores it in
 * the matching field of the target. A missing view, or one of the wrong type, throws at that
 * point. unbind clears every field and the target reference, so calling it a second time throws
 * IllegalStateException.
 */
package com.sf.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.scan.R;

public class BaseScanActivity_ViewBinding<T extends BaseScanActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as cleared.
     */
    protected T target;

    public BaseScanActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
        target.scanTipText = Utils.findRequiredViewAsType(source, R.id.scan_tip, "field 'scanTipText'", TextView.class);
        target.gpsScopeProofText = Utils.findRequiredViewAsType(source, R.id.tv_gps_scope_proof_tip, "field 'gpsScopeProofText'", TextView.class);
        // The field is a plain View, so the untyped lookup is enough and no cast check is needed.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.scanTypeText = Utils.findRequiredViewAsType(source, R.id.scan_type, "field 'scanTypeText'", TextView.class);
        target.flashLight = Utils.findRequiredViewAsType(source, R.id.flash_light, "field 'flashLight'", ImageView.class);
        target.openFlashLightText = Utils.findRequiredViewAsType(source, R.id.open_flash_light_text, "field 'openFlashLightText'", TextView.class);
        target.manualInput = Utils.findRequiredViewAsType(source, R.id.manual_input_view, "field 'manualInput'", LinearLayout.class);
        target.openFlashLightView = Utils.findRequiredView(source, R.id.flash_light_view, "field 'openFlashLightView'");
        target.textOutOfGpsScope = Utils.findRequiredViewAsType(source, R.id.text_out_of_gps_scope, "field 'textOutOfGpsScope'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.backButton = null;
        target.scanTipText = null;
        target.gpsScopeProofText = null;
        target.line = null;
        target.scanTypeText = null;
        target.flashLight = null;
        target.openFlashLightText = null;
        target.manualInput = null;
        target.openFlashLightView = null;
        target.textOutOfGpsScope = null;
        // Releases the activity so this binding no longer keeps it reachable.
        this.target = null;
    }
}
