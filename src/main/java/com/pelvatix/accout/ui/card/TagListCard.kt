/*
 * Renders a card holding a TagFlowLayout fed by the caller's TagAdapter, with an optional divider
 * above it sized in dp. It limits how many tags can be selected and attaches whichever listeners
 * were set before render. It then restores the earlier selection from the comma-separated index
 * string in FilteringTradingList.selectOutcomeTypeIndex, matched against positions in orginOut.
 */
package com.pelvatix.accout.ui.card

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R
import com.pelvatix.provider.common.data.FilteringTradingList
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

//TagFlowLayout
class TagListCard<T>(private val segmentingLineHeight: Float, private val maxSelectCount:Int, private val tagAdapter:TagAdapter<T>,private val orginOut:ArrayList<GetTransTypeInfo.In>,private var filteringTrading: FilteringTradingList ) : CardProvider<TagListCard<T>>() {

    private var onTagClickListener: TagFlowLayout.OnTagClickListener? = null
    /**
     * This is read only during render, so setOnSelectListener must be called before the card is
     * rendered to take effect.
     */
    private var onSelectListener: TagFlowLayout.OnSelectListener? = null

    override fun render(view: View, card: Card) {
        super.render(view, card)

        if (view.findViewById<TextView>(R.id.mSegmentingLineTv) != null) {
            // A height of zero or less hides the divider; otherwise the dp value is converted to
            // pixels and truncated, so 1.5 dp at density 2 gives 3 px.
            if (segmentingLineHeight <= 0) {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val params = view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams as LinearLayout.LayoutParams
                params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, segmentingLineHeight, context.resources.displayMetrics).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams = params
            }
        }

        val layout = view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)

        if (layout != null) {
            layout.setMaxSelectCount(maxSelectCount)

            layout.setAdapter(tagAdapter)
            onTagClickListener?.let {
                layout.setOnTagClickListener(it)
            }
            onSelectListener?.let {
                layout.setOnSelectListener(it)
            }
        }
        try {
            //恢复已选中的标签
            if (!filteringTrading.selectOutcomeTypeIndex.isNullOrEmpty() && orginOut.size > 0 ) {
                val selected = HashSet<Int>()
                var selectIndexArray = ArrayList<String>()
                if (filteringTrading.selectOutcomeTypeIndex!!.contains(",")){
                    val data = filteringTrading.selectOutcomeTypeIndex!!.split(",")
                    data.forEach {
                        selectIndexArray.add(it)
                    }
                }else{
                    selectIndexArray.add(filteringTrading.selectOutcomeTypeIndex!!)
                }
                // A stored entry counts only if it exactly equals a position's decimal string, so
                // with three items "0,2" selects {0, 2}, while "5" or " 2" select nothing.
                orginOut.forEachIndexed { index, item ->
                    selectIndexArray.forEach {
                        if (index.toString() == it) {
                            selected.add(index)
                        }
                    }
                }
                // The positions go to the adapter after it was attached to the layout above, with
                // duplicates collapsed by the HashSet.
                tagAdapter.setSelectedList(selected)
            }

        } catch (e: java.lang.Exception) {
            // A failure while restoring is only logged, and the card still renders with the
            // adapter and listeners set above.
            e.printStackTrace()
        }
    }


    fun setOnSelectListener(listener: TagFlowLayout.OnSelectListener): TagListCard<T> {
        this.onSelectListener = listener
        return this
    }
}
