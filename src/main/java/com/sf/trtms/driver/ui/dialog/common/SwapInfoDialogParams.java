package com.sf.trtms.driver.ui.dialog.common;

import android.content.Context;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;

/**
 * 换车确认对话框里列出的换车信息
 */
public class SwapInfoDialogParams {
    private String pointCode;
    private String currentMileage;
    private String tollCharge;
    private String swappedVehicleNum;
    private String swappedCarSign;
    private String swappedMile;
    private int taskBizType;

    public SwapInfoDialogParams setPointCode(String pointCode) {
        this.pointCode = pointCode;
        return this;
    }

    public SwapInfoDialogParams setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
        return this;
    }

    public SwapInfoDialogParams setTollCharge(String tollCharge) {
        this.tollCharge = tollCharge;
        return this;
    }

    public SwapInfoDialogParams setSwappedVehicleNum(String swappedVehicleNum) {
        this.swappedVehicleNum = swappedVehicleNum;
        return this;
    }

    public SwapInfoDialogParams setSwappedCarSign(String swappedCarSign) {
        this.swappedCarSign = swappedCarSign;
        return this;
    }

    public SwapInfoDialogParams setSwappedMile(String swappedMile) {
        this.swappedMile = swappedMile;
        return this;
    }

    public SwapInfoDialogParams setTaskBizType(int taskBizType) {
        this.taskBizType = taskBizType;
        return this;
    }

    /**
     * 逐行列出换车信息；不用封签的业务类型不列封签号
     */
    public String describe(Context context) {
        StringBuilder text = new StringBuilder()
                .append(context.getString(R.string.swap_info_point_code, pointCode)).append('\n')
                .append(context.getString(R.string.swap_info_current_mileage, currentMileage)).append('\n')
                .append(context.getString(R.string.swap_info_toll_charge, tollCharge)).append('\n')
                .append(context.getString(R.string.swap_info_vehicle, swappedVehicleNum)).append('\n');
        if (!BizTypeHelper.isNoSealBizType(taskBizType) && !BizTypeHelper.isSealExemptBizType(taskBizType)) {
            text.append(context.getString(R.string.swap_info_seal_code, swappedCarSign)).append('\n');
        }
        return text.append(context.getString(R.string.swap_info_mileage, swappedMile)).toString();
    }
}
