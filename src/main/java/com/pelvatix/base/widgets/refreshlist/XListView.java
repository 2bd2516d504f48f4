package com.pelvatix.base.widgets.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for fresh rows when it is pulled down from its top, and for
 * more rows when pulled up at its end (where loading more is enabled; with the switch on, reaching
 * the end by scrolling asks too). The listener ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore(XListViewFooter footer);
    }

    private static final float PULL_DISTANCE_DP = 60f;

    private XListViewListener listener;
    private final XListViewFooter footer;
    private boolean pullLoadEnable = true;
    private boolean autoLoad = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new XListViewFooter(context);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Switches loading more by scrolling to the end on or off. */
    public void setOnOff(boolean on) {
        autoLoad = on;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.normal();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0) {
                    float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
                    if (pulled > PULL_DISTANCE_DP && isAtTop()) {
                        refresh();
                    } else if (-pulled > PULL_DISTANCE_DP && isAtEnd()) {
                        loadMore();
                    }
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtEnd() {
        return getLastVisiblePosition() >= getCount() - 1;
    }

    private void refresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    private void loadMore() {
        if (pullLoadEnable && !loadingMore && listener != null) {
            loadingMore = true;
            footer.loading();
            listener.onLoadMore(footer);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (autoLoad && scrollState == SCROLL_STATE_IDLE && isAtEnd()) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
