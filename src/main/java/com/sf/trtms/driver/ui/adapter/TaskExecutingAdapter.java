/*
 * Shows the tasks being executed, one card per RouteInfo, and opens a matching detail screen when
 * a card's detail button is tapped. onBindViewHolder first hands the item view to the decorator,
 * then calls ViewHolder.bind. bind picks a header layout by the task's customize flag (0 standard,
 * otherwise custom) and fills the header and both label/content pairs. It then gives the nested
 * route list its own TaskExecutingRoutesAdapter. Detail screens start on the hosting activity with
 * request code 4096, so their result is delivered to that activity.
 */
package com.sf.trtms.driver.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.ui.activity.BaseActivity;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.RouteInfo;
import com.sf.trtms.driver.support.bean.RouteNode;
import com.sf.trtms.driver.ui.activity.CustomTaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.ExternalTaskStartDetailActivity;
import com.sf.trtms.driver.ui.activity.TaskStartDetailActivity;
import com.sf.trtms.driver.ui.widget.WrapExceptionLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskExecutingAdapter extends RecyclerView.Adapter<TaskExecutingAdapter.ViewHolder> {
    /**
     * Resolved once when the class is loaded; all adapters and holders share these
     * application-level resources.
     */
    private static final AppContext appContext = AppContext.getInstance();
    private static final Resources resources = appContext.getResources();
    /**
     * Labels indexed directly by the base info's isStop value in bindHeader, so isStop must be a
     * valid index into the task_stop_list array.
     */
    private final List<String> stopList = Arrays.asList(resources.getStringArray(R.array.task_stop_list));
    private BaseActivity activity;
    /**
     * The adapter's own list; the constructor copies into it, so later changes to the caller's
     * list do not alter the rows.
     */
    private List<RouteInfo<RouteNode>> routes = new ArrayList<>();
    private ItemDecorator viewDecorator = new ItemDecorator();

    /**
     * A null or empty routes argument leaves the adapter with zero rows rather than failing.
     */
    public TaskExecutingAdapter(BaseActivity activity, List<RouteInfo<RouteNode>> routes) {
        this.activity = activity;
        if (routes != null && !routes.isEmpty()) {
            this.routes.addAll(routes);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.ui_item_task_executing, parent, false);
        // The decorator sees every newly inflated item together with its parent, before the holder
        // binds the item's fields.
        viewDecorator.onCreateItemView(parent, itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The decorator also gets the item count, so it can treat the first and last positions
        // differently.
        viewDecorator.onBindItemView(holder.itemView, position, getItemCount());

        holder.bind(routes.get(position));
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    /**
     * Flag 0 opens the standard detail and 1 opens the custom detail; any other value ignores the
     * tap.
     */
    public void startTaskDetail(RouteInfo<RouteNode> routeInfo) {
        switch (routeInfo.baseInfo.getIsCustomizeTask()) {
            case 0:

                openStandardDetail(routeInfo);
                break;
            case 1:
                openCustomDetail(routeInfo);
                break;
            default:
                break;
        }
    }

    private void openStandardDetail(RouteInfo<RouteNode> routeInfo) {
        // An employee account opens TaskStartDetailActivity; any other account opens
        // ExternalTaskStartDetailActivity. Both screens receive the same three extras.
        Class<?> clazz = DriverPrefs.isEmployeeAccount(appContext) ? TaskStartDetailActivity.class : ExternalTaskStartDetailActivity.class;
        Intent intent = new Intent(activity, clazz);
        Bundle bundle = new Bundle();
        bundle.putLong("driverTaskId", routeInfo.baseInfo.getId());
        bundle.putString("department_code", routeInfo.baseInfo.getDeptCode());
        bundle.putLong("requireId", routeInfo.baseInfo.getRequireId());
        intent.putExtras(bundle);
        // Both detail paths use request code 4096, so the activity's result handler cannot tell
        // them apart by request code.
        activity.startActivityForResult(intent, 4096);
    }

    private void openCustomDetail(RouteInfo<RouteNode> routeInfo) {
        // The custom detail is identified by department code and serial, not by the task id the
        // standard path sends.
        Intent intent = new Intent(activity, CustomTaskStartDetailActivity.class);
        intent.putExtra("deptCode", routeInfo.baseInfo.getDeptCode());
        intent.putExtra("serial", routeInfo.baseInfo.getSerial());
        activity.startActivityForResult(intent, 4096);
    }

    /**
     * Holders are recycled across tasks of both kinds, so the header layout last inflated into a
     * holder is tracked in headView and headLayout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label_left)
        TextView tvLabelLeft;
        @BindView(R.id.tv_content_left)
        TextView tvContentLeft;
        @BindView(R.id.tv_label_right)
        TextView tvLabelRight;
        @BindView(R.id.tv_content_right)
        TextView tvContentRight;
        @BindView(R.id.rv_routes)
        RecyclerView rvRoutes;
        @BindView(R.id.tv_btn_task_detail)
        TextView btnTaskDetail;
        @BindView(R.id.vs_task_head)
        ViewStub stub;
        /**
         * Null until the stub is inflated on the first bind; later binds either reuse it or
         * replace it in place.
         */
        private View headView;
        private TextView arrivalPattern;
        private TextView driverPosition;
        private TextView carPlate;
        private TextView taskCusType;
        /**
         * Layout resource currently shown as the header; zero until the first bind.
         */
        private int headLayout;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The order matters: showHeadLayout must set headView before bindHeader looks up views
         * inside it.
         */
        private void bind(final RouteInfo<RouteNode> routeInfo) {
            RouteInfo<RouteNode>.BaseInfo baseInfo = routeInfo.getBaseInfo();
            int type = baseInfo.getIsCustomizeTask();
            // 头布局  ------------------------------------------------------------
            showHeadLayout(type);
            bindHeader(baseInfo, type);

            // 路线列表  ------------------------------------------------------------
            bindRoutes(routeInfo);
            bindDetailClick(routeInfo);
        }

        private void bindDetailClick(final RouteInfo<RouteNode> routeInfo) {
            // The listener is replaced on every bind, so a recycled holder always opens the route
            // it currently shows.
            btnTaskDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTaskDetail(routeInfo);
                }
            });
        }

        private void bindRoutes(RouteInfo<RouteNode> routeInfo) {
            // A new layout manager and a new routes adapter are made on each bind, so no route
            // state carries over from the previous task in this holder.
            rvRoutes.setLayoutManager(new WrapExceptionLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            TaskExecutingRoutesAdapter routeAdapter = new TaskExecutingRoutesAdapter();
            rvRoutes.setAdapter(routeAdapter);
            routeAdapter.updateRoutes(routeInfo);
        }

        /**
         * Type 0 fills the standard header (stop pattern, driver role, plate) plus task number and
         * department code. Type 1 fills the custom task type, planned minutes and distance limit.
         * Any other type matches neither case, so the labels keep whatever text the holder last
         * had.
         */
        private void bindHeader(RouteInfo.BaseInfo baseInfo, int type) {
            switch (type) {
                case 0:
                    arrivalPattern = (TextView) headView.findViewById(R.id.txt_arrival_pattern);
                    driverPosition = (TextView) headView.findViewById(R.id.txt_driver_position);
                    carPlate = (TextView) headView.findViewById(R.id.txt_car_plate);
                    arrivalPattern.setText(stopList.get(baseInfo.getIsStop()));
                    // The driver is shown as main driver only when the logged-in account equals
                    // the task's main driver account; otherwise the copilot label is used.
                    driverPosition.setText(DriverPrefs.getDriverAccount(appContext).equals(baseInfo.getMainDriverAccount()) ? resources.getString(R.string.main_driver) : resources.getString(R.string.copilot_));
                    carPlate.setText(baseInfo.getVehicleNumber());

                    tvLabelLeft.setText(resources.getString(R.string.task_number));
                    tvContentLeft.setText(String.valueOf(baseInfo.getId()));
                    tvLabelRight.setText(resources.getString(R.string.district_number));
                    tvContentRight.setText(baseInfo.getDeptCode());

                    break;
                case 1:
                    taskCusType = (TextView) headView.findViewById(R.id.txt_task_cus_type);
                    taskCusType.setText(com.sf.trtms.driver.model.TaskType2.fromCode(baseInfo.getTaskType()).getDisplayName());

                    tvLabelLeft.setText(resources.getString(R.string.predict_time));
                    // The duration is shown in whole minutes: for example, 2 hours and 15 minutes
                    // gives 2 * 60 + 15 = 135.
                    String predict = String.format(resources.getString(R.string.s_minute), baseInfo.getHours() * 60 + baseInfo.getMinutes());
                    tvContentLeft.setText(predict);

                    tvLabelRight.setText(resources.getString(R.string.distance_limit));
                    // A missing mileage is formatted as 0 rather than passing null to the format
                    // string.
                    String distance = String.format(resources.getString(R.string.s_kilometre), baseInfo.getMiles() == null ? 0 : baseInfo.getMiles());
                    tvContentRight.setText(distance);

                    break;
            }
        }


        private void showHeadLayout(int type) {
            // false 生成自定义任务头
            boolean state = (type == 0);
            // Only type 0 gets the standard header; every other type, including values outside 0
            // and 1, gets the custom header layout.
            int layout = state ? R.layout.ui_item_task_head : R.layout.ui_item_task_custom_head;
            stub.setLayoutResource(layout);
            // A ViewStub still has a parent only before its first inflate; inflate replaces it in
            // the parent and returns the new header view.
            if (stub.getParent() != null) {
                headView = stub.inflate();
            } else if (headLayout != layout) {
                ViewGroup parent = (ViewGroup) headView.getParent();
                int index = parent.indexOfChild(headView);
                ViewGroup.LayoutParams params = headView.getLayoutParams();
                parent.removeViewAt(index);
                headView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                parent.addView(headView, index, params);
            } else {
                // The same layout is already shown, so the existing headView is reused as is.
                stub.setVisibility(View.VISIBLE);
            }
            // Recorded so the next bind of this holder can tell whether the header must be
            // swapped.
            headLayout = layout;
            headView.setBackgroundResource(R.color.comm_white);
        }
    }

}
