/*
 * Type picker for the exception report. It builds a fixed list of nine exception types and marks
 * the one the caller passed in. The shared single-select screen shows the list through
 * SingleSelectAdapter, and the chosen item goes back to AbnormalReportActivity.
 */
package com.sf.trtms.driver.ui.activity;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.ExceptionType;

import java.util.ArrayList;
import java.util.List;

public class AbnormalReportTypeSelectActivity extends SingleSelectActivity<ExceptionType>{
    /**
     * The type passed in by the caller; only its position is used.
     */
    private ExceptionType selectedItem2;

    @Override
    protected int getTitleResId() {
        return R.string.exception_type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_task_type_activity;
    }

    @Override
    protected List<ExceptionType> loadData() {
        ArrayList<ExceptionType> exceptionTypeList = new ArrayList<>();
        // The fourth argument runs from 0 to 8, matching each item's list index.
        // getSelectedPosition depends on that match to highlight the right row.
        exceptionTypeList.add(new ExceptionType(1, getString(R.string.station_problem), R.drawable.pic_excpt_station, 0, false));
        exceptionTypeList.add(new ExceptionType(2, getString(R.string.road_busy), R.drawable.pic_excpt_crowded, 1, false));
        exceptionTypeList.add(new ExceptionType(3, getString(R.string.bad_weather), R.drawable.pic_excpt_weather, 2, false));
        exceptionTypeList.add(new ExceptionType(4, getString(R.string.bus_trouble), R.drawable.pic_excpt_fault, 3, false));
        exceptionTypeList.add(new ExceptionType(5, getString(R.string.bus_accident), R.drawable.pic_excpt_accident, 4, false));
        exceptionTypeList.add(new ExceptionType(6, getString(R.string.bus_detain), R.drawable.pic_excpt_seized, 5, false));
        exceptionTypeList.add(new ExceptionType(7, getString(R.string.be_closed_to_traffic_by_government), R.drawable.pic_excpt_road_closures, 6, false));
        exceptionTypeList.add(new ExceptionType(8, getString(R.string.repair_road), R.drawable.pic_excpt_road_repair, 7, false));
        exceptionTypeList.add(new ExceptionType(9, getString(R.string.driver_cause), R.drawable.pic_excpt_driver, 8, false));

        return exceptionTypeList;
    }

    @Override
    protected com.sf.trtms.driver.ui.activity.adapter.SingleSelectAdapter<ExceptionType> createAdapter() {
        // Adds item spacing to the recycler view before the adapter is returned.
        taskTypeRecyclerView.addItemDecoration(new SingleSelectActivity.ItemSpacingDecoration(3, 3));
        return new com.sf.trtms.driver.ui.activity.adapter.SingleSelectAdapter<>(this);
    }

    @Override
    protected void readIntent() {
        // AbnormalReportActivity always sends selectedExceptionType, which starts as NONE, so the
        // extra is set when launched from there.
        selectedItem2 = (ExceptionType) getIntent()
                .getSerializableExtra("select_item");
    }

    @Override
    protected int getSelectedPosition() {
        // Returns the passed type's own position, so the NONE start value selects whatever
        // position NONE carries.
        return selectedItem2.getPosition();
    }
}
