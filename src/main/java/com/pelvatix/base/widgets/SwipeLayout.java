/*
 * Opens the delete view by scrolling the whole row left by that view's width. Once a sideways move
 * passes 10 pixels, this row takes the touches. On release, a swipe left opens the row if
 * SwipeLayoutManager allows it, and a swipe right closes it. The manager is told of the row on
 * open and cleared on close.
 */
package com.pelvatix.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that swipes left to uncover its delete view: the first child is the content, the
 * second the delete view behind its right edge. SwipeLayoutManager keeps one row open at a time.
 */
public class SwipeLayout extends FrameLayout {
    private View contentView;
    private View deleteView;
    private float downX;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are read after inflation, so the XML must hold the content at index 0 and the
        // delete view at index 1; with one child, deleteView stays null.
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (deleteView != null) {
            int width = contentView.getMeasuredWidth();
            // FrameLayout puts children at the left, so the delete view is moved to where the
            // content ends: content 1080 wide and delete 200 wide puts it at 1080 to 1280, off
            // screen until scrolled.
            deleteView.layout(width, 0, width + deleteView.getMeasuredWidth(), deleteView.getMeasuredHeight());
            // Keeps the scroll offset in step with the open flag after each layout.
            scrollTo(open ? deleteView.getMeasuredWidth() : 0, 0);
        }
    }

    public View getDeleteView() {
        return deleteView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Takes over only moves more than 10 pixels from the down point, so taps still reach the
        // children.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            SwipeLayoutManager manager = SwipeLayoutManager.getInstance();
            if (downX - event.getX() > 10 && manager.canSwipe(this)) {
                open();
            } else if (event.getX() - downX > 10) {
                close();
            }
        }
        return true;
    }

    private void open() {
        open = true;
        SwipeLayoutManager.getInstance().setCurrentLayout(this);
        scrollTo(deleteView == null ? 0 : deleteView.getMeasuredWidth(), 0);
    }

    public void close() {
        open = false;
        if (SwipeLayoutManager.getInstance().isCurrent(this)) {
            SwipeLayoutManager.getInstance().setCurrentLayout(null);
        }
        scrollTo(0, 0);
    }
}
