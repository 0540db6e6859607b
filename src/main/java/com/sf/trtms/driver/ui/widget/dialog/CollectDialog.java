package com.sf.trtms.driver.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;

/**
 * 外部司机收车的最后确认：带 GPS 围栏状态，但不在围栏内（已留凭证或无法确定）也可确定
 */
public class CollectDialog extends ConfirmDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.scope_confirm).setEnabled(true);
        return view;
    }
}
