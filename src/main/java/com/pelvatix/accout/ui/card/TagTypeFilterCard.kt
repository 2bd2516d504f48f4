/*
 * Renders a transaction-type filter card: an optional divider, a tag flow layout fed by the given
 * adapter, and a selection rebuilt from filteringAccount on each render. The divider sizing and
 * listener wiring match the date filter card. The difference is in how the stored type index
 * becomes adapter positions. Register listeners before render, since they are applied only there.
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

class TagTypeFilterCard<T>(private val segmentLineHeight: Float,
                           private val maxSelectCount: Int,
                           private val tagAdapter: TagAdapter<T>,
                           private var filteringAccount: FilteringAccount) : CardProvider<TagTypeFilterCard<T>>() {

    private var tagClickListener: TagFlowLayout.OnTagClickListener? = null
    private var selectListener: TagFlowLayout.OnSelectListener? = null
    override fun render(view: View, card: Card) {
        super.render(view, card)

        view.findViewById<TextView>(R.id.mSegmentingLineTv)?.apply {
            // Non-positive heights hide the divider. Positive ones are dp values turned into whole
            // pixels, so 1.5dp at density 3.0 becomes 4px.
            if (segmentLineHeight <= 0) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // The divider's layout params must be LinearLayout params, or the cast throws.
                val mSegmentingLineLayoutParams = layoutParams as LinearLayout.LayoutParams
                mSegmentingLineLayoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        segmentLineHeight, this@TagTypeFilterCard.context.resources.displayMetrics).toInt()
                mSegmentingLineLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                layoutParams = mSegmentingLineLayoutParams
            }

        }

        view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)?.apply {
            setMaxSelectCount(maxSelectCount)
            adapter = tagAdapter
            tagClickListener?.let {
                setOnTagClickListener(it)
            }
            selectListener?.let {
                setOnSelectListener(it)
            }
        }

        // Only the markers "0" and "1" become tag positions 0 and 1, and anything else is ignored;
        // an index holding just "1" selects {1}. A null index leaves the adapter's earlier
        // selection in place, whereas the date card clears it.
        filteringAccount.selectTypeIndex?.apply {
            val set = HashSet<Int>()
            if (contains("0")) {//里面包含0
                set.add(0)
            }
            if (contains("1")) {//里面包含1
                set.add(1)
            }
            tagAdapter.setSelectedList(set)
        }

    }

    /**
     * Stores the listener for the next render and returns this for chaining.
     */
    fun setOnSelectListener(listener: TagFlowLayout.OnSelectListener): TagTypeFilterCard<T> {
        selectListener = listener
        return this
    }
}
