/*
 * Turns a list of TaskBean into RecyclerView rows, with an optional header view at position 0 and
 * an optional footer view at the last position. getItemCount and getItemViewType decide which
 * position is which; onCreateViewHolder inflates ui_item_task for normal rows and registers the
 * adapter as the card's click listener. onBindViewHolder fills a TaskHolder by one of two layouts,
 * custom or normal task, then updateTaskState styles the state badge by the time left until the
 * planned transfer zone arrival. A click reads the position tag written during binding and passes
 * it to the ItemClickListener.
 */
package com.sf.trtms.driver.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.library.base.app.AppContext;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.library.util.log.Logger;
import com.sf.library.util.common.DateFormatter;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.util.common.TimeUtil;
import com.sf.scan.adapter.ItemClickListener;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;
import com.sf.trtms.driver.model.TaskType2;
import com.sf.trtms.driver.support.bean.TaskBean;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TaskRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Application context used for resources and for the stored driver account; it does not depend
     * on the RecyclerView's own context.
     */
    private Context context = AppContext.getContext();

    private List<TaskBean> tasks;

    /**
     * Indexed directly by the task state number, so each state value must be a valid index into
     * the task_state_list array.
     */
    private List<String> taskStateList = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.task_state_list));

    /**
     * Indexed by getIsStop(), so that value must be a valid index into task_stop_list.
     */
    private List<String> stopList = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.task_stop_list));

    /**
     * When non-null, each adds one row to getItemCount, and TaskHolder compares its item view
     * against them by identity.
     */
    private View headerView;
    private View footerView;
    /**
     * footer item代表FOOTER_TYPE类型view
     */
    private static final int FOOTER_TYPE = 1;
    /**
     * header item代表HEADER_TYPE类型view
     */
    private static final int HEADER_TYPE = 0;

    public TaskRecyclerAdapter(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * 返回viewType
     * 排第一个并且headerView有数据 HEADER_TYPE
     * 排最后一个并且footerView有数据 FOOTER_TYPE
     * 默认返回2代表正常数据
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 3 tasks, getItemCount is 5: position 0 is HEADER_TYPE,
        // position 4 is FOOTER_TYPE, and positions 1 to 3 return 2.
        if (position == 0 && headerView != null) {
            return HEADER_TYPE;
        }
        if (position == getItemCount() - 1 && footerView != null) {
            return FOOTER_TYPE;
        }
        // 2 marks a normal task row; onBindViewHolder fills only rows of this type.
        return 2;
    }

    /**
     * onCreateViewHolder 根据viewType来创建holder
     *       HEADER_TYPE  : new TaskHolder(headerView)
     *       FOOTER_TYPE : new TaskHolder(footerView)
     *       正常数据  :  new TaskHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header and footer holders wrap the single stored view, and the TaskHolder constructor
        // skips field binding for them.
        if (headerView != null && viewType == HEADER_TYPE) {
            holder = new TaskHolder(headerView);
        } else if(footerView != null && viewType == FOOTER_TYPE) {
            holder = new TaskHolder(footerView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_task, parent, false);
            // The adapter itself handles every card click; onClick depends on the position tag
            // that onBindViewHolder sets on this same card view.
            view.findViewById(R.id.cardView).setOnClickListener(this);
            holder = new TaskHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position so that header and footer rows are left
        // untouched.
        int type = getItemViewType(position);
        //数据为正常数据时的处理代码
        if (type == 2 && holder instanceof TaskHolder) {
            // Stored as an Integer; onClick casts the tag back to Integer to report the clicked
            // position.
            holder.itemView.findViewById(R.id.cardView).setTag(position);
            TaskHolder taskHolder = (TaskHolder) holder;
            TaskBean task = tasks.get(position);

            // Holders are recycled, so each branch sets the visibility of every view it uses; a
            // row that last showed a normal task must hide the times, stops, dash, bottom line and
            // srcZoneTime here.
            if (task.getIsCustomizeTask() == 1) {
                // 自定义任务
                {   // 设置任务头部内容
                    ((TaskHolder) holder).rl_task_head.setVisibility(View.GONE);
                    ((TaskHolder) holder).rl_task_cus_head.setVisibility(View.VISIBLE);
                    ((TaskHolder) holder).cus_task_label.setText(R.string.custom_task);
                    TaskType2 customTaskType = TaskType2.fromCode(task.getTaskType());
                    ((TaskHolder) holder).cus_task_type.setText(customTaskType.getDisplayName());
                }

                {   // 设置起始地址
                    ((TaskHolder) holder).plan_start_time.setVisibility(View.GONE);
                    ((TaskHolder) holder).start_strict_code.setText(task.getOriginCode());
                    ((TaskHolder) holder).start_strict_address.setText(task.getOriginAddress());
                }


                {   // 设置目的地址
                    ((TaskHolder) holder).plan_end_time.setVisibility(View.GONE);
                    ((TaskHolder) holder).end_strict_code.setText(task.getDestinationCode());
                    ((TaskHolder) holder).end_strict_address.setText(task.getDestinationAddress());
                }

                ((TaskHolder) holder).ll_stop.setVisibility(View.GONE);
                ((TaskHolder) holder).ll_second_dash.setVisibility(View.GONE);
                ((TaskHolder) holder).bottom_line.setVisibility(View.GONE);
                //自定义任务隐藏SrcZonePlanarrivetime
                ((TaskHolder) holder).srcZoneTime.setVisibility(View.GONE);

            }
            // A separate if, not else; an isCustomizeTask value other than 0 or 1 fills neither
            // layout, but updateTaskState below still runs.
            if(task.getIsCustomizeTask() == 0){
                //普通任务
                boolean date = isSameDay(task);
                {   //设置正常任务头部内容
                    ((TaskHolder) holder).rl_task_head.setVisibility(View.VISIBLE);
                    ((TaskHolder) holder).rl_task_cus_head.setVisibility(View.GONE);
                    // The business type label is shown only for a type BizTypeHelper accepts;
                    // otherwise it is hidden so a recycled row keeps no old label.
                    if(! BizTypeHelper.isInvalid(task.getBizType())){
                        ((TaskHolder) holder).nor_task_biz_type.setText(BizTypeHelper.getDisplayName(task.getBizType()));
                        ((TaskHolder) holder).nor_task_biz_type.setVisibility(View.VISIBLE);
                    }else {
                        ((TaskHolder) holder).nor_task_biz_type.setVisibility(View.GONE);
                    }
                    ((TaskHolder) holder).nor_arrival_pattern.setText(stopList.get(task.getIsStop()));
                    ((TaskHolder) holder).nor_driver_position.setText(DriverPrefs.getDriverAccount(context).equals(task.getMainDriverAccount()) ? context.getResources().getString(R.string.main_driver) : context.getResources().getString(R.string.copilot_));
                    ((TaskHolder) holder).nor_car_plate.setText(task.getVehicleNumber());
                }

                {   // 设置起始地址
                    // 预计装货时间
                    ((TaskHolder) holder).plan_start_time.setVisibility(View.VISIBLE);
                    ((TaskHolder) holder).plan_start_time.setText(String.format(context.getResources().getString(R.string.format_task_time), formatTime(date, task.getPlanSendTime())));
                    // 起始点编码
                    ((TaskHolder) holder).start_strict_code.setText(task.getOriginCode());
                    // 起始点
                    ((TaskHolder) holder).start_strict_address.setText(task.getOriginAddress());
                }


                {   // 设置目的地址
                    // 预计到达时间
                    ((TaskHolder) holder).plan_end_time.setVisibility(View.VISIBLE);
                    ((TaskHolder) holder).plan_end_time.setText(String.format(context.getResources().getString(R.string.format_task_time), formatTime(date, task.getPlanArriveTime())));
                    // 目的地编码
                    ((TaskHolder) holder).end_strict_code.setText(task.getDestinationCode());
                    // 目的地
                    ((TaskHolder) holder).end_strict_address.setText(task.getDestinationAddress());
                }

                {   // 接驳区域计划到达时间
                     ((TaskHolder) holder).srcZoneTime.setVisibility(View.VISIBLE);
                     ((TaskHolder) holder).srcZoneTime.setText(AppContext.getContext().getResources().getString(R.string.most_late_src_zone_time) + formatTime(date,task.getSrcZonePlanarriveTime()));
                }


                // A zero stop count hides the stop row; a count of 3, for example, is passed as
                // the string "3" into pass_stop_tips.
                if (task.getStopCount() == 0) {
                    ((TaskHolder) holder).ll_stop.setVisibility(View.GONE);
                } else {
                    ((TaskHolder) holder).ll_stop.setVisibility(View.VISIBLE);
                    ((TaskHolder) holder).numStop.setText(String.format(AppContext.getContext().getResources()
                            .getString(R.string.pass_stop_tips), task.getStopCount() + ""));
                }
                ((TaskHolder) holder).ll_second_dash.setVisibility(View.VISIBLE);
                ((TaskHolder) holder).bottom_line.setVisibility(View.VISIBLE);
                ((TaskHolder) holder).bottom_line.setText(task.getConveyanceName());
            }
            //设置任务状态
            updateTaskState(task.getState(), task, (TaskHolder) holder);
        }
    }

    private void updateTaskState(int taskState, TaskBean task, TaskHolder holder) {
        // Every call first restores the default text, visibility, background and color, because a
        // recycled holder may still carry the red, gray or blue styling of an earlier task.
        holder.task_state.setText(taskStateList.get(task.getState()));
        holder.task_state.setVisibility(View.VISIBLE);
        holder.task_state.setBackgroundDrawable(holder.defaultStateBackground);
        holder.task_state.setTextColor(holder.defaultStateTextColors);
        // For state 1 the badge shows timing against getSrcZonePlanarriveTime: past the configured
        // limit, past due within the limit, under one hour left, or hidden.
        if (taskState == 1) {
            // 任务下达
            // 如果计划到达时间为空则暂时不显示任务时效倒计时
            if (task.getSrcZonePlanarriveTime() == null) {
                // 还原按钮显示为透明
                holder.task_state.setVisibility(View.INVISIBLE);
                // Returns early so the badge stays invisible and none of the timing checks run on
                // a null time.
                return;
            }

            // interval is positive once the planned transfer zone arrival has passed and negative
            // before it.
            long now = TimeUtil.currentTimeMillis();
            // 当前距离任务到达时间
            long interval = now - task.getSrcZonePlanarriveTime();
            // 需要进行任务接受的总时长, 从配置文件中读取(小时为单位)
            long limit = ConfigUtil.getInt(AppContext.getContext(), "TASK_OVERDUE_TIME", 72) * DateUtils.HOUR_IN_MILLIS;

            // Past the planned time by at least the limit: the badge shows the overdue text in
            // white on red.
            if (interval >= limit) {
                // 当前任务已经逾期，状态为过期中，超出时效
                holder.task_state.setBackgroundResource(R.drawable.bg_red_button_normal);
                holder.task_state.setText(context.getResources().getString(R.string.overdue));
                holder.task_state.setTextColor(context.getResources().getColor(R.color.comm_white));

            } else if (interval > 0 && interval < limit) {
                // 当前任务已经逾期，状态为逾期中，仍然可以接单，需要给出警告
                holder.task_state.setBackgroundResource(R.drawable.bg_red_button_normal);
                holder.task_state.setText(context.getResources().getString(R.string.overdue2));
                holder.task_state.setTextColor(context.getResources().getColor(R.color.comm_white));

            } else if (-interval < DateUtils.HOUR_IN_MILLIS) {
                // 还没有逾期，判断当前距离到达时间还有多久
                // 距离到达时间小于1小时时给出提醒
                holder.task_state.setBackgroundResource(R.drawable.bg_gray_button_normal);
                holder.task_state.setTextColor(context.getResources().getColor(R.color.comm_white));
                // The current time is read again here, so the countdown can differ slightly from
                // the interval tested above.
                holder.task_state.setText(formatTimeLeft(task.getSrcZonePlanarriveTime() - TimeUtil.currentTimeMillis()));

            } else {
                // 还原按钮显示为透明
                holder.task_state.setVisibility(View.INVISIBLE);
            }

        }

        // State 2 keeps the state text and default text color and only switches to the blue
        // background.
        if (taskState == 2) {
            // 修改按钮颜色为蓝色
            holder.task_state.setBackgroundResource(R.drawable.bg_blue_button_normal);
        }
    }

    private String formatTimeLeft(long time) {
        // Integer division drops partial minutes: 119,999 ms shows as 1 minute, and anything under
        // 60,000 ms shows as 0.
        return String.format(context.getResources().getString(R.string.time_left_before_task_start), (int) (time / DateUtils.MINUTE_IN_MILLIS));
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // v is the card view, whose tag holds the bound position.
            this.itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row each for a header and a footer, so 10 tasks with both give 12.
        if (headerView == null && footerView == null) {
            return tasks.size();
        } else if (headerView == null && footerView != null) {
            return tasks.size() + 1;
        } else if (headerView != null && footerView == null) {
            return tasks.size() + 1;
        } else {
            return tasks.size() + 2;
        }
    }

    public void setTasks(List<TaskBean> tasks) {
        this.tasks = tasks;
        // Refreshes every row, because the new list may differ in both size and content.
        notifyDataSetChanged();
    }


    /**
     * An inner class so the constructor can compare its item view with the adapter's headerView
     * and footerView.
     */
    class TaskHolder extends RecyclerView.ViewHolder {
        // 普通任务头部
        @BindView(R.id.task_head)
        RelativeLayout rl_task_head;

        @BindView(R.id.task_head_custom)
        RelativeLayout rl_task_cus_head;

        /************非自定义任务块字段*******************/
        // 业务类型
        @BindView(R.id.txt_task_biz_type)
        TextView nor_task_biz_type;

        // 到达模式
        @BindView(R.id.txt_arrival_pattern)
        TextView nor_arrival_pattern;

        // 司机位置
        @BindView(R.id.txt_driver_position)
        TextView nor_driver_position;

        // 车牌号
        @BindView(R.id.txt_car_plate)
        TextView nor_car_plate;

        /************* 自定义任务块字段*********************/

        // 自定义任务
        @BindView(R.id.txt_cutom_task_label)
        TextView cus_task_label;

        // 自定义任务类型
        @BindView(R.id.txt_task_cus_type)
        TextView cus_task_type;

        /*************** 字段公共块*************************/
        // 预计出发时间
        @BindView(R.id.plan_start_time)
        TextView plan_start_time;
        // 任务起始编码
        @BindView(R.id.start_destrict_code)
        TextView start_strict_code;
        // 任务起始地址
        @BindView(R.id.start_destrict_address)
        TextView start_strict_address;

        // 预计到达时间
        @BindView(R.id.plan_end_time)
        TextView plan_end_time;
        // 目的地编码
        @BindView(R.id.end_destrict_code)
        TextView end_strict_code;
        // 目的地址
        @BindView(R.id.end_destrict_address)
        TextView end_strict_address;

        // 经停点布局
        @BindView(R.id.ll_pass_stop)
        LinearLayout ll_stop;
        // 经停点数量
        @BindView(R.id.txt_pass_stop)
        TextView numStop;

        //第二地址虚线
        @BindView(R.id.second_dash)
        LinearLayout ll_second_dash;
        //底部运力名称
        @BindView(R.id.bottom_line)
        TextView bottom_line;
        //按钮（任务状态）
        @BindView(R.id.task_state)
        TextView task_state;

        // 任务状态按钮初始背景与文字颜色
        Drawable defaultStateBackground;
        /**
         * Captured from the freshly inflated badge before any state styling so updateTaskState can
         * restore them on recycled rows.
         */
        ColorStateList defaultStateTextColors;

        //配送区域预计到达时间
        @BindView(R.id.srcZoneTime)
        TextView srcZoneTime;

        public TaskHolder(View itemView) {
            super(itemView);
            // Header and footer holders leave every bound field and both defaults null, so they
            // must never reach the normal-row binding.
            if (itemView == headerView || itemView == footerView) {
                return;
            }else {
                ButterKnife.bind(this, itemView);
                // Read right after binding, while the badge still shows the layout's own
                // background and colors.
                defaultStateBackground = task_state.getBackground();
                defaultStateTextColors = task_state.getTextColors();
            }

        }
    }

    /**
     * 添加尾部
     * @param footerView
     */
    public void addFooterView(View footerView) {
        this.footerView = footerView;
        // footerView is set first, so getItemCount already counts the footer and its last index is
        // the new row.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 时间转换
     * @param date
     * @param now
     * @return
     */
    public String formatTime(boolean date, Long now) {
        // A missing time yields an empty string, so the label shows no time at all.
        if (now == null) {
            return "";
        }

        // When the two arrival times fall on the same day only hour and minute are shown;
        // otherwise month and day are added.
        String dateString = date ? DateFormatter.format(now, "HH:mm") : DateFormatter.format(now, "MM月dd日  HH:mm");

        return dateString;
    }


    /**
     * 判断任务接驳区域计划到达时间与目的地计划到达时间是否同一天
     * @return
     */
    public boolean isSameDay(TaskBean mTask){
        boolean result = false;
        // If either time is missing, a warning is logged and false is returned, so formatTime then
        // uses the longer month-and-day format.
        if(mTask.getSrcZonePlanarriveTime() == null || mTask.getPlanArriveTime() == null){
            Logger.warn("TaskRecyclerAdapter","SrcZonePlanarriveTime() == null ," +
                    "PlanArriveTime() == null");
        }else{
            Date initDate = new Date(mTask.getSrcZonePlanarriveTime());
            String initDateString = TimeUtil.formatDate(initDate);
            Date targetDate = new Date(mTask.getPlanArriveTime());
            String targetDateString = TimeUtil.formatDate(targetDate);
            // Both times are formatted with TimeUtil.formatDate and compared as strings, so
            // whether they count as the same day depends on that format.
            result = initDateString.equals(targetDateString);
        }
        return result;
    }




}
