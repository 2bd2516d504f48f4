package com.pelvatix.base.widgets.lineChart;

/** The points of an IncomeLineView and how its axes are labelled. */
public abstract class IncomeLineAdapter {
    public abstract int getCount();

    public abstract IncomeEntity getItem(int position);

    /** The label under a point: its date unless the screen says otherwise. */
    public String getXLabel(IncomeEntity incomeEntity) {
        return incomeEntity.getDate();
    }

    /** The label of a value on the y axis. */
    public String getYLabel(int value) {
        return String.valueOf(value);
    }
}
