package com.sf.library.ui.widget.rowview;

/** One row of a settings-style list: icon, title, content text on the right, arrow. */
public class RowItem {

    String title;
    String content;
    int icon;
    int contentGravity;
    int contentColor;
    boolean showArrow;
    boolean clickable;

    public RowItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public RowItem setContent(String content) {
        this.content = content;
        return this;
    }

    public RowItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    /** Gravity of the content text, e.g. Gravity.RIGHT (5). */
    public RowItem setContentStyle(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public RowItem setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public RowItem setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public RowItem setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }
}
