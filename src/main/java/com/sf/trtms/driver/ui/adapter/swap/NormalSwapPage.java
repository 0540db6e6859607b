package com.sf.trtms.driver.ui.adapter.swap;

import android.content.Intent;
import android.view.View;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.NumberUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;
import com.sf.trtms.driver.support.bean.SwapNormalReqParam;
import com.sf.trtms.driver.ui.activity.ElectronicLockCodeScanActivity;
import com.sf.trtms.driver.ui.activity.SwapScanVehicleNumberActivity;
import com.sf.trtms.driver.ui.activity.SwapVehicleActivity;
import com.sf.trtms.driver.ui.dialog.bean.NormalSwapInputBean;

/**
 * 正常换车：扫描或输入换入车辆的车牌，扫描封签号（或电子锁码，不需封签的业务没有），填写里程、路桥费
 */
public class NormalSwapPage extends BaseSwapPage {
    private static final int REQUEST_PLATE = 1;
    private static final int REQUEST_SEAL = 2;
    private final boolean sealNeeded;

    public NormalSwapPage(final SwapVehicleActivity activity, int position, int taskBizType) {
        super(activity, position, R.layout.swap_page_normal, R.string.swap_vehicle_normal);
        sealNeeded = !BizTypeHelper.isNoSealBizType(taskBizType) && !BizTypeHelper.isSealExemptBizType(taskBizType);
        getView().findViewById(R.id.ll_swap_seal_code).setVisibility(sealNeeded ? View.VISIBLE : View.GONE);
        if (BizTypeHelper.isElectronicLockBizType(taskBizType)) {
            find(R.id.tv_swap_seal_code_title).setText(R.string.swap_car_electronic_lock_code);
        }
        find(R.id.tv_swap_plate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SwapScanVehicleNumberActivity.class);
                intent.putExtra("scan_type", activity.getString(R.string.swap_vehicle_plate));
                activity.startActivityForResult(intent, REQUEST_PLATE);
            }
        });
        find(R.id.tv_swap_seal_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ElectronicLockCodeScanActivity.class);
                intent.putExtra("scan_type", activity.getString(R.string.seal_code_or_electronic_lock));
                activity.startActivityForResult(intent, REQUEST_SEAL);
            }
        });
        watch(R.id.et_swap_mileage);
    }

    @Override
    public boolean canSubmit() {
        return !StringUtils.isEmpty(text(R.id.tv_swap_plate)) && (!sealNeeded || !StringUtils.isEmpty(text(R.id.tv_swap_seal_code)))
                && !StringUtils.isEmpty(text(R.id.et_swap_mileage));
    }

    @Override
    public void handleActivityResult(int requestCode, Intent data) {
        find(requestCode == REQUEST_PLATE ? R.id.tv_swap_plate : R.id.tv_swap_seal_code).setText(data.getStringExtra("result_string"));
        updateConfirmButton();
    }

    public void submitNormalSwap(SwapNormalReqParam param) {
        if (StringUtils.isEmpty(text(R.id.tv_swap_plate))) {
            ToastUtil.show(R.string.swap_vehicle_plate_null);
        } else if (sealNeeded && StringUtils.isEmpty(text(R.id.tv_swap_seal_code))) {
            ToastUtil.show(R.string.swap_vehicle_seal_code_null);
        } else if (StringUtils.isEmpty(text(R.id.et_swap_mileage))) {
            ToastUtil.show(R.string.swapped_vehicle_current_mile_null);
        } else {
            NormalSwapInputBean input = new NormalSwapInputBean();
            input.setChangeVehicle(text(R.id.tv_swap_plate));
            input.setChangeCarSign(text(R.id.tv_swap_seal_code));
            input.setChangeMiles(NumberUtil.parseInt(text(R.id.et_swap_mileage), 0));
            input.setCurrentRoadFee(NumberUtil.parseDouble(text(R.id.et_toll_charge), 0d));
            param.setInputBean(input);
            param.setActualMiles(NumberUtil.parseInt(text(R.id.et_current_mileage), 0));
            submit(param);
        }
    }
}
