package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.trtms.driver.R;

/**
 * 提示对话框：图标、标题、内容与两个按钮，设置了的部分才显示。
 * 按钮未给监听时点击即关闭；给了监听则由监听处理（需要时自行关闭）。
 */
public class MessageDialog extends BaseDialogFragment {
    private int iconRes;
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean hasPositive;
    private boolean hasNegative;

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setContentText(CharSequence contentText) {
        this.contentText = contentText;
    }

    /** 确定按钮，text 为空时显示“确定” */
    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        hasPositive = true;
    }

    /** 取消按钮，text 为空时显示“取消” */
    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        hasNegative = true;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        if (iconRes != 0) {
            ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        showText(view, R.id.dialog_title, titleText);
        showText(view, R.id.dialog_content, contentText);
        if (hasPositive) {
            showText(view, R.id.dialog_positive, TextUtils.isEmpty(positiveText) ? getString(R.string.confirm) : positiveText);
            bindClickView(R.id.dialog_positive);
        }
        if (hasNegative) {
            showText(view, R.id.dialog_negative, TextUtils.isEmpty(negativeText) ? getString(R.string.cancel) : negativeText);
            bindClickView(R.id.dialog_negative);
        }
        return view;
    }

    private static void showText(View parent, int viewId, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) parent.findViewById(viewId);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewClicked(int viewId) {
        View.OnClickListener listener = viewId == R.id.dialog_positive ? positiveListener : negativeListener;
        if (listener == null) {
            dismiss();
        } else {
            listener.onClick(getView().findViewById(viewId));
        }
    }
}
