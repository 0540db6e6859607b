package com.sf.library.ui.widget.rowview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sf.library.R;

import java.util.Collections;
import java.util.List;

/** Shows a RowItem (a RowGroup: each of its rows) with dividers, and reports row taps and switch changes. */
public class RowView extends LinearLayout {

    private RowItem item;
    private RowBinder binder;
    private boolean showFirstDivider;

    public RowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bind(RowItem item, RowBinder binder) {
        this.item = item;
        this.binder = binder;
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void build() {
        removeAllViews();
        List<RowItem> rows = item instanceof RowGroup ? ((RowGroup) item).rows : Collections.singletonList(item);
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0 || showFirstDivider) {
                View divider = new View(getContext());
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ui_row_divider));
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(buildRow(rows.get(i)));
        }
    }

    private View buildRow(final RowItem row) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_row_item, this, false);
        ImageView icon = view.findViewById(R.id.row_icon);
        icon.setVisibility(row.icon != 0 ? VISIBLE : GONE);
        if (row.icon != 0) {
            icon.setImageResource(row.icon);
        }
        ((TextView) view.findViewById(R.id.row_title)).setText(row.title);
        TextView content = view.findViewById(R.id.row_content);
        content.setText(row.content);
        content.setGravity((row.contentGravity != 0 ? row.contentGravity : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
        if (row.contentColor != 0) {
            content.setTextColor(ContextCompat.getColor(getContext(), row.contentColor));
        }
        view.findViewById(R.id.row_arrow).setVisibility(row.showArrow ? VISIBLE : GONE);
        if (row instanceof SwitchRow) {
            final SwitchRow switchRow = (SwitchRow) row;
            TextView detail = view.findViewById(R.id.row_detail);
            detail.setVisibility(VISIBLE);
            detail.setText(switchRow.detail);
            Switch toggle = view.findViewById(R.id.row_switch);
            toggle.setVisibility(VISIBLE);
            toggle.setChecked(switchRow.checked);
            toggle.setEnabled(switchRow.switchEnabled);
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switchRow.setChecked(isChecked);
                    if (binder instanceof OnRowChangedListener) {
                        ((OnRowChangedListener) binder).onRowChanged(switchRow.title);
                    }
                }
            });
        } else if (row.clickable || row.showArrow) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binder instanceof OnRowClickListener) {
                        ((OnRowClickListener) binder).onRowClick(row.title);
                    }
                }
            });
        }
        return view;
    }
}
