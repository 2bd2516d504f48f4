/*
 * Works with a recycled list row: the first call inflates the layout and stores the holder in the
 * row's tag, and later calls for that row get it back from the tag. getView caches child lookups
 * by id, and each setter returns the holder so calls can be chained.
 */
package com.pelvatix.base.widgets.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a BaseListAdapter: finds its views once by id and sets them.
 */
public class AdapterViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();
    private int position;

    private AdapterViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get finds the holder again through this tag, so nothing else may overwrite it.
        convertView.setTag(this);
    }

    static AdapterViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new AdapterViewHolder(context, parent, layoutId);
        }
        // Expects a convertView made by this class; any other tag fails the cast.
        return (AdapterViewHolder) convertView.getTag();
    }

    void setPosition(int position) {
        this.position = position;
    }

    public View getConvertView() {
        return convertView;
    }

    /** The position of the row that this view shows now; a reused view takes its new row's. */
    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // Checks the cache first, so findViewById runs once per id per row; a missing id is stored
        // as null and searched again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: the type the caller asks for must match the view's real class, or
        // a ClassCastException comes at the call site.
        return (V) view;
    }

    public AdapterViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public AdapterViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public AdapterViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public AdapterViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public AdapterViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AdapterViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
