/*
 * Per-row holder for ListView adapters. It inflates layoutId without attaching to the parent and
 * stores itself in the view's tag, so getOrCreate can recover it from a recycled convertView.
 */
package com.pelvatix.base.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ViewHolder(private val mContext: Context, parent: ViewGroup, private val layoutId: Int, private var position: Int) {
    val itemView: View
    val convertView: View get() = itemView
    private val views: SparseArray<View> = SparseArray()

    init {
        itemView = LayoutInflater.from(mContext).inflate(layoutId, parent,
                false)
        itemView.tag = this
    }

    companion object {

        fun getOrCreate(context: Context, convertView: View?, parent: ViewGroup, layoutId: Int, position: Int): ViewHolder {
            if (convertView == null) {
                return ViewHolder(context, parent, layoutId, position)
            }
            // Reuse does not compare layoutId, and the tag must be a ViewHolder or the cast fails,
            // so every convertView passed here must have been created by this class.
            val holder = convertView.tag as ViewHolder
            holder.position = position
            return holder
        }
    }
}
