package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sf.trtms.driver.R;

/**
 * 任务的审批进度：异常换车（1 审批中、2 已驳回）或停运申请（0 审批中、1 通过、2 未通过）
 */
public class ApprovalProgressView extends TextView {
    private String vehicleNumber;

    public ApprovalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setStatus(Integer changeAuditStatus, Integer stopAuditStatus) {
        String status = changeAuditStatus != null
                ? getResources().getStringArray(R.array.change_audit_description_list)[changeAuditStatus == 1 ? 0 : 2]
                : getResources().getStringArray(R.array.apply_stop_description_list)[stopAuditStatus];
        setText(vehicleNumber + " " + status);
        setVisibility(View.VISIBLE);
    }
}
