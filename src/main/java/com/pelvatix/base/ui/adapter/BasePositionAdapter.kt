/*
 * ListView adapter like BaseListAdapter, except the list is fixed at construction and convert also
 * receives the row position.
 */
package com.pelvatix.base.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class BasePositionAdapter<T>(protected val mContext: Context, private val datas: List<T>, private val layoutId: Int) : BaseAdapter() {
    private var inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(mContext)
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(position: Int): T {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they do not stay with an item when the data changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = ViewHolder.getOrCreate(mContext, convertView, parent, layoutId, position)
        // The position passed is the same index used for getItem, so the item equals
        // datas[position].
        convert(holder, getItem(position), position)
        return holder.itemView
    }

    abstract fun convert(holder: ViewHolder, item: T, position: Int)
}
