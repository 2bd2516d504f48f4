package com.pelvatix.base.widgets;

/**
 * The labels and values a ColumnarChartView draws, one column per index.
 */
public interface ValueAdapter {
    int getCount();

    String getLabel(int index);

    Double getBoxedValue(int index);

    /** Whether the labels are drawn under the columns. */
    default boolean showLabels() {
        return true;
    }

    /** Whether an index holds several values side by side; the chart draws one column per index. */
    default boolean isGrouped() {
        return false;
    }
}
