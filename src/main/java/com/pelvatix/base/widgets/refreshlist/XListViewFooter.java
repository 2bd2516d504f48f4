package com.pelvatix.base.widgets.refreshlist;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer row of an XListView: says that more rows are loading, or that there are no more.
 */
public class XListViewFooter extends TextView {

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        showLoading();
    }

    public void showLoading() {
        setText("加载中…");
    }

    public void showNoMore() {
        setText("没有更多了");
    }
}
