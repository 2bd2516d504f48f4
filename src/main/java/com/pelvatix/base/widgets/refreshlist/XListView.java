/*
 * Watches its own touches and scrolls to start each action. A downward drag of more than 60 raw
 * pixels, released while the first row shows, calls onRefresh. A scroll that shows the last item,
 * footer included, calls onLoadMore. Each action sets a busy flag that blocks repeats until the
 * screen calls the matching stop method.
 */
package com.pelvatix.base.widgets.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when it is pulled down at its top and, once pull-load is enabled, asks for
 * more rows when its footer comes into view. The screen ends each with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore(XListViewFooter footer);
    }

    private static final int PULL_DISTANCE = 60;

    private XListViewListener listener;
    private final XListViewFooter footer;
    private boolean refreshEnable = true;
    private boolean loadEnable;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new XListViewFooter(context);
        // The list is its own scroll listener, which drives the load check in onScroll.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Turns the pull-down refresh on or off. */
    public void setOnOff(boolean on) {
        refreshEnable = on;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        // The footer is added only when the list has no footer yet, so enabling again adds no
        // second copy.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer);
        } else if (!enable) {
            removeFooterView(footer);
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Raw screen Y keeps the distance free of the list's own scrolling; a downY of -1
            // means no down event was recorded for this gesture.
            boolean pulled = downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE && getFirstVisiblePosition() == 0;
            downY = -1;
            if (pulled && refreshEnable && !refreshing && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
        }
        // The list still scrolls as usual; the refresh check only watches the gesture.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes footer views, and the greater-than-1 check skips a list holding
        // just one view, such as the footer alone.
        if (loadEnable && !loading && listener != null && totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footer.showLoading();
            listener.onLoadMore(footer);
        }
    }
}
