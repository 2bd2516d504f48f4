package com.pelvatix.base.widgets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: each row's AdapterViewHolder is kept in the row's tag, and
 * convert fills it for the item at that position.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private List<T> data;
    private final int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    /** Replaces the rows; the owner calls notifyDataSetChanged. */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder = AdapterViewHolder.get(context, convertView, parent, layoutId);
        holder.setPosition(position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(AdapterViewHolder holder, T item, int position);
}
