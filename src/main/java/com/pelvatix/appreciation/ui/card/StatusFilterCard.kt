/*
 * Provides a filter card for choosing statuses. render sets up an optional divider line, then
 * wires the tag layout to the shared adapter, the selection limit and any listener. Last, it
 * restores the selection from filteringAccount.selectStatusIndex. setSelectListener must be called
 * before the card is rendered, because render only attaches the listener already stored.
 */
package com.pelvatix.appreciation.ui.card

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.appreciation.R
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import java.util.HashSet

class StatusFilterCard<T>(segmentLineHeight: Float, maxSelectCount: Int,
                          tagAdapter: TagAdapter<T>, filteringAccount: FilteringAppreciation): CardProvider<StatusFilterCard<T>>() {
    private val segmentLineHeight = segmentLineHeight
    private val maxSelectCount = maxSelectCount
    private val tagAdapter: TagAdapter<T>
    private var filteringAccount: FilteringAppreciation

    init {
        this.tagAdapter = tagAdapter
        this.filteringAccount = filteringAccount
    }

    private var tagClickListener: TagFlowLayout.OnTagClickListener? = null
    private var selectListener: TagFlowLayout.OnSelectListener? = null

    override fun render(view: View, card: Card) {
        super.render(view, card)

        // Each block runs only if the layout has that view, so one provider can serve layouts
        // without a divider or tag area.
        if (view.findViewById<View>(R.id.mSegmentingLineTv) != null) {
            if (segmentLineHeight <= 0) {
                view.findViewById<View>(R.id.mSegmentingLineTv).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val params = view.findViewById<View>(R.id.mSegmentingLineTv).layoutParams as LinearLayout.LayoutParams
                // The height is given in dp and converted to whole pixels, with the fraction
                // dropped. For example, 0.5 dp at density 3 becomes 1.5 and is set as 1 px. A
                // height of 0 or less hides the divider instead.
                params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,segmentLineHeight,context.resources.displayMetrics).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                view!!.findViewById<View>(R.id.mSegmentingLineTv).layoutParams = params
            }
        }

        // The selection limit and adapter are applied again on every render.
        if (view.findViewById<View>(R.id.mTagFlowLayout) != null) {
            val view = view.findViewById<View>(R.id.mTagFlowLayout) as TagFlowLayout
            view.setMaxSelectCount(maxSelectCount)
            view.adapter = tagAdapter
            if (tagClickListener != null) {
                view.setOnTagClickListener(tagClickListener)
            }
            if (selectListener != null) {
                view.setOnSelectListener(selectListener)
            }
        }

        filteringAccount.apply {
            if (selectStatusIndex != null) {
                val set = HashSet<Int>()
                // The stored value must be a String. Each digit 0 to 3 found anywhere in it
                // selects that tag index. For example, "0,3" selects {0, 3}, and characters other
                // than those digits are ignored.
                val selectStatusIndex = selectStatusIndex as String
                if (selectStatusIndex.contains("0")) {
                    set.add(0)
                }
                if (selectStatusIndex.contains("1")) {
                    set.add(1)
                }
                if (selectStatusIndex.contains("2")) {
                    set.add(2)
                }
                if (selectStatusIndex.contains("3")) {
                    set.add(3)
                }
                // Replacing the selected set on every render shows the saved filter again after
                // the card is rebuilt.
                tagAdapter.setSelectedList(set)
            }
        }

    }

    /**
     * 选中监听
     */
    fun setSelectListener(listener: TagFlowLayout.OnSelectListener): StatusFilterCard<T> {
        // Returns this, so calls can be chained when the card is built.
        selectListener = listener
        return this
    }
}
