package com.pelvatix.base.widgets.pagerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that pages: when it is scrolled to its last row while idle, it asks its listener for the
 * next page. A footer tells the state: loading, or all loaded.
 */
public class BasePageListView extends ListView implements AbsListView.OnScrollListener {

    public enum PageState {
        STATE_IDLE, STATE_LOADING, STATE_FINISH
    }

    public interface OnPageListener {
        void onPageLoad(int position);
    }

    private PageState state = PageState.STATE_IDLE;
    private OnPageListener onPageListener;
    private OnScrollListener userScrollListener;
    private final TextView footer;

    public BasePageListView(Context context) {
        this(context, null);
    }

    public BasePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
        setState(PageState.STATE_IDLE);
    }

    public void setOnPageListener(OnPageListener listener) {
        onPageListener = listener;
    }

    public PageState getState() {
        return state;
    }

    public void setState(PageState state) {
        this.state = state;
        footer.setText(state == PageState.STATE_LOADING ? "加载中..." : state == PageState.STATE_FINISH ? "没有更多了" : "");
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        int rows = totalItemCount - getFooterViewsCount();
        if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && state == PageState.STATE_IDLE
                && onPageListener != null) {
            onPageListener.onPageLoad(rows);
        }
    }
}
