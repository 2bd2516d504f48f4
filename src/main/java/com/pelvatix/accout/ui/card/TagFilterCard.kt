/*
 * Renders a tag-selection card in three steps. First it shows an optional divider whose height is
 * given in dp. Next it configures a TagFlowLayout with the adapter, the selection limit and any
 * listeners that have been set. Last it restores the adapter's selection from
 * FilteringAccount.selectPaymethodIndex. render only reads the listener fields, so
 * setOnSelectListener must be called before the card is rendered.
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
 * 标签选择卡片
 */
class TagFilterCard<T>(
    dividerHeight: Float,
    maxSelectCount: Int,
    tagAdapter: TagAdapter<T>,
    filteringAccount: FilteringAccount
) : CardProvider<TagFilterCard<T>>() {

    private val maxSelectCount: Int
    private val tagAdapter: TagAdapter<T>?
    private val dividerHeight: Float
    private var onTagClickListener: TagFlowLayout.OnTagClickListener? = null
    private var onSelectListener: TagFlowLayout.OnSelectListener? = null
    private var filteringAccount: FilteringAccount?

    init {
        this.dividerHeight = dividerHeight
        this.maxSelectCount = maxSelectCount
        this.tagAdapter = tagAdapter
        this.filteringAccount = filteringAccount
    }

    override fun render(view: View, card: Card) {
        super.render(view, card)

        //分割线
        if (view.findViewById<TextView>(R.id.mSegmentingLineTv) != null) {
            // A height of 0 or less hides the divider. Otherwise dp is converted to pixels and
            // truncated by toInt: 1f on a display with density 3.0 gives 3 px, while 0.2f on
            // density 2.0 gives 0 px even though the divider stays visible.
            if (this.dividerHeight <= 0) {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val layoutParams =
                    view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams as LinearLayout.LayoutParams
                layoutParams.height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dividerHeight,
                    context.resources.displayMetrics
                ).toInt()
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams = layoutParams
            }
        }

        //TagFlowLayout
        val mTagFlowLayout = view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)
        if (mTagFlowLayout != null) {
            mTagFlowLayout.setMaxSelectCount(maxSelectCount)
            mTagFlowLayout.adapter = tagAdapter
            // Each listener is applied only when it is non-null, so a listener already on a
            // recycled layout is not cleared here.
            if (onTagClickListener != null)
                mTagFlowLayout.setOnTagClickListener(onTagClickListener)
            if (onSelectListener != null)
                mTagFlowLayout.setOnSelectListener(onSelectListener)
        }

        //reset data
        if (tagAdapter != null && filteringAccount != null && filteringAccount!!.selectPaymethodIndex != null) {

            // Each digit from "0" to "3" found anywhere in the string selects that position. For
            // example, "0,2" gives {0, 2}, and "13" selects both 1 and 3. Positions above 3 are
            // never restored, and a string with none of these digits passes an empty set.
            val set = HashSet<Int>()
            if (filteringAccount!!.selectPaymethodIndex!!.contains("0"))
                set.add(0)

            if (filteringAccount!!.selectPaymethodIndex!!.contains("1"))
                set.add(1)

            if (filteringAccount!!.selectPaymethodIndex!!.contains("2"))
                set.add(2)

            if (filteringAccount!!.selectPaymethodIndex!!.contains("3"))
                set.add(3)

            // The selection is set on the adapter after the adapter has been attached to the
            // layout above.
            tagAdapter!!.setSelectedList(set)
        }
    }

    /**
     * Returns this so the call can be chained while the card is being built.
     */
    fun setOnSelectListener(onSelectListener: TagFlowLayout.OnSelectListener): TagFilterCard<T> {
        this.onSelectListener = onSelectListener
        return this
    }

}
