package com.pelvatix.base.widgets.pagerlistview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A list adapter over datas: each row is inflated from getItemLayoutRes once and then filled by
 * getItemView, which gets the recycled row.
 */
abstract class PagerListAdapter<T>(protected val context: Context) : BaseAdapter() {

    val datas: MutableList<T> = ArrayList()

    fun addDatas(items: List<T>) {
        datas.addAll(items)
    }

    val items: MutableList<T> get() = datas

    fun setItems(items: List<T>) = setData(items)

    fun getItemData(position: Int): T? = datas.getOrNull(position)

    /** Replaces the rows with items, as page 1 of a paged list does. */
    fun setData(items: List<T>?) {
        datas.clear()
        items?.let { datas.addAll(it) }
    }

    abstract fun getItemLayoutRes(position: Int): Int

    abstract fun getItemView(position: Int, convertView: View, parent: ViewGroup): View

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): Any? = getItemData(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(getItemLayoutRes(position), parent, false)
        return getItemView(position, view, parent)
    }
}
