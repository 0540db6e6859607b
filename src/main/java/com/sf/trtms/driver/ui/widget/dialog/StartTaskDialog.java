package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 开始任务前的确认：车牌、起始里程与天气；扫得的车辆不是任务车辆时加一行提醒
 */
public class StartTaskDialog extends MessageDialog {
    /** 定制任务：开始即新建任务 */
    public static final int CONTENT_CUSTOM_TASK = 8;

    private String vehicleCode;
    private String startDistance;
    private String weatherName;
    private int reminderVisibility = View.GONE;
    private int contentType;

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public void setReminderVisibility(int reminderVisibility) {
        this.reminderVisibility = reminderVisibility;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(contentType == CONTENT_CUSTOM_TASK ? R.string.start_custom_task_confirm
                : R.string.start_task_confirm));
        String content = getString(R.string.start_task_content, vehicleCode,
                startDistance == null ? getString(R.string.default_text) : startDistance, weatherName);
        setContentText(reminderVisibility == View.VISIBLE ? content + "\n" + getString(R.string.vehicle_not_task_vehicle)
                : content);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
