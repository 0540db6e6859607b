package com.sf.trtms.driver.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.dialog.common.DialogCallbacks;
import com.sf.trtms.driver.ui.dialog.common.SwapInfoDialogParams;

/**
 * 确认对话框，及几种常用提示对话框的创建
 */
public class ConfirmDialog extends MessageDialog {
    private int positiveBackground;
    private int negativeBackground;
    private SwapInfoDialogParams swapInfo;

    public interface ConfirmListener {
        void onConfirm();
    }

    /** 确定、取消两个按钮，确定时关闭并回调 */
    public static ConfirmDialog newInstance(String title, String message, ConfirmListener listener) {
        ConfirmDialog dialog = createNoticeDialog(title, message, listener);
        dialog.setNegativeButton(null, null);
        return dialog;
    }

    /** 只有确定按钮，确定时关闭并回调 */
    public static ConfirmDialog createNoticeDialog(String title, String message, final ConfirmListener listener) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setPositiveButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        return dialog;
    }

    /** 带输入框的对话框，确定时交给 listener（由它读输入、决定是否关闭） */
    public static InputDialog createInputDialog(Context context, int titleRes, int hintRes, View.OnClickListener listener) {
        InputDialog dialog = new InputDialog();
        dialog.setTitleText(context.getString(titleRes));
        dialog.setHint(context.getString(hintRes));
        dialog.setPositiveButton(null, listener);
        dialog.setNegativeButton(null, null);
        return dialog;
    }

    public static MessageDialog createMessageDialog(Context context, int titleRes, int messageRes) {
        MessageDialog dialog = new MessageDialog();
        dialog.setTitleText(context.getString(titleRes));
        dialog.setContentText(context.getString(messageRes));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (swapInfo != null) {
            setContentText(swapInfo.describe(getActivity()));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (positiveBackground != 0) {
            view.findViewById(R.id.dialog_positive).setBackgroundResource(positiveBackground);
        }
        if (negativeBackground != 0) {
            view.findViewById(R.id.dialog_negative).setBackgroundResource(negativeBackground);
        }
        return view;
    }

    private View.OnClickListener dismissThen(final DialogCallbacks.ConfirmClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onButtonClick(v);
                }
            }
        };
    }

    public static class ConfirmDialogBuilder {
        private final ConfirmDialog dialog = new ConfirmDialog();

        public ConfirmDialogBuilder setTitle(String title) {
            dialog.setTitleText(title);
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(String text, int backgroundRes, DialogCallbacks.ConfirmClickListener listener) {
            dialog.positiveBackground = backgroundRes;
            dialog.setPositiveButton(text, dialog.dismissThen(listener));
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(String text, int backgroundRes, DialogCallbacks.ConfirmClickListener listener) {
            dialog.negativeBackground = backgroundRes;
            dialog.setNegativeButton(text, dialog.dismissThen(listener));
            return this;
        }

        public ConfirmDialogBuilder setSwapInfo(SwapInfoDialogParams swapInfo) {
            dialog.swapInfo = swapInfo;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
