/*
 * Receives drag events from DragCallback: a row being picked up, each move between adapter
 * positions, and the row's release.
 */
package com.pelvatix.receive.ui.touch;

import android.support.v7.widget.RecyclerView;

public interface DragStateListener
{
    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    void onItemMoved(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

    void onItemCleared(RecyclerView.ViewHolder viewHolder);
}
