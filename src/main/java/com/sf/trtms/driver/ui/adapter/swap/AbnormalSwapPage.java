package com.sf.trtms.driver.ui.adapter.swap;

import android.content.Intent;
import android.view.View;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.StringUtils;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.SwapAbnormalReqParam;
import com.sf.trtms.driver.ui.activity.AbnormalSwapVehicleReasonOptionActivity;
import com.sf.trtms.driver.ui.activity.SwapVehicleActivity;

/**
 * 异常换车：选择换车原因（交通事故、车辆故障），描述行驶状况，提交后待审批
 */
public class AbnormalSwapPage extends BaseSwapPage {
    private static final int REQUEST_REASON = 3;

    public AbnormalSwapPage(final SwapVehicleActivity activity, int position) {
        super(activity, position, R.layout.swap_page_abnormal, R.string.swap_vehicle_abnormal);
        find(R.id.tv_swap_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AbnormalSwapVehicleReasonOptionActivity.class);
                intent.putExtra("abnormal_swap_vehicle_reason_option", text(R.id.tv_swap_reason));
                activity.startActivityForResult(intent, REQUEST_REASON);
            }
        });
    }

    @Override
    public boolean canSubmit() {
        return !StringUtils.isEmpty(text(R.id.tv_swap_reason));
    }

    @Override
    public void handleActivityResult(int requestCode, Intent data) {
        find(R.id.tv_swap_reason).setText(data.getStringExtra("abnormal_swap_vehicle_reason_option"));
        updateConfirmButton();
    }

    public void submitAbnormalSwap(SwapAbnormalReqParam param) {
        if (!canSubmit()) {
            ToastUtil.show(R.string.abnormal_swap_vehicle_reason_null);
            return;
        }
        param.setChangeReason(text(R.id.tv_swap_reason));
        param.setChangeDesc(text(R.id.et_swap_desc));
        submit(param);
    }
}
