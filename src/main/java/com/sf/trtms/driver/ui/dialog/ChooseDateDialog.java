/*
 * Shows a bottom dialog holding a DatePickerView. Pressing the OK view reads the picker's date and
 * passes its first two entries, as year and month, to the registered listener, then dismisses the
 * dialog.
 */
package com.sf.trtms.driver.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.trtms.driver.R;
import com.sf.trtms.driver.ui.widget.calendarview.DatePickerView;

public class ChooseDateDialog extends BaseDialogFragment {


    @BindView(R.id.date_view)
    DatePickerView mPickerView;

    private DateSelectListener listener;

    public interface DateSelectListener {
        void onDateSelected(int year, int month);
    }

    /**
     * Set this before the user presses OK. If no listener is set (null), the date is never read,
     * but OK still dismisses the dialog.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        ButterKnife.bind(this, view);

        // Clicks on tv_ok are routed to onViewClicked below, which handles only that id.
        bindClickView(R.id.tv_ok);
        bindCancelView(R.id.tv_cancel);

        return view;
    }

    @Override
    protected void onViewClicked(int viewId) {
        switch (viewId) {
            case R.id.tv_ok:
                if (listener != null) {
                    // Index 0 is passed on as the year and index 1 as the month, so getDate must
                    // return at least two entries.
                    int[] date = mPickerView.getDate();
                    listener.onDateSelected(date[0], date[1]);
                }
                dismiss();
                break;
        }
    }
}
