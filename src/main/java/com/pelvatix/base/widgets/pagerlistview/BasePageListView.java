package com.pelvatix.base.widgets.pagerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for its next page: when its last row comes into view while the state is idle,
 * it turns to loading and calls the page listener with the number of rows it holds. The screen
 * sets the state back to idle when a page arrives, or to finished when there are no more.
 */
public class BasePageListView extends ListView {

    public enum PageState { STATE_IDLE, STATE_LOADING, STATE_FINISH }

    public interface OnPageListener {
        void onLoadMore(int page);
    }

    private PageState state = PageState.STATE_IDLE;
    private OnPageListener onPageListener;
    private TextView bottomView;

    public BasePageListView(Context context) {
        super(context);
    }

    public BasePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageState getState() {
        return state;
    }

    public void setState(PageState state) {
        this.state = state;
    }

    public void setOnPageListener(OnPageListener listener) {
        onPageListener = listener;
    }

    /** Puts a line of text under the last row, such as the end of the records. */
    public void setBottomContent(String text) {
        if (bottomView == null) {
            bottomView = new TextView(getContext());
            addFooterView(bottomView, null, false);
        }
        bottomView.setText(text);
    }

    // AbsListView calls this after each scroll and layout, beside the item scroll listener.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (state == PageState.STATE_IDLE && count > 0 && getLastVisiblePosition() >= count - 1) {
            state = PageState.STATE_LOADING;
            if (onPageListener != null) {
                onPageListener.onLoadMore(count);
            }
        }
    }
}
