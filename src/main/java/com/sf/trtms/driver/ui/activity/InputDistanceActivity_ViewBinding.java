/*
 * Binds the views of the InputDistanceActivity layout to the activity's fields and clears them
 * again, following ButterKnife's Unbinder contract. The constructor looks up each view by id in
 * the given root view and casts it to the field's type. Afterwards unbind may run only once; it
 * nulls every field the constructor set, so the activity no longer holds the view tree.
 */
package com.sf.trtms.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.CompoundWeatherView;

public class InputDistanceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private InputDistanceActivity target;

    public InputDistanceActivity_ViewBinding(InputDistanceActivity target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class; the quoted field name appears only in that error message.
        target.btnSure = Utils.findRequiredViewAsType(view, R.id.btnSure, "field 'btnSure'", TextView.class);
        target.textPlate = Utils.findRequiredViewAsType(view, R.id.textCarPlate, "field 'textPlate'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(view, R.id.editText, "field 'editText'", EditText.class);
        target.reminder = Utils.findRequiredViewAsType(view, R.id.reminder_below_plate, "field 'reminder'", TextView.class);
        target.rlStartMile = Utils.findRequiredViewAsType(view, R.id.rl_start_mile, "field 'rlStartMile'", RelativeLayout.class);

        // The seven weather choices are bound as separate CompoundWeatherView fields, one per
        // layout id.
        target.sun = Utils.findRequiredViewAsType(view, R.id.compoundSun, "field 'sun'",  CompoundWeatherView.class);
        target.cloudy = Utils.findRequiredViewAsType(view, R.id.compoundCloudy, "field 'cloudy'",  CompoundWeatherView.class);
        target.rain = Utils.findRequiredViewAsType(view, R.id.compoundRain, "field 'rain'",  CompoundWeatherView.class);
        target.snow = Utils.findRequiredViewAsType(view, R.id.compoundSnow, "field 'snow'",  CompoundWeatherView.class);
        target.mist = Utils.findRequiredViewAsType(view, R.id.compoundMist, "field 'mist'",  CompoundWeatherView.class);
        target.wind = Utils.findRequiredViewAsType(view, R.id.compoundWind, "field 'wind'",  CompoundWeatherView.class);
        target.sand = Utils.findRequiredViewAsType(view, R.id.compoundSand, "field 'sand'",  CompoundWeatherView.class);
    }

    @Override
    public void unbind() {
        InputDistanceActivity target = this.target;
        // A second unbind call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding object no longer
        // retains the activity even while the fields are being nulled.
        this.target = null;

        target.btnSure = null;
        target.textPlate = null;
        target.editText = null;
        target.reminder = null;
        target.rlStartMile = null;
        target.sun = null;
        target.cloudy = null;
        target.rain = null;
        target.snow = null;
        target.mist = null;
        target.wind = null;
        target.sand = null;
    }
}
