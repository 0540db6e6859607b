/*
 * Lets the user pick details of one inspection item passed in the intent, then returns the same
 * item with its content updated. The item's details fill a three-column grid, and each tap flips
 * one detail's checked flag in place. The confirm button joins the checked detail names into the
 * item's content, then returns the item with RESULT_OK.
 */
package com.sf.threecheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.sf.library.util.common.StringUtils;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.library.ui.widget.recyclerview.GridSpacingItemDecoration;
import com.sf.threecheck.R;
import com.sf.threecheck.other.VehicleInspectItem;
import com.sf.threecheck.other.VehicleInspectItemAdapter;
import com.sf.threecheck.other.VehicleInspectItemDetail;

public class VehicleInspectItemSelectActivity extends BaseActivity2 {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.confirm_button)
    Button confirmButton;

    VehicleInspectItem inspectItem;

    VehicleInspectItemAdapter itemAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        setupListeners();
    }


    private void setupRecyclerView() {
        // The extra must be present, because its details and name are used directly here. The
        // screen title comes from the item name here, not from getTitleResId, which returns 0.
        inspectItem = (VehicleInspectItem) getIntent().getSerializableExtra("vehicleInspectItem");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        itemAdapter = new VehicleInspectItemAdapter(this);
        itemAdapter.setNewData(inspectItem.getItems());
        recyclerView.setLayoutManager(gridLayoutManager);
        // Uses three columns with a spacing of 3 between cells, matching the span count of the
        // layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3));
        recyclerView.setAdapter(itemAdapter);
        setTitle(inspectItem.getItemName());
    }

    private void setupListeners() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                VehicleInspectItemDetail inspectItemDetail = itemAdapter.getItem(position);
                // Flips the selection of the detail object held by the adapter and writes it back
                // at the same position.
                inspectItemDetail.toggle();
                itemAdapter.setData(position, inspectItemDetail);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelectedItems();
                Intent intent = new Intent();
                // The edited item goes back under the same extra key it arrived with.
                intent.putExtra("vehicleInspectItem", inspectItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Joins the names of checked details in grid order with ";" and drops the final separator, so
     * checked names A and C give "A;C". With nothing checked, the content is set to an empty
     * string.
     */
    private void saveSelectedItems() {
        StringBuilder stringBuilder = new StringBuilder();
        for (VehicleInspectItemDetail detail : itemAdapter.getData()) {
            if (detail.isChecked) {
                stringBuilder.append(detail.getItemName()).append(";");
            }
        }
        String content = stringBuilder.toString();
        if (StringUtils.isNotEmpty(content)) {
            inspectItem.setItemContent(content.substring(0, content.length() - 1));
        } else {
            inspectItem.setItemContent("");
        }

    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_vehicle_inspect_item_select;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
