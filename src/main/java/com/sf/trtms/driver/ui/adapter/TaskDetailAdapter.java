/*
 * Shows a list of Task rows in a RecyclerView, each drawn with connector lines, a circle, car
 * icons, a type label, a time line and buttons. setTasks supplies the list and refreshes the view.
 * onCreateViewHolder inflates ui_item_task_recycler into a TaskItemHolder, whose views ButterKnife
 * looks up, and onBindViewHolder then styles every one of them. The styling depends on whether the
 * task is finished, whether it is the first, last or a middle row, and whether the neighbouring
 * task is finished. bindTimeDistrict formats the time and dept-code text and colors parts of it
 * red. Clicks go to an optional TaskActionListener registered with setListener.
 */
package com.sf.trtms.driver.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.library.base.app.AppContext;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows zero rows before setTasks is called; setTasks replaces it.
     */
    protected List<Task> tasks = new ArrayList<>();
    /**
     * May be null; both click handlers check it before calling.
     */
    TaskActionListener listener;
    protected Context context;
    /**
     * Task names read once from the task_exception_list string array; Arrays.asList makes it
     * fixed-size.
     */
    private List<String> exceptionList;

    /**
     * Uses the application context from AppContext, not a parent view's, for colors and resources.
     */
    public TaskDetailAdapter() {
        this.context = AppContext.getContext();
        exceptionList = Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.task_exception_list));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; there is only one
        // row type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_task_recycler, parent, false);
        return new TaskDetailAdapter.TaskItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder only creates TaskItemHolder, so this check always passes for holders
        // made here.
        if (viewHolder instanceof TaskDetailAdapter.TaskItemHolder) {
            final TaskItemHolder holder = (TaskItemHolder) viewHolder;
            final Task task = tasks.get(position);
            // Unfinished tasks get the "plan" label, black address, no GPS tag and a hidden detail
            // button. The navigate click is wired here, but each position case below decides
            // whether the button is visible. Because holders are recycled, every branch sets all
            // of its lines, icons and buttons explicitly, so no stale state from another row
            // carries over.
            if (!task.isFinished()) {//不可点
                holder.textReal.setVisibility(View.VISIBLE);
                holder.textReal.setText(R.string.plan);
                holder.textReal.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                holder.textReal.setBackgroundResource(R.drawable.bg_task_type_holo);

                holder.address.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                holder.gpsScopeTag.setVisibility(View.GONE);
                holder.btnDetail.setVisibility(View.INVISIBLE);
                // Captures this row's task, so a click reports the address and coordinates bound
                // at that time.
                holder.btnNavigate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onNavigateClick(task.getAddress(), task.getLatitude(), task.getLongitude());
                    }
                });

                // First row: gray circle and name, with small_line_2 as the only visible line and
                // no car icons. The time line always shows time and dept code in black here,
                // because both red flags are false.
                if (position == 0) {//第一行
                    holder.subTaskName.setText(task.getTaskName());
                    holder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                    holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                    holder.big_line_1.setVisibility(View.INVISIBLE);
                    holder.big_line_2.setVisibility(View.INVISIBLE);
                    holder.big_line_3.setVisibility(View.INVISIBLE);
                    holder.small_line_1.setVisibility(View.INVISIBLE);
                    holder.small_line_2.setVisibility(View.VISIBLE);
                    holder.carUp.setVisibility(View.INVISIBLE);
                    holder.carDown.setVisibility(View.INVISIBLE);

                    holder.address.setVisibility(View.VISIBLE);
                    holder.address.setText(task.getAddress());
                    bindTimeDistrict(holder.timeDistrict,task,true,false, false);
                    holder.btnNavigate.setVisibility(View.VISIBLE);
                } else if (position == tasks.size() - 1) {//最后一行
                    holder.subTaskName.setText(task.getTaskName());
                    holder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                    holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                    holder.big_line_1.setVisibility(View.INVISIBLE);

                    holder.big_line_2.setVisibility(View.INVISIBLE);
                    holder.big_line_3.setVisibility(View.INVISIBLE);
                    //上一个任务
                    Task preTask = tasks.get(position - 1);
                    if (preTask.isFinished()) {
                        holder.small_line_1.setVisibility(View.INVISIBLE);
                        holder.btnNavigate.setVisibility(View.VISIBLE);//显示导航
                    } else {
                        holder.small_line_1.setVisibility(View.VISIBLE);
                        holder.btnNavigate.setVisibility(View.GONE);//隐藏导航
                    }
                    holder.small_line_2.setVisibility(View.INVISIBLE);
                    holder.carUp.setVisibility(View.INVISIBLE);
                    holder.carDown.setVisibility(View.INVISIBLE);

                    holder.address.setVisibility(View.VISIBLE);
                    holder.address.setText(task.getAddress());
                    bindTimeDistrict(holder.timeDistrict,task,true,false, false);
                } else {//中间内容
                    Task preTask = tasks.get(position - 1);
                    if (preTask.isFinished()) {//前一个显示，显示灰色
                        holder.subTaskName.setText(task.getTaskName());
                        holder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                        holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                        holder.big_line_1.setVisibility(View.INVISIBLE);
                        holder.big_line_2.setVisibility(View.INVISIBLE);
                        holder.big_line_3.setVisibility(View.INVISIBLE);
                        holder.small_line_1.setVisibility(View.INVISIBLE);
                        holder.small_line_2.setVisibility(View.VISIBLE);
                        holder.carUp.setVisibility(View.INVISIBLE);
                        holder.carDown.setVisibility(View.INVISIBLE);
                        bindTimeDistrict(holder.timeDistrict,task,!isExceptionTask(task.getTaskName()),false,false);
                        holder.address.setVisibility(View.VISIBLE);
                        holder.address.setText(task.getAddress());
                        holder.btnNavigate.setVisibility(View.VISIBLE);
                    } else {//前一个计划，灰色
                        holder.subTaskName.setText(task.getTaskName());
                        holder.subTaskName.setBackgroundResource(R.drawable.bg_gray_button_normal);
                        holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_gray_stroke);
                        holder.big_line_1.setVisibility(View.INVISIBLE);
                        holder.big_line_2.setVisibility(View.INVISIBLE);
                        holder.big_line_3.setVisibility(View.INVISIBLE);
                        holder.small_line_1.setVisibility(View.VISIBLE);
                        holder.small_line_2.setVisibility(View.VISIBLE);
                        holder.carUp.setVisibility(View.INVISIBLE);
                        holder.carDown.setVisibility(View.INVISIBLE);
                        bindTimeDistrict(holder.timeDistrict,task,!isExceptionTask(task.getTaskName()),false,false);
                        holder.address.setVisibility(View.VISIBLE);
                        holder.address.setText(task.getAddress());
                        holder.btnNavigate.setVisibility(View.GONE);
                    }
                }
            } else {//可点击的
                holder.btnNavigate.setVisibility(View.GONE);
                holder.btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onDetailClick(position);
                    }
                });
                // Overdue tasks get a red name background, others blue.
                if (task.isOverdue()) {//高亮任务
                    holder.subTaskName.setBackgroundResource(R.drawable.bg_red_button_normal);
                } else {
                    holder.subTaskName.setBackgroundResource(R.drawable.bg_blue_button_normal);
                }

                // isAndFeatureTask is true only for a non-null operateType equal to 4 on an
                // overdue task. taskOutOfRangeStatus is true only when isInGpsScope is 1.
                boolean isAndFeatureTask = task.getOperateType() != null && 4 == task.getOperateType() && task.isOverdue();
                boolean taskOutOfRangeStatus = task.getIsInGpsScope() == 1;;
                //设置签到失败标示
                if (task.getIsInGpsScope() == 0) {
                    holder.address.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                    holder.gpsScopeTag.setVisibility(View.GONE);
                } else if (task.getIsInGpsScope() == 1) {
                    holder.address.setTextColor(ContextCompat.getColor(context, R.color.app_red));
                    holder.gpsScopeTag.setText(R.string.out_of_gps_circle_scope_2);
                    holder.gpsScopeTag.setBackgroundResource(R.drawable.not_in_gps_scope_bg);
                    holder.gpsScopeTag.setVisibility(View.VISIBLE);
                } else {//状态未知：显示为黑色，但有检查失败提示
                    holder.address.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                    holder.gpsScopeTag.setText(R.string.check_depart_radiate_failed_2);
                    holder.gpsScopeTag.setBackgroundResource(R.drawable.not_sure_in_gps_scope_bg);
                    holder.gpsScopeTag.setVisibility(View.VISIBLE);
                }

                // The type label is outlined in red when either flag is set, otherwise in black.
                if (isAndFeatureTask || taskOutOfRangeStatus) { //特征任务或超出签到范围的任务都标红
                    holder.textReal.setBackgroundResource(R.drawable.bg_red_task_type_holo);
                    holder.textReal.setTextColor(ContextCompat.getColor(context, R.color.app_red));

                } else {
                    holder.textReal.setBackgroundResource(R.drawable.bg_task_type_holo);
                    holder.textReal.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
                }

                boolean isUseTimeRange = true;//是否使用时间范围
                // For operateType above 5 the type label is hidden. Type 26 keeps the time-range
                // text and hides the detail button; other types show detail and time only.
                // Example: type 7 shows the detail button and plain black time, because
                // isAndFeatureTask needs type 4. A null or lower type shows the "real" label with
                // the time range.
                if (task.getOperateType() != null && task.getOperateType() > 5) { //大于5的任务,任务标识
                    holder.textReal.setVisibility(View.GONE);

                    if (task.getOperateType() == 26) {
                        holder.btnDetail.setVisibility(View.INVISIBLE);
                        isUseTimeRange = true;
                    } else {
                        holder.btnDetail.setVisibility(View.VISIBLE);
                        isUseTimeRange = false;
                    }
                } else {
                    holder.textReal.setVisibility(View.VISIBLE);
                    holder.textReal.setText(R.string.real);
                    holder.btnDetail.setVisibility(View.INVISIBLE);
                    isUseTimeRange = true;
                }
                bindTimeDistrict(holder.timeDistrict, task, isUseTimeRange, isAndFeatureTask, taskOutOfRangeStatus);

                // First finished row: big_line_2 is shown. If there is no next task or it is
                // unfinished, carDown replaces big_line_3. The size check comes first so that
                // get(position + 1) is never called on a one-item list.
                if (position == 0) {//第一行
                    holder.subTaskName.setText(task.getTaskName());
                    holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_blue_stroke);
                    holder.big_line_1.setVisibility(View.INVISIBLE);
                    holder.big_line_2.setVisibility(View.VISIBLE);
                    if (position + 1 == tasks.size() || !tasks.get(position + 1).isFinished()) {//下一个为计划任务
                        holder.big_line_3.setVisibility(View.INVISIBLE);
                        holder.carDown.setVisibility(View.VISIBLE);
                    } else {
                        holder.big_line_3.setVisibility(View.VISIBLE);
                        holder.carDown.setVisibility(View.INVISIBLE);
                    }

                    holder.small_line_1.setVisibility(View.INVISIBLE);
                    holder.small_line_2.setVisibility(View.INVISIBLE);
                    holder.carUp.setVisibility(View.INVISIBLE);

                    holder.address.setVisibility(View.VISIBLE);
                    holder.address.setText(task.getAddress());
                } else if (position == tasks.size() - 1) {//最后一行
                    holder.subTaskName.setText(task.getTaskName());
                    holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_blue_stroke);
                    holder.big_line_1.setVisibility(View.VISIBLE);
                    holder.big_line_2.setVisibility(View.INVISIBLE);
                    holder.big_line_3.setVisibility(View.INVISIBLE);
                    holder.small_line_1.setVisibility(View.INVISIBLE);
                    holder.small_line_2.setVisibility(View.INVISIBLE);
                    holder.carUp.setVisibility(View.VISIBLE);
                    holder.carDown.setVisibility(View.INVISIBLE);

                    holder.address.setVisibility(View.VISIBLE);
                    holder.address.setText(task.getAddress());
                } else {//中间内容
                    Task nextTask = tasks.get(position + 1);
                    if (nextTask.isFinished()) {//后一个显示，显示蓝色
                        holder.subTaskName.setText(task.getTaskName());
                        holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_blue_stroke);
                        holder.big_line_1.setVisibility(View.VISIBLE);
                        holder.big_line_2.setVisibility(View.VISIBLE);
                        holder.big_line_3.setVisibility(View.VISIBLE);
                        holder.small_line_1.setVisibility(View.INVISIBLE);
                        holder.small_line_2.setVisibility(View.INVISIBLE);
                        holder.carUp.setVisibility(View.INVISIBLE);
                        holder.carDown.setVisibility(View.INVISIBLE);

                        holder.address.setVisibility(View.VISIBLE);
                        holder.address.setText(task.getAddress());
                    } else {//后一个计划，蓝色
                        holder.subTaskName.setText(task.getTaskName());
                        holder.holoCircle.setBackgroundResource(R.drawable.circle_holo_blue_stroke);
                        holder.big_line_1.setVisibility(View.VISIBLE);
                        holder.big_line_2.setVisibility(View.VISIBLE);
                        holder.big_line_3.setVisibility(View.INVISIBLE);
                        holder.small_line_1.setVisibility(View.INVISIBLE);
                        holder.small_line_2.setVisibility(View.INVISIBLE);
                        holder.carUp.setVisibility(View.INVISIBLE);
                        holder.carDown.setVisibility(View.VISIBLE);

                        holder.address.setVisibility(View.VISIBLE);
                        holder.address.setText(task.getAddress());
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Exact, case-sensitive match against the resource list through List.contains.
     */
    protected  boolean isExceptionTask(String taskName) {
        return exceptionList.contains(taskName);
    }

    /**
     * When the time range is used, the text is "time / deptCode", and a red span is chosen from
     * the two flags. Otherwise only the time is shown, and the whole view is colored red or black
     * by bIsAndFeatureTask. bIsTaskTip only matters in the range form.
     */
    protected  void bindTimeDistrict(TextView timeDistrict,final Task task,boolean bIsUseTimeRange,boolean bIsAndFeatureTask,boolean bIsTaskTip) {
        if (bIsUseTimeRange) {
            String str = task.getTime() + " / " + task.getDeptCode();

            SpannableString sp = new SpannableString(str);

            int spanStart = 0;
            int spanEnd = 0;

            // Example with time "08:00" and dept "755A", giving "08:00 / 755A" (length 12). Both
            // flags color 0..12. Tip only colors 5..12, the separator and dept code. Feature only
            // colors 0..5, the time.
            if (bIsAndFeatureTask && bIsTaskTip) {
                spanEnd = str.length();
            } else if (!bIsAndFeatureTask && bIsTaskTip) {
                spanStart = task.getTime().length();
                spanEnd = str.length();
            } else if (bIsAndFeatureTask && !bIsTaskTip) {
                spanEnd = task.getTime().length();
            }

            // With neither flag, the span is 0..0 and colors nothing. The view's own text color is
            // not set in this branch.
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_red)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeDistrict.setText(sp);
        } else {
            // Plain time text. The color is set on the whole view, so recycled rows always get red
            // or black explicitly.
            timeDistrict.setText(task.getTime());

            if (bIsAndFeatureTask) {
                timeDistrict.setTextColor(ContextCompat.getColor(context, R.color.app_red));
            } else {
                timeDistrict.setTextColor(ContextCompat.getColor(context, R.color.comm_black));
            }
        }
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row. It must not be null,
     * because getItemCount calls size on it.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
        this.notifyDataSetChanged();
    }

    /**
     * Pass null to stop click callbacks; the handlers check for null.
     */
    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are package-private so the binding class can assign them directly.
     */
    class TaskItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_task_step1)
        TextView subTaskName;
        @BindView(R.id.big_line_1)
        TextView big_line_1;
        @BindView(R.id.small_line_1)
        TextView small_line_1;
        @BindView(R.id.small_line_2)
        TextView small_line_2;
        @BindView(R.id.big_line_2)
        TextView big_line_2;
        @BindView(R.id.big_line_3)
        TextView big_line_3;
        @BindView(R.id.holo_circle)
        TextView holoCircle;
        @BindView(R.id.carUp)
        ImageView carUp;
        @BindView(R.id.carDown)
        ImageView carDown;

        @BindView(R.id.txt_task_plan1)
        TextView textReal;
        @BindView(R.id.timeDistrict)
        TextView timeDistrict;
        @BindView(R.id.btn_detail)
        TextView btnDetail;

        @BindView(R.id.address_1)
        TextView address;
        @BindView(R.id.btnNavigate)
        TextView btnNavigate;

        @BindView(R.id.gps_scope_tag)
        TextView gpsScopeTag;//gps范围

        public TaskItemHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView; a missing id fails here, before any
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks from row buttons. onDetailClick gets the adapter position, and onNavigateClick
     * gets the task's address with its latitude and longitude as boxed Doubles.
     */
    public interface TaskActionListener {
        void onDetailClick(int position);

        void onNavigateClick(String endAddress, Double endPosLat, Double endPosLng);
    }
}
