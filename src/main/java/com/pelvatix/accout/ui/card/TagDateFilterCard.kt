/*
 * Renders a transaction-date filter card: an optional divider line plus a tag flow layout whose
 * selectable tags come from the supplied adapter. The selected tags are restored from
 * filteringAccount on every render. Listeners must be registered before render runs, since they
 * are only copied onto the layout during render.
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

class TagDateFilterCard<T>(private val segmentLineHeight: Float,
                           private val maxSelectCount: Int,
                           private val tagAdapter: TagAdapter<T>,
                           private var filteringAccount: FilteringAccount) : CardProvider<TagDateFilterCard<T>>() {

    private var tagClickListener: TagFlowLayout.OnTagClickListener? = null
    private var selectListener: TagFlowLayout.OnSelectListener? = null
    override fun render(view: View, card: Card) {
        super.render(view, card)

        view.findViewById<TextView>(R.id.mSegmentingLineTv)?.apply {
            // A height of zero or less hides the divider. A positive height is in dp and is
            // converted to pixels, truncated by toInt; 10dp at a density of 2.0 gives 20px.
            if (segmentLineHeight <= 0) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                // The cast requires the divider's parent to be a LinearLayout, otherwise it throws
                // ClassCastException.
                val mSegmentingLineLayoutParams = layoutParams as LinearLayout.LayoutParams
                mSegmentingLineLayoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        segmentLineHeight, this@TagDateFilterCard.context.resources.displayMetrics).toInt()
                mSegmentingLineLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                layoutParams = mSegmentingLineLayoutParams
            }

        }

        view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)?.apply {
            setMaxSelectCount(maxSelectCount)
            adapter = tagAdapter
            // A null listener is skipped, so the layout keeps whatever listener it already had.
            tagClickListener?.let {
                setOnTagClickListener(it)
            }
            selectListener?.let {
                setOnSelectListener(it)
            }
        }
        // A missing date index clears the selection. The cast gives null a type so the call
        // resolves to the Set-taking overload of setSelectedList.
        filteringAccount.selectTransactionDateIndex?.apply {
            tagAdapter.setSelectedList(this)
        } ?: tagAdapter.setSelectedList(null as Set<Int>?)

    }


    /**
     * Returns this, so it can be chained when building the card.
     */
    fun setOnTagClickListener(listener: TagFlowLayout.OnTagClickListener): TagDateFilterCard<T> {
        tagClickListener = listener
        return this
    }
}
