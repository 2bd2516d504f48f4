/*
 * Binds each string of a keypad list to one cell. Every cell is forced to the fixed itemHeight
 * given at construction and shows its string at 36sp, except the two keys matched in the
 * comparison below, which get 18sp.
 */
package com.pelvatix.receive.ui.adapter

import android.content.Context
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.receive.R

class KeyAdapter(mContext: Context, mData: List<String>, mLayoutId: Int, private val itemHeight: Int) : BaseListAdapter<String>(mContext, mData, mLayoutId) {
    override fun convert(holder: ViewHolder, t: String) {
        //设置高度
        val lp = holder.convertView.layoutParams
        lp.height = itemHeight
        // The params are assigned back so that the new height is applied to the view.
        holder.convertView.layoutParams = lp
        holder.convertView.findViewById<TextView>(R.id.mKeyTv).text = t
        // the "clear" and "backspace" keys use a smaller font
        if ("\u6e05\u7a7a" != t && "\u9000\u683c" != t) {
            holder.convertView.findViewById<TextView>(R.id.mKeyTv).textSize = 36f
        } else {
            holder.convertView.findViewById<TextView>(R.id.mKeyTv).textSize = 18f
        }
    }
}
