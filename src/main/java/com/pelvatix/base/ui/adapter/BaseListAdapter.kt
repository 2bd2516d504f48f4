/*
 * ListView adapter over a replaceable list. getView reuses or inflates a ViewHolder for layoutId,
 * and subclasses bind each item in convert.
 */
package com.pelvatix.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class BaseListAdapter<T>(protected val mContext: Context, var datas: List<T>, private val layoutId: Int) : BaseAdapter() {
    private var inflater: LayoutInflater

    protected val context: Context get() = mContext

    init {
        inflater = LayoutInflater.from(mContext)
    }

    fun setData(datas: List<T>) {
        // Only swaps the reference; the caller must still call notifyDataSetChanged for the list
        // to redraw.
        this.datas = datas
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(position: Int): T {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so they shift when items are inserted or removed.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = ViewHolder.getOrCreate(mContext, convertView, parent, layoutId, position)
        convert(holder, getItem(position))
        return holder.itemView
    }

    abstract fun convert(holder: ViewHolder, item: T)
}
