package com.sf.trtms.driver.ui.widget.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.model.DialogInfo;
import com.sf.trtms.driver.model.GpsScopeProof;
import com.sf.trtms.driver.ui.activity.GpsScopeProofScanActivity;
import com.sf.trtms.driver.ui.dialog.BaseDialogFragment;

/**
 * 任务操作（出发、到达、离开、收车等）的确认对话框，带 GPS 围栏状态：
 * 不在围栏内（或无法确定）时可重新定位；在围栏外时不能直接确定，可扫网点二维码留凭证，
 * 凭证上传成功后界面以请求码 121 收到结果，再调用确定监听。
 */
public class ConfirmDialog extends BaseDialogFragment {
    public static final int REQUEST_GPS_SCOPE_PROOF = 121;

    private DialogInfo dialogInfo;
    private GpsScopeProof gpsScopeProof;
    private OnConfirmListener onConfirmListener;
    private View.OnClickListener onSureClickListener;

    /** 重新检查围栏 */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        return this;
    }

    public ConfirmDialog setGpsScopeProof(GpsScopeProof gpsScopeProof) {
        this.gpsScopeProof = gpsScopeProof;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public ConfirmDialog setOnSureClickListener(View.OnClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
        return this;
    }

    public View.OnClickListener getOnSureClickListener() {
        return onSureClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_scope_confirm, container, false);
        int scope = dialogInfo.getIsInGpsScope();
        ((ImageView) view.findViewById(R.id.scope_header)).setImageResource(dialogInfo.getHeadRes());
        ((TextView) view.findViewById(R.id.scope_title)).setText(dialogInfo.getTitle());
        TextView info = (TextView) view.findViewById(R.id.scope_info);
        info.setText(dialogInfo.getRowsText());
        if (dialogInfo.isHighlight()) {
            info.setTextColor(Color.RED);
        }
        ((TextView) view.findViewById(R.id.scope_state)).setText(scope == 0 ? R.string.gps_scope_in
                : scope == 1 ? R.string.gps_scope_out : R.string.gps_scope_unknown);
        view.findViewById(R.id.scope_recheck).setVisibility(scope == 0 || onConfirmListener == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.scope_proof).setVisibility(scope == 1 && gpsScopeProof != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.scope_confirm).setEnabled(scope != 1);
        bindClickView(R.id.scope_recheck);
        bindClickView(R.id.scope_proof);
        bindClickView(R.id.scope_confirm);
        bindCancelView(R.id.scope_cancel);
        return view;
    }

    @Override
    protected void onViewClicked(int viewId) {
        if (viewId == R.id.scope_confirm) {
            onSureClickListener.onClick(getView().findViewById(viewId));
        } else if (viewId == R.id.scope_recheck) {
            dismiss();
            onConfirmListener.onConfirm();
        } else {
            Intent intent = new Intent(getActivity(), GpsScopeProofScanActivity.class);
            intent.putExtra("gps_scope_proof", gpsScopeProof);
            intent.putExtra("scan_type", getString(R.string.gps_scope_proof_code));
            getActivity().startActivityForResult(intent, REQUEST_GPS_SCOPE_PROOF);
        }
    }
}
