/*
 * Shows the read-only details of a recorded vehicle swap, taken from a serialized TaskBusinessInfo
 * and a task business type in the launching Intent. loadChangeInfo first fills every text view,
 * then two helpers show or hide each row, and its divider where there is one, depending on whether
 * the matching value is empty or zero. The abnormal-only section is hidden for a normal swap. The
 * seal row is hidden or relabelled by business type before its final visibility is set from the
 * seal text.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.util.common.FormatUtil;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.BizTypeHelper;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;

/**
 * 换车详情页
 */

public class SwapVehicleDetailsActivity extends BaseActivity2 {


    // 换车详情：标题，正常换车，异常换车
    @BindView(R.id.swap_vehicle_type)
    TextView swapVehicleTypeTv;

    // 异常换车原因
    @BindView(R.id.abnormal_swap_vehicle_reason)
    TextView abnormalSwapVehicleReasonTv;

    // 行驶状况描述
    @BindView(R.id.state_description)
    TextView stateDescriptionTv;

    // 换车区域号码
    @BindView(R.id.swap_vehicle_zone)
    TextView swapVehicleZoneTv;

    // 原车里程
    @BindView(R.id.old_vehicle_mileage)
    TextView oldVehicleMileageTv;

    // 原车高速过路费
    @BindView(R.id.old_vehicle_toll)
    TextView oldVehicleTollTv;

    // 换车车牌号
    @BindView(R.id.swap_vehicle_plate_number)
    TextView swapVehiclePlateNumberTv;

    // 换车封签
    @BindView(R.id.swap_vehicle_seal_code)
    TextView swapVehicleSealCodeTv;

    // 换车公里数
    @BindView(R.id.swap_vehicle_mileage)
    TextView swapVehicleMileageTv;

    @BindView(R.id.abnormal_swap_vehicle_details_view)
    View abnormalSwapVehicleDetailsView;

    // 封签号/电子锁码 title
    @BindView(R.id.swap_vehicle_seal_code_raw)
    TextView swapVehicleSealCodeRaw;

    // 换车区域号码
    @BindView(R.id.ll_swap_vehicle_zone)
    LinearLayout llSwapVehicleZone;

    @BindView(R.id.divider_under_ll_swap_vehicle_zone)
    View dividerUnderSwapVehicleZone;

    // 原车公里数
    @BindView(R.id.ll_old_vehicle_mileage)
    LinearLayout llOldVehicleMileage;

    @BindView(R.id.divider_under_ll_old_vehicle_mileage)
    View dividerUnderOldVehicleMileage;

    // 原车过路费
    @BindView(R.id.ll_old_vehicle_toll)
    LinearLayout llOldVehicleToll;

    // 换车车牌
    @BindView(R.id.ll_swap_vehicle_plate_number)
    LinearLayout llSwapVehiclePlateNum;

    @BindView(R.id.divider_under_ll_swap_vehicle_plate_number)
    View dividerUnderSwapVehiclePlateNum;

    // 封签号/电子锁码
    @BindView(R.id.swap_vehicle_seal_code_layout)
    LinearLayout swapVehicleSealCodeLayout;

    @BindView(R.id.seal_code_raw_under_line)
    View dividerUnderSealCodeLayout;

    // 换车公里
    @BindView(R.id.ll_swap_vehicle_mileage)
    LinearLayout llSwapVehicleMileage;

    /**
     * Swap record from the Intent. It is set in loadChangeInfo and read by both visibility
     * helpers, which must run after it is set.
     */
    TaskBusinessInfo vehicleChange;

    @Override
    public void onCreate(Bundle inst) {
        super.onCreate(inst);
        // loadChangeInfo uses the @BindView fields, so they must already be bound by the time
        // super.onCreate returns.
        loadChangeInfo();
    }

