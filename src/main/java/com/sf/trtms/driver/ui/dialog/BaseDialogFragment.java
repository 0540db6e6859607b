package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类：无标题栏；子类在 onCreateView 中登记可点击的控件（点击交给 onViewClicked）与取消控件（点击关闭）。
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private final List<Integer> clickViewIds = new ArrayList<>();
    private final List<Integer> cancelViewIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    protected void bindClickView(int viewId) {
        clickViewIds.add(viewId);
    }

    protected void bindCancelView(int viewId) {
        cancelViewIds.add(viewId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (final int id : clickViewIds) {
            view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(id);
                }
            });
        }
        for (int id : cancelViewIds) {
            view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        clickViewIds.clear();
        cancelViewIds.clear();
    }

    protected void onViewClicked(int viewId) {
    }
}
