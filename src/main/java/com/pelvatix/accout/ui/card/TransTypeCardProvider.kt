/*
 * Renders a filter card with an optional spacer line above a TagFlowLayout, then marks tags as
 * selected from the saved trans-type choice in filteringAccount. The select listener must be
 * registered through setOnFlowLayoutSelectListener before render runs, or it is not attached to
 * the layout.
 */
package com.pelvatix.accout.ui.card

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.provider.common.data.FilteringAccount
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 交易类型（退款状态）标签卡：与 TagTypeFilterCard 同样的分隔线与标签布局，选中项来自
 * filteringAccount.selectTransTypeIndex（0-4）。
 */
class TransTypeCardProvider<T>(private val segmentLineHeight: Float,
                               private val maxSelectCount: Int,
                               private val tagAdapter: TagAdapter<T>,
                               private var filteringAccount: FilteringAccount) : CardProvider<TransTypeCardProvider<T>>() {

    private var selectListener: TagFlowLayout.OnSelectListener? = null

    override fun render(view: View, card: Card) {
        super.render(view, card)
        view.findViewById<TextView>(R.id.mSegmentingLineTv)?.apply {
            // A zero or negative height hides the line. A positive value is in dp, so 10 at
            // density 2.0 becomes 20 px, with toInt truncating any fraction.
            if (segmentLineHeight <= 0) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // This cast requires the line's parent to be a LinearLayout.
                val params = layoutParams as LinearLayout.LayoutParams
                params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        segmentLineHeight, this@TransTypeCardProvider.context.resources.displayMetrics).toInt()
                params.width = LinearLayout.LayoutParams.MATCH_PARENT
                layoutParams = params
            }
        }
        view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)?.apply {
            setMaxSelectCount(maxSelectCount)
            adapter = tagAdapter
            selectListener?.let { setOnSelectListener(it) }
        }
        // Each index from 0 to 4 whose text selectTransTypeIndex contains is selected; for
        // example, holding "1" and "3" selects tags 1 and 3. Higher indices are ignored, and a
        // null value leaves the adapter's selection as it was.
        filteringAccount.selectTransTypeIndex?.apply {
            tagAdapter.setSelectedList((0..4).filter { contains(it.toString()) }.toHashSet())
        }
    }

    /**
     * Returns this so the call can be chained while the card is set up.
     */
    fun setOnFlowLayoutSelectListener(listener: TagFlowLayout.OnSelectListener): TransTypeCardProvider<T> {
        selectListener = listener
        return this
    }
}
