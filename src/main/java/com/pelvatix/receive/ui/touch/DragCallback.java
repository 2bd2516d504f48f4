/*
 * Tells an ItemTouchHelper that list rows may be dragged up and down but never swiped. It relays
 * the start of a drag, each move and the end of a drag to a DragStateListener. Long-press dragging
 * stays off until setLongPressDragEnabled(true) is called.
 */
package com.pelvatix.receive.ui.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragCallback extends ItemTouchHelper.Callback
{
    private DragStateListener dragListener;

    private boolean longPressDragEnabled = false;

    public DragCallback(DragStateListener dragListener)
    {
        this.dragListener = dragListener;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled)
    {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        // Returning true tells the helper the move was applied, after the listener has reordered
        // its data.
        dragListener.onItemMoved(source, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {}

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        // Only a change to an active state reaches the listener. The idle state sent when a drag
        // ends is left to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
        {
            dragListener.onItemSelected(viewHolder);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // Skipped while the RecyclerView is computing layout, when an adapter notify call such as
        // TradeLabelAdapter's notifyDataSetChanged is not allowed.
        if(!recyclerView.isComputingLayout())
        {
            dragListener.onItemCleared(viewHolder);
        }

        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        // Disable swipe action
        return false;
    }
}
