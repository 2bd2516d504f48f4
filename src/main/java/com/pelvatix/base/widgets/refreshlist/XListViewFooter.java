package com.pelvatix.base.widgets.refreshlist;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer row of an XListView: says whether more rows are loading or none are left.
 */
public class XListViewFooter extends TextView {

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        normal();
    }

    public void normal() {
        setText("上拉加载更多");
    }

    public void loading() {
        setText("正在加载…");
    }

    public void showNoMore() {
        setText("没有更多了");
    }
}
