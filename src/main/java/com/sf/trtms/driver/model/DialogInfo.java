package com.sf.trtms.driver.model;

/**
 * 任务操作确认对话框的内容：头图、标题、两行“名称 值”与当前是否在 GPS 围栏内
 */
public class DialogInfo {
    private final int headRes;
    private final String title;
    private final String firstLabel;
    private final String firstValue;
    private final String secondLabel;
    private final String secondValue;
    private final int isInGpsScope; //0：在围栏内 1：在围栏外 2：无法确定
    private boolean highlight;

    public DialogInfo(int headRes, String title, String firstLabel, String firstValue,
                      String secondLabel, String secondValue, int isInGpsScope) {
        this.headRes = headRes;
        this.title = title;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.secondLabel = secondLabel;
        this.secondValue = secondValue;
        this.isInGpsScope = isInGpsScope;
    }

    public int getHeadRes() {
        return headRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 非空的“名称 值”行，逐行连起
     */
    public String getRowsText() {
        StringBuilder rows = new StringBuilder();
        appendRow(rows, firstLabel, firstValue);
        appendRow(rows, secondLabel, secondValue);
        return rows.toString();
    }

    private static void appendRow(StringBuilder rows, String label, String value) {
        String row = ((label == null ? "" : label) + " " + (value == null ? "" : value)).trim();
        if (!row.isEmpty()) {
            rows.append(rows.length() > 0 ? "\n" : "").append(row);
        }
    }

    public int getIsInGpsScope() {
        return isInGpsScope;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}
