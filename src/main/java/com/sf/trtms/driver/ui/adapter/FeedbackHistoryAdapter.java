package com.sf.trtms.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.library.util.common.TimeUtil;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.FeedbackInformation;
import com.sf.trtms.driver.ui.activity.OldFeedBackActivity;
import com.sf.trtms.driver.ui.adapter.base.BaseGridAdapter;

import java.util.Date;

/**
 * 反馈记录列表：类型、内容与提交时间
 */
public class FeedbackHistoryAdapter extends BaseGridAdapter<FeedbackInformation, View> {

    public FeedbackHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_feedback_history, parent, false);
    }

    @Override
    protected void bindItem(View view, int position) {
        FeedbackInformation item = getItem(position);
        ((TextView) view.findViewById(R.id.feedback_type_text))
                .setText(OldFeedBackActivity.FeedbackType.values()[item.getType()].getDescription());
        ((TextView) view.findViewById(R.id.feedback_content_text)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.feedback_time_text)).setText(TimeUtil.formatDateTime(new Date(item.getSubmitTime())));
    }
}
