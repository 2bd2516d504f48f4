package com.pelvatix.base.widgets;

import android.content.Context;

/**
 * The vertical line a MyLineChart draws through its highlighted value.
 */
public class PositionMarker {
    private final Context context;

    public PositionMarker(Context context) {
        this.context = context;
    }
}
