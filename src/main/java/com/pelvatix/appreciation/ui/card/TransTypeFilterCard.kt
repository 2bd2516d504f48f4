/*
 * Provides a filter card for choosing transaction types. render sets up an optional divider line,
 * then wires the tag layout to the shared adapter, the selection limit and any stored listener.
 * Last, it restores the chosen tags from filteringAccount.selectTransTypeIndex. This card follows
 * the same steps as the status filter card, but it recognises ten tag indexes instead of four.
 * setSelectListener must come before rendering, because render only attaches the listener stored
 * at that time.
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

/**
 * segmentLineHeight is in dp. maxSelectCount is passed unchanged to the tag layout.
 */
class TransTypeFilterCard<T>(segmentLineHeight: Float, maxSelectCount: Int,
                          tagAdapter: TagAdapter<T>,filteringAccount: FilteringAppreciation): CardProvider<TransTypeFilterCard<T>>() {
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

        // Missing views are skipped, so layouts without a divider or tag area still render.
        if (view.findViewById<View>(R.id.mSegmentingLineTv) != null) {
            if (segmentLineHeight <= 0) {
                view.findViewById<View>(R.id.mSegmentingLineTv).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val params = view.findViewById<View>(R.id.mSegmentingLineTv).layoutParams as LinearLayout.LayoutParams
                // The dp height is converted to pixels and then truncated. For example, 1.5 dp at
                // density 2 gives exactly 3 px, and 0.4 dp at density 2 gives 0.8, which is set as
                // 0 px. A height of 0 or less skips this and hides the divider.
                params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,segmentLineHeight,context.resources.displayMetrics).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                view!!.findViewById<View>(R.id.mSegmentingLineTv).layoutParams = params
            }
        }

        // The limit, adapter and stored listeners are attached again on every render.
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
            if (selectTransTypeIndex != null) {
                val set = HashSet<Int>()
                // The stored value must be a String. Each digit character from 0 to 9 in it
                // selects the tag with that index. For example, "2,5,9" gives {2, 5, 9}. Because
                // digits are checked one at a time, "12" gives {1, 2}, not index 12.
                val selectTransTypeIndex = selectTransTypeIndex as String
                if (selectTransTypeIndex.contains("0")) {
                    set.add(0)
                }
                if (selectTransTypeIndex.contains("1")) {
                    set.add(1)
                }
                if (selectTransTypeIndex.contains("2")) {
                    set.add(2)
                }
                if (selectTransTypeIndex.contains("3")) {
                    set.add(3)
                }
                if (selectTransTypeIndex.contains("4")) {
                    set.add(4)
                }
                if (selectTransTypeIndex.contains("5")) {
                    set.add(5)
                }
                if (selectTransTypeIndex.contains("6")) {
                    set.add(6)
                }
                if (selectTransTypeIndex.contains("7")) {
                    set.add(7)
                }
                if (selectTransTypeIndex.contains("8")) {
                    set.add(8)
                }
                if (selectTransTypeIndex.contains("9")) {
                    set.add(9)
                }

                // Setting the selection on every render restores the saved filter whenever the
                // card is rebuilt. A null value leaves the adapter's current selection unchanged.
                tagAdapter.setSelectedList(set)
            }
        }

    }

    /**
     * 选中监听
     */
    fun setSelectListener(listener: TagFlowLayout.OnSelectListener): TransTypeFilterCard<T> {
        // Returns this, so the listener can be set in a chain while the card is built.
        selectListener = listener
        return this
    }
}
