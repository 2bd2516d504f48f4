/*
 * Shows trade labels in a RecyclerView, each row with a drag handle, a stick icon, a delete icon
 * and the label text. Icon touches and clicks go to an ItemActionListener. Drag events arrive from
 * a DragCallback through the DragStateListener methods, reorder the backing list in place and
 * notify the view. When a drag ends, all rows are rebound and the listener learns the data
 * changed, so the caller can read the new order through getData. setItemActionListener must be
 * called before any icon is touched or a drag ends.
 */
package com.pelvatix.receive.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.receive.R;
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes;
import com.pelvatix.receive.ui.touch.DragStateListener;
import com.pelvatix.receive.ui.touch.ItemActionListener;

import java.util.ArrayList;
import java.util.Collections;

public class TradeLabelAdapter extends RecyclerView.Adapter implements DragStateListener
{
    private LayoutInflater inflater;
    private Context context;

    private ArrayList<TradeLabelListRes.Labels> labels;

    private ItemActionListener dragListener;

    public TradeLabelAdapter(Context context, ArrayList<TradeLabelListRes.Labels> labels)
    {
        // Starting with an empty list means a null argument shows zero rows. A non-null list is
        // kept by reference, so reorders here also change the caller's list.
        this.labels = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        if(labels != null)
        {
            this.labels = labels;
        }
    }

    public void setItemActionListener(ItemActionListener dragListener)
    {
        this.dragListener = dragListener;
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView dragIcon;
        private ImageView stickIcon;
        private ImageView deleteIcon;
        private TextView infoText;

        public LabelViewHolder(View itemView)
        {
            super(itemView);
            dragIcon = (ImageView) itemView.findViewById(R.id.iv_drag);
            stickIcon = (ImageView) itemView.findViewById(R.id.iv_stick);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete);
            infoText = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }

    public LabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.drag_listview_item, parent, false);
        return new LabelViewHolder(view);
    }

    /**
     * The position is captured at bind time, so stick and delete clicks report the position the
     * row had when last bound. A notifyItemMoved call does not rebind rows; the positions are
     * refreshed once onItemCleared calls notifyDataSetChanged.
     */
    public void bindLabelViewHolder(final LabelViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        final TradeLabelListRes.Labels label = this.labels.get(position);

        holder.infoText.setText(label.getLabel());
        holder.dragIcon.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false leaves the touch unconsumed, so other handling of the same event
                // still runs.
                dragListener.onDragTouch(event);
                return false;
            }
        });

        holder.stickIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dragListener.onStickClicked(v, position);
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dragListener.onDeleteClicked(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createLabelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position)
    {
        bindLabelViewHolder((LabelViewHolder) holder, position);
    }

    @Override
    public int getItemCount()
    {
        return this.labels.size();
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder)
    {
    }

    /**
     * Moves one element from fromPosition to toPosition by adjacent swaps, shifting everything
     * between them by one place. For example, moving from 1 to 3 on [A,B,C,D] swaps (1,2) and then
     * (2,3), giving [A,C,D,B].
     */
    @Override
    public void onItemMoved(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition)
    {
        if(fromPosition < toPosition)
        {
            for(int i=fromPosition; i<toPosition; i++)
            {
                Collections.swap(this.labels, i, i+1);
            }
        }
        else
        {
            // An upward move walks the other way: moving from 3 to 1 on [A,B,C,D] gives [A,D,B,C].
            // When the two positions are equal, nothing is swapped.
            for(int i=fromPosition; i>toPosition; i--)
            {
                Collections.swap(this.labels, i, i-1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemCleared(RecyclerView.ViewHolder viewHolder)
    {
        // Rebinding every row refreshes the positions captured by the click listeners before the
        // listener is told that the order changed.
        notifyDataSetChanged();
        dragListener.onDataChanged();
    }

    public ArrayList<TradeLabelListRes.Labels> getData()
    {
        return labels;
    }
}
