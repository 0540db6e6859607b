/*
 * Builds a vertical stack of RowView children from a list of RowItem objects, one row per item,
 * each bound with the same RowBinder. Callers store data with bind and styling with setRowMargins
 * and setGroupBackGround, then call buildRows. buildRows discards existing rows and rebuilds them
 * from the stored state, so later setting changes show only after another buildRows call. A null
 * or empty list hides the whole container.
 */
package com.sf.library.ui.widget.rowview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class ContainerView extends LinearLayout {
    private Context context;
    private List<? extends RowItem> items;
    private RowBinder binder;
    private int groupBackground;
    private boolean showFirstDivider;
    private boolean useMargins;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContainerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bind(List<? extends RowItem> rowItems, RowBinder rowBinder) {
        items = rowItems;
        binder = rowBinder;
    }

    public void buildRows() {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        removeAllViews();
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < items.size(); i++) {
            RowView rowView = new RowView(context);
            rowView.bind(items.get(i), binder);

            // Only the first row can get the divider flag, and only when showFirstDivider is true.
            if (i == 0 && showFirstDivider) {
                rowView.setShowFirstDivider(showFirstDivider);
            }
            // Zero means no background resource was given, so rows keep their default background.
            if (groupBackground != 0) {
                rowView.setBackgroundResource(groupBackground);
            }

            rowView.build();
            addView(rowView, layoutParams);
            // Margins are changed after addView, once the row holds this layout's params, then
            // written back with setLayoutParams so the change applies.
            if (useMargins) {
                LayoutParams layoutParams1 = (LayoutParams) rowView.getLayoutParams();
                layoutParams1.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                rowView.setLayoutParams(layoutParams1);
            }
        }
        setVisibility(VISIBLE);
    }

    /**
     * Values are only stored and read at the next buildRows; with useMargins false they are
     * ignored.
     */
    public void setRowMargins(boolean useMargins, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.useMargins = useMargins;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    public void setGroupBackGround(int background) {
        groupBackground = background;
    }
}
