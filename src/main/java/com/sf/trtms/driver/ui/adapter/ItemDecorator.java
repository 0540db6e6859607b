package com.sf.trtms.driver.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 执行中任务卡片的尺寸与间距：卡片占屏宽九成，首尾卡片外侧留出半个间距使其居中
 */
class ItemDecorator {

    void onCreateItemView(ViewGroup parent, View itemView) {
        itemView.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels * 9 / 10;
    }

    void onBindItemView(View itemView, int position, int count) {
        int gap = itemView.getResources().getDisplayMetrics().widthPixels / 20;
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).setMargins(position == 0 ? gap : gap / 4, 0,
                position == count - 1 ? gap : gap / 4, 0);
    }
}
