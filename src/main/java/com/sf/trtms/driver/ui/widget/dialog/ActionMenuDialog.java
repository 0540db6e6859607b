package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.BaseDialogFragment;

/**
 * 执行中任务的操作菜单：加油、充电、换班、换车、异常上报、申请停运；给了监听的项才显示。
 * 电动车（能源类型 3）只充电，燃油车只加油，类型未知时都可；换班要有副驾驶；换班、换车在出发后才可。
 */
public class ActionMenuDialog extends BaseDialogFragment {
    private static final int ELECTRIC = 3;
    private static final int[] ITEMS = {R.id.menu_fuel, R.id.menu_charge, R.id.menu_change_shift,
            R.id.menu_swap_vehicle, R.id.menu_abnormal, R.id.menu_suspend};

    private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();
    private Integer fuelType;
    private boolean hasCopilot;
    private int currentStep;

    public void setFuelType(Integer fuelType) {
        this.fuelType = fuelType;
    }

    public void setHasCopilot(boolean hasCopilot) {
        this.hasCopilot = hasCopilot;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public ActionMenuDialog setOnFuelChargeClickListener(View.OnClickListener listener) {
        return setListener(R.id.menu_fuel, listener);
    }

    public ActionMenuDialog setOnElectricChargeClickListener(View.OnClickListener listener) {
        return setListener(R.id.menu_charge, listener);
    }

    public ActionMenuDialog setOnChangeShiftClickListener(View.OnClickListener listener) {
        return setListener(R.id.menu_change_shift, listener);
    }

    public ActionMenuDialog setOnSwapVehicleClickListener(View.OnClickListener listener) {
        return setListener(R.id.menu_swap_vehicle, listener);
    }

    public ActionMenuDialog setOnAbnormalReportClickListener(View.OnClickListener listener) {
        return setListener(R.id.menu_abnormal, listener);
    }

    public ActionMenuDialog setOnSuspendClickListener(View.OnClickListener listener) {
        return setListener(R.id.menu_suspend, listener);
    }

    private ActionMenuDialog setListener(int item, View.OnClickListener listener) {
        listeners.put(item, listener);
        return this;
    }

    /**
     * 有监听的项是否可用
     */
    protected boolean isShown(int item) {
        boolean departed = currentStep != 1 && currentStep != 5;
        if (item == R.id.menu_fuel) {
            return fuelType == null || fuelType != ELECTRIC;
        } else if (item == R.id.menu_charge) {
            return fuelType == null || fuelType == 0 || fuelType == ELECTRIC;
        } else if (item == R.id.menu_change_shift) {
            return hasCopilot && departed;
        } else if (item == R.id.menu_swap_vehicle) {
            return departed;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_action_menu, container, false);
        for (int item : ITEMS) {
            boolean shown = listeners.get(item) != null && isShown(item);
            view.findViewById(item).setVisibility(shown ? View.VISIBLE : View.GONE);
            bindClickView(item);
        }
        bindCancelView(R.id.menu_cancel);
        return view;
    }

    @Override
    protected void onViewClicked(int viewId) {
        listeners.get(viewId).onClick(getView().findViewById(viewId));
    }
}
