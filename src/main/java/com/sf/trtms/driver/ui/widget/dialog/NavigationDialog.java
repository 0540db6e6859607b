package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.ui.dialog.MessageDialog;

/**
 * 导航对话框：显示目的地址，确定后由监听发起导航
 */
public class NavigationDialog extends MessageDialog {
    private String confirmText;
    private String address;
    private boolean addressVisible = true;
    private boolean showCancel;
    private View.OnClickListener onConfirmListener;

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressVisible(boolean addressVisible) {
        this.addressVisible = addressVisible;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentText(addressVisible ? address : null);
        setPositiveButton(confirmText, onConfirmListener);
        if (showCancel) {
            setNegativeButton(null, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
