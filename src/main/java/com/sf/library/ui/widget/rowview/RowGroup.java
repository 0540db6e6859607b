package com.sf.library.ui.widget.rowview;

import java.util.ArrayList;
import java.util.List;

/** Rows shown together in one block of a ContainerView. */
public class RowGroup extends RowItem {

    final List<RowItem> rows = new ArrayList<>();

    public RowGroup addRow(RowItem row) {
        rows.add(row);
        return this;
    }
}
