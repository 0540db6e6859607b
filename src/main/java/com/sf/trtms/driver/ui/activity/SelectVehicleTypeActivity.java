/*
 * Lets the user pick several vehicle types from a fixed string array and returns them as one
 * comma-separated string. The starting selection arrives as a comma-separated extra and is kept in
 * selectedTypes, a list shared by the adapter's rows, which add or remove their type on each tap.
 * The confirm text in the navigation bar starts disabled and is enabled only while a tap leaves at
 * least one type selected. Tapping it joins selectedTypes in order and finishes with RESULT_OK.
 */
package com.sf.trtms.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.adapter.base.BaseGridAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectVehicleTypeActivity extends BaseActivity2 {

    @BindView(R.id.list_view)
    ListView listView;

    /**
     * Kept in order of selection: preloaded types first, then tapped types appended, and
     * returnSelection keeps that order. Both the rows and returnSelection read this list.
     */
    private List<String> selectedTypes = new ArrayList<>();
    private VehicleTypeAdapter vehicleAdapter;
    private List<String> allVehicleTypes;

    @Override
    public void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        getNavigationBar().setMoreTextVisible(true);
        getNavigationBar().setRightButtonText(R.string.CONFIRM);
        // Disabled even when types were preloaded; it becomes enabled only after a tap.
        setConfirmEnabled(false);
        getNavigationBar().getMoreTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        loadSelectedTypes();
        // Arrays.asList gives a fixed-size list, which is only read here.
        allVehicleTypes = Arrays.asList(getResources().getStringArray(R.array.allow_vehicle_type));
        vehicleAdapter = new VehicleTypeAdapter(this);
        vehicleAdapter.setItems(allVehicleTypes);
        listView.setAdapter(vehicleAdapter);
    }

    private void loadSelectedTypes() {
        // For example, "A,B" preselects A and B; a null or empty extra leaves the selection empty.
        String selectedType = getIntent().getStringExtra("selected_vehicle_types");
        selectedTypes.clear();
        if (!TextUtils.isEmpty(selectedType)) {
            selectedTypes.addAll(Arrays.asList(selectedType.split(",")));
        }
    }

    private void returnSelection() {
        StringBuilder builder = new StringBuilder();
        // Joins with commas and no trailing comma; for example, [A, B, C] gives "A,B,C", and an
        // empty list gives an empty string.
        for (int i = 0; i < selectedTypes.size(); i++) {
            builder.append(selectedTypes.get(i));
            if (i != selectedTypes.size() - 1) {
                builder.append(",");
            }
        }
        Intent intent = new Intent();
        // The result key "select_vehicle_type" differs from the input key
        // "selected_vehicle_types".
        intent.putExtra("select_vehicle_type", builder.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getTitleResId() {
        return R.string.select_vehicle_type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_vehicle_type;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * When false, the confirm text is not clickable and is dimmed to 0.6 alpha; when true, it is
     * clickable at full alpha.
     */
    private void setConfirmEnabled(boolean isSelected) {
        if (isSelected) {
            getNavigationBar().getMoreTextView().setEnabled(true);
            getNavigationBar().getMoreTextView().setAlpha(1f);
        } else {
            getNavigationBar().getMoreTextView().setEnabled(false);
            getNavigationBar().getMoreTextView().setAlpha(0.6f);
        }
    }

    private class VehicleTypeAdapter extends BaseGridAdapter<String, View> {

        /**
         * Shared by all rows but recomputed from selectedTypes on every tap, so it carries nothing
         * from one tap to the next.
         */
        private boolean pendingChecked = false;

        public VehicleTypeAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindItem(View view, int position) {
            final String type = (String) getItem(position);
            final View itemView = view.findViewById(R.id.item_view);
            final TextView vehicleTextView = (TextView) view.findViewById(R.id.vehicle_type);
            final ImageView checkIv = (ImageView) view.findViewById(R.id.is_checked_iv);
            vehicleTextView.setText(type);
            // Rows take their style from selectedTypes, so a reused view shows the state of the
            // type it now holds.
            updateItemStyle(selectedTypes.contains(type), itemView, checkIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the type: one not in the list is added, and one already in it has a
                    // single occurrence removed. The row's style is updated at once, without
                    // redrawing the list.
                    pendingChecked = !selectedTypes.contains(type);
                    updateItemStyle(pendingChecked, itemView, checkIv);
                    if (pendingChecked) {
                        selectedTypes.add(type);
                    } else {
                        selectedTypes.remove(type);
                    }
                    updateConfirmState();
                }
            });
        }

        @Override
        protected View createItemView(ViewGroup container) {
            return View.inflate(context, R.layout.select_vehicle_item_view, null);
        }

        private void updateItemStyle(boolean checked, View itemView, View imageView) {
            if (checked) {
                itemView.setBackgroundColor(getResources().getColor(R.color.vehicle_selected_bg));
                imageView.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundColor(getResources().getColor(R.color.white));
                imageView.setVisibility(View.GONE);
            }
        }

        /**
         * Re-evaluated after every toggle, so removing the last selected type disables confirm
         * again.
         */
        private void updateConfirmState() {
            setConfirmEnabled(!selectedTypes.isEmpty());
        }
    }
}
