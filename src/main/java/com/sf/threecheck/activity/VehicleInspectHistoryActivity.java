/*
 * Two-tab history screen. Tab 0 and tab 1 each hold a VehicleInspectHistoryFragment created with
 * that index, and the tab titles come from the vehicle_check_history string array. The pager,
 * indicator and back button are filled by VehicleInspectHistoryActivity_ViewBinding. onCreate
 * loads the titles before setupViewPager hands them to the indicator.
 */
package com.sf.threecheck.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.sf.library.ui.activity.BaseActivity;
import com.sf.library.ui.adapter.pager.FragmentPagerAdapterBase;
import com.sf.library.ui.widget.RVPIndicator;
import com.sf.threecheck.R;
import com.sf.threecheck.VehicleInspectHistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VehicleInspectHistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.indicator)
    RVPIndicator indicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.back_button)
    ImageView backButton;

    private String[] tabTitles;

    private VehicleInspectHistoryFragment firstFragment;

    private VehicleInspectHistoryFragment secondFragment;

    private HistoryPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_check_history);

        tabTitles = getResources().getStringArray(R.array.vehicle_check_history);

        setupViewPager();
        setupBackButton();
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        firstFragment = VehicleInspectHistoryFragment.newInstance(0);
        secondFragment = VehicleInspectHistoryFragment.newInstance(1);

        fragments.add(firstFragment);
        fragments.add(secondFragment);

        pagerAdapter = new HistoryPagerAdapter(fragments, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The indicator supplies the titles, matched to pages by position, because the adapter's
        // getTabTitle returns null.
        indicator.setTabItemTitles(Arrays.asList(tabTitles));
        // Links the indicator to the pager with the first tab selected.
        indicator.setViewPager(mViewPager, 0);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Serves the fragment list given at construction by position. A null list reports zero pages,
     * and getItem then returns null.
     */
    class HistoryPagerAdapter extends FragmentPagerAdapterBase {
        private List<Fragment> fragments;

        public HistoryPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments == null) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        protected String getTabTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }
}
