package com.sf.trtms.driver.ui.adapter;

import com.sf.trtms.driver.model.Task;

import java.util.List;

/**
 * 定制任务的路线列表：与任务详情的步骤列表同样显示，点击回报位置
 */
public class RouteAdapter extends TaskDetailAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onNavigateClick(int position);
    }

    public void setItems(List<Task> items) {
        setTasks(items);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setListener(new TaskActionListener() {
            @Override
            public void onDetailClick(int position) {
                listener.onItemClick(position);
            }

            @Override
            public void onNavigateClick(String address, Double latitude, Double longitude) {
                listener.onNavigateClick(tasks.size() - 1);
            }
        });
    }
}