    private void loadChangeInfo() {
        Intent intent = getIntent();
        // The extra must be present, because a null record fails at the isNormalSwapVehicle call
        // that follows. A missing business type reads as 0.
        vehicleChange = (TaskBusinessInfo) intent.getSerializableExtra("change_car_detail");
        int taskBizType = intent.getIntExtra("task_biz_type", 0);

        abnormalSwapVehicleDetailsView.setVisibility(vehicleChange.isNormalSwapVehicle() ? View.GONE : View.VISIBLE);

        swapVehicleTypeTv.setText(vehicleChange.isNormalSwapVehicle()
                ? getString(R.string.swap_vehicle_normal)
                : getString(R.string.swap_vehicle_abnormal));

        abnormalSwapVehicleReasonTv.setText(vehicleChange.getChangeReason());
        stateDescriptionTv.setText(vehicleChange.getChangeDesc());
        swapVehicleZoneTv.setText(vehicleChange.getChangeAreaCode());
        oldVehicleMileageTv.setText(vehicleChange.getCurrentMiles());
        // The fee must be non-null. Any value equal to 0.0, including -0.0, is passed as plain
        // 0.0, so -0.0 is formatted as positive zero; other values pass through unchanged.
        oldVehicleTollTv.setText(FormatUtil.formatAmount(vehicleChange.getCurrentRoadFee().doubleValue() == 0.0
                ? 0.0
                : vehicleChange.getCurrentRoadFee().doubleValue()));
        updateZoneAndTollVisibility();

        swapVehiclePlateNumberTv.setText(vehicleChange.getChangeVehicle());

        // No-seal and seal-exempt types hide the seal row and its divider, while electronic-lock
        // types keep the row but relabel its title. updatePlateSealMileageVisibility runs later
        // and sets that row's visibility again from whether getChangeCarSign is empty, so a
        // non-empty sign shows the row for every type.
        if (BizTypeHelper.isNoSealBizType(taskBizType) || BizTypeHelper.isSealExemptBizType(taskBizType)) {
            swapVehicleSealCodeLayout.setVisibility(View.GONE);
            dividerUnderSealCodeLayout.setVisibility(View.GONE);

        } else if (BizTypeHelper.isElectronicLockBizType(taskBizType)) {
            swapVehicleSealCodeRaw.setText(R.string.swap_car_electronic_lock_code);
        }
        swapVehicleSealCodeTv.setText(vehicleChange.getChangeCarSign());
        swapVehicleMileageTv.setText(vehicleChange.getChangeMiles());
        updatePlateSealMileageVisibility();
    }

    /**
     * The zone and old-mileage rows are hidden together with their dividers when their text is
     * empty. The toll row has no divider and is hidden when the fee equals 0.0.
     */
    private void updateZoneAndTollVisibility() {
        if (TextUtils.isEmpty(vehicleChange.getChangeAreaCode())) {
            llSwapVehicleZone.setVisibility(View.GONE);
            dividerUnderSwapVehicleZone.setVisibility(View.GONE);
        } else {
            llSwapVehicleZone.setVisibility(View.VISIBLE);
            dividerUnderSwapVehicleZone.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(vehicleChange.getCurrentMiles())) {
            llOldVehicleMileage.setVisibility(View.GONE);
            dividerUnderOldVehicleMileage.setVisibility(View.GONE);
        } else {
            llOldVehicleMileage.setVisibility(View.VISIBLE);
            dividerUnderOldVehicleMileage.setVisibility(View.VISIBLE);
        }

        llOldVehicleToll.setVisibility(vehicleChange.getCurrentRoadFee().doubleValue() == 0.0
                ? View.GONE
                : View.VISIBLE);
    }

    /**
     * The plate, seal and new-mileage rows follow the same rule: each is shown only when its text
     * is non-empty. For example, an empty getChangeMiles hides the mileage row, which has no
     * divider.
     */
    private void updatePlateSealMileageVisibility() {
        if (TextUtils.isEmpty(vehicleChange.getChangeVehicle())) {
            llSwapVehiclePlateNum.setVisibility(View.GONE);
            dividerUnderSwapVehiclePlateNum.setVisibility(View.GONE);
        } else {
            llSwapVehiclePlateNum.setVisibility(View.VISIBLE);
            dividerUnderSwapVehiclePlateNum.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(vehicleChange.getChangeCarSign())) {
            swapVehicleSealCodeLayout.setVisibility(View.GONE);
            dividerUnderSealCodeLayout.setVisibility(View.GONE);
        } else {
            swapVehicleSealCodeLayout.setVisibility(View.VISIBLE);
            dividerUnderSealCodeLayout.setVisibility(View.VISIBLE);
        }

        llSwapVehicleMileage.setVisibility(TextUtils.isEmpty(vehicleChange.getChangeMiles())
                ? View.GONE
                : View.VISIBLE);
    }

    @Override
    protected int getTitleResId() {
        return R.string.swap_vehicle_details;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_swap_vehicle_details;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }


}
