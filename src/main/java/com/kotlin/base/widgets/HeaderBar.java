package com.kotlin.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.base.R;

/**
 * The title bar of the screens: a back button on the left that closes the screen, the title in the
 * middle, a text action on the right and a message-count badge. Written in Java so that callers may
 * use both getRightView() and rightView.
 */
public class HeaderBar extends FrameLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final TextView newsLayout;

    public HeaderBar(Context context) {
        this(context, null);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftView = new ImageView(context);
        leftView.setImageResource(android.R.drawable.ic_media_previous);
        leftView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(leftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new TextView(context);
        rightView.setId(R.id.mRightTv);
        rightView.setPadding(height / 4, 0, height / 4, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        newsLayout = new TextView(context);
        newsLayout.setVisibility(GONE);
        addView(newsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setMinimumHeight(height);
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public View getNewsLayout() {
        return newsLayout;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setRightText(int resId) {
        rightView.setText(resId);
    }

    public void setShowBack(boolean show) {
        leftView.setVisibility(show ? VISIBLE : GONE);
    }

    /** The unread-message badge: shown with the count when there is one. */
    public void setNewCount(int count) {
        newsLayout.setText(String.valueOf(count));
        newsLayout.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
