package com.pelvatix.base.widgets.pagerlistview;

import android.content.Context;
import android.util.AttributeSet;

/** The paged list that layouts name: a BasePageListView as it stands. */
public class PagerListView extends BasePageListView {
    public PagerListView(Context context) {
        super(context);
    }

    public PagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
