// Stand-in for MultiStateView (not served on Maven Central), written from the app's callers:
// a frame that shows its content, an empty notice or a loading spinner by view state.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final TextView emptyView;
    private final ProgressBar loadingView;
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown;
            if (child == emptyView) {
                // In this stub the error state shows the same empty notice as the empty state. The
                // library's MultiStateView shows a separate error view, taken from its layout
                // attributes.
                shown = state == VIEW_STATE_EMPTY || state == VIEW_STATE_ERROR;
            } else if (child == loadingView) {
                shown = state == VIEW_STATE_LOADING;
            } else {
                shown = state == VIEW_STATE_CONTENT;
            }
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
