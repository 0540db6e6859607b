package com.sf.library.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.sf.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh header: shows the refreshing state and when the page (named by key) was last refreshed.
 */
public class RefreshHeaderView extends LinearLayout implements IHeaderView {

    private final String key;
    private final SharedPreferences prefs;
    private final TextView statusText;
    private final TextView timeText;

    public RefreshHeaderView(Context context, String key) {
        super(context);
        this.key = key;
        prefs = context.getSharedPreferences("refresh_header", Context.MODE_PRIVATE);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        statusText = new TextView(context);
        timeText = new TextView(context);
        addView(statusText);
        addView(timeText);
        showLastRefreshTime();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim() {
        statusText.setText(R.string.ui_refreshing);
    }

    @Override
    public void onFinish() {
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        statusText.setText(R.string.ui_refresh_finished);
        showLastRefreshTime();
    }

    private void showLastRefreshTime() {
        long time = prefs.getLong(key, 0);
        timeText.setText(time == 0 ? "" : getContext().getString(R.string.ui_last_refresh_time,
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time))));
    }
}
