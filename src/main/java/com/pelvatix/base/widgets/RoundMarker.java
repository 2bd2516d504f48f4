package com.pelvatix.base.widgets;

import android.content.Context;

/**
 * The round point a MyLineChart draws on its highlighted value.
 */
public class RoundMarker {
    private final Context context;

    public RoundMarker(Context context) {
        this.context = context;
    }
}
