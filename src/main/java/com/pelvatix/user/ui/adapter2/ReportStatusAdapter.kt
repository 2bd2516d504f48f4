/*
 * Renders each item as a report status label. convert turns the raw item into an Int, and
 * bindReportStatus uses it to set the label's text, text color and background and the visibility
 * of the mRight image. Only 40 and 30 have their own branches; every other number falls to a
 * default.
 */
package com.pelvatix.user.ui.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R

class ReportStatusAdapter(mContext: Context, datas: List<Any>, layoutId: Int) : BaseListAdapter<Any>(mContext, datas, layoutId) {
    override fun convert(holder: ViewHolder, t: Any) {
        // Items must be numbers, and anything else throws ClassCastException. toInt truncates, so
        // 40.0 gives 40 and 30.9 gives 30.
        val reportStatus = (t as Number).toInt()
        holder.bindReportStatus(reportStatus)
    }

    /**
     * Silences Lint's ResourceAsColor check for this method.
     */
    @SuppressLint("ResourceAsColor")
    fun ViewHolder.bindReportStatus(reportStatus: Int) {
        when (reportStatus) {
            40 -> {
                convertView.findViewById<TextView>(R.id.mReportStatus).text = "已报备"
                convertView.findViewById<TextView>(R.id.mReportStatus).setTextColor(Color.parseColor("#30A47F"))
                convertView.findViewById<TextView>(R.id.mReportStatus).setBackgroundResource(R.drawable.reported_white_bg)
                convertView.findViewById<ImageView>(R.id.mRight).visibility = View.GONE
            }
            30 -> {
                convertView.findViewById<TextView>(R.id.mReportStatus).text = "去报备"
                convertView.findViewById<TextView>(R.id.mReportStatus).setTextColor(Color.parseColor("#FF9B2A"))
                convertView.findViewById<TextView>(R.id.mReportStatus).setBackgroundResource(R.drawable.un_report_bg)
                convertView.findViewById<ImageView>(R.id.mRight).visibility = View.GONE
            }
            else -> {
                convertView.findViewById<TextView>(R.id.mReportStatus).text = "报备中"
                convertView.findViewById<TextView>(R.id.mReportStatus).setBackgroundResource(R.drawable.reported_white_bg)
                convertView.findViewById<TextView>(R.id.mReportStatus).setTextColor(Color.parseColor("#FF9B2A"))
                convertView.findViewById<ImageView>(R.id.mRight).visibility = View.VISIBLE
            }
        }
    }
}
