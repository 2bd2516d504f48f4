package com.pelvatix.base.widgets;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.pelvatix.base.R;

/**
 * The bubble over a report chart's highlighted value. Its type tells what the chart counts:
 * 0 income amounts, 1 numbers of payments.
 */
public class DetailsMarkerView extends MarkerView {
    private final int type;

    public DetailsMarkerView(Context context, int type) {
        super(context, R.layout.view_details_marker);
        this.type = type;
    }
}
