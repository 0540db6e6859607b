package com.sf.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.library.ui.widget.recyclerview.OnItemClickListener;
import com.sf.library.util.common.StringUtils;
import com.sf.scan.R;
import com.sf.scan.adapter.CommonVehicleAdapter;

import java.util.ArrayList;
import java.util.List;

/** Grid of the plate province prefixes and "other"; returns the one tapped as "province". */
public class SelectProvinceActivity extends BaseActivity2 {

    @BindView(R.id.recycleview)
    RecyclerView provinceRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> provinces = new ArrayList<>();
        for (char province : StringUtils.PROVINCES.toCharArray()) {
            provinces.add(String.valueOf(province));
        }
        provinces.add(getString(R.string.other2));
        CommonVehicleAdapter adapter = new CommonVehicleAdapter();
        adapter.setNewData(provinces);
        provinceRecycler.setLayoutManager(new GridLayoutManager(this, 6));
        provinceRecycler.setAdapter(adapter);
        provinceRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setResult(RESULT_OK, new Intent().putExtra("province", provinces.get(position)));
                finish();
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.select_province;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_province;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }
}
