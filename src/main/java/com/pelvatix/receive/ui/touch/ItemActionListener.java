/*
 * Receives row events from TradeLabelAdapter: drag-handle touches, stick and delete clicks by
 * position, and a finished reorder.
 */
package com.pelvatix.receive.ui.touch;

import android.view.MotionEvent;
import android.view.View;

public interface ItemActionListener
{
    void onDragTouch(MotionEvent event);
    void onStickClicked(View view, int position);
    void onDeleteClicked(int position);
    void onDataChanged();
}
