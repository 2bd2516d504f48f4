package com.pelvatix.base.widgets.lineChart;

/** One point of an income line: its amount, the label shown for it and the raw order time. */
public class IncomeEntity {
    private float value;
    private String date = "";
    private String originDate = "";

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOriginDate() {
        return originDate;
    }

    /** The order time as the backend gives it (yyyyMM or yyyyMMdd...), kept for the x labels. */
    public void setOrderTime(String orderTime) {
        originDate = orderTime == null ? "" : orderTime;
    }
}
