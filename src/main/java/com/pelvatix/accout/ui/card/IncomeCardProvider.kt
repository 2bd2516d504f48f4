/*
 * Renders the income tag card: each render sets the separator line height, wires the tag layout to
 * the adapter, limit and listener, then marks the tags whose positions are listed in the filter.
 */
package com.pelvatix.accout.ui.card

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.provider.common.data.FilteringTradingList
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 收入类型标签卡：与 TagListCard（支出）同样的分隔线与标签布局，选中项来自
 * filteringTrading.selectIncomeTypeIndex（逗号分隔的位置）。
 */
class IncomeCardProvider<T>(private val segmentingLineHeight: Float,
                            private val maxSelectCount: Int,
                            private val tagAdapter: TagAdapter<T>,
                            private val incomeTypes: ArrayList<GetTransTypeInfo.In>,
                            private var filteringTrading: FilteringTradingList) : CardProvider<IncomeCardProvider<T>>() {

    /**
     * Kept by setOnSelectListener and attached on the next render, so a listener set after
     * rendering takes effect only then.
     */
    private var onSelectListener: TagFlowLayout.OnSelectListener? = null

    override fun render(view: View, card: Card) {
        super.render(view, card)
        view.findViewById<TextView>(R.id.mSegmentingLineTv)?.apply {
            if (segmentingLineHeight <= 0) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val params = layoutParams as LinearLayout.LayoutParams
                // segmentingLineHeight is in dp: e.g. 10 at density 2.0 gives 20 px, and toInt
                // truncates 0.5 at density 1.5 (0.75 px) to 0.
                params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, segmentingLineHeight,
                        this@IncomeCardProvider.context.resources.displayMetrics).toInt()
                layoutParams = params
            }
        }
        view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)?.apply {
            setMaxSelectCount(maxSelectCount)
            adapter = tagAdapter
            onSelectListener?.let { setOnSelectListener(it) }
        }
        val selected = filteringTrading.selectIncomeTypeIndex
        // With no selection or no income types, setSelectedList is skipped and no position is
        // marked here.
        if (!selected.isNullOrEmpty() && incomeTypes.size > 0) {
            val positions = selected.split(",")
            // Positions match as exact strings within the list's range: "0,2" over four types
            // selects {0, 2}, and "5" selects nothing.
            tagAdapter.setSelectedList(incomeTypes.indices.filter { positions.contains(it.toString()) }.toHashSet())
        }
    }

    fun setOnSelectListener(listener: TagFlowLayout.OnSelectListener): IncomeCardProvider<T> {
        onSelectListener = listener
        return this
    }
}
