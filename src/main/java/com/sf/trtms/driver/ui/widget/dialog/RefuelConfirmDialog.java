package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 加油提交前的确认：列出是否定点加油、里程、单价、升数与总金额，确定交给监听，取消即关闭
 */
public class RefuelConfirmDialog extends MessageDialog {
    protected String fixedPoint;
    protected String mileage;
    protected String liters;
    protected String unitPrice;
    protected String totalMoney;
    protected int moneyType = 1;

    public void setFixedPoint(String fixedPoint) {
        this.fixedPoint = fixedPoint;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setLiters(String liters) {
        this.liters = liters;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setMoneyType(int moneyType) {
        this.moneyType = moneyType;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setPositiveButton(null, listener);
        setNegativeButton(null, null);
    }

    /** 确认框的内容 */
    protected String buildContent() {
        boolean hk = moneyType == 2;
        return getString(R.string.refuel_confirm_content, fixedPoint, mileage,
                unitPrice + getString(hk ? R.string.hk_price_miter : R.string.price_miter), liters,
                totalMoney + getString(hk ? R.string.gangyuan : R.string.rmb));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleText(getString(R.string.confirm_refuel_info));
        setContentText(buildContent());
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
