/*
 * Renders a card with an optional divider and a tag flow layout, configured from constructor
 * values, and preselects tags from the saved cashier selection in FilteringAccount. The divider
 * height is given in dp and converted to pixels. The layout gets the selection limit, the adapter,
 * and any listeners set before render. Preselection turns the comma-separated selectCashierIndex
 * into integer positions and keeps only those that fall inside cashierList.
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

class CashierTagCard<T>(
    private val segmentLineHeight: Float, // 设置分割线高度
    private val maxSelectCount: Int, //设置标签可选择的个数
    private val tagAdapter: TagAdapter<T>, //标签的适配器
    private val filteringAccount: FilteringAccount
) : CardProvider<CashierTagCard<T>>() {

    private var tagClickListener: TagFlowLayout.OnTagClickListener? = null
    /**
     * Held until render because the layout only exists then, so set it through setSelectListener
     * before the card is rendered.
     */
    private var selectListener: TagFlowLayout.OnSelectListener? = null



    override fun render(view: View, card: Card) {
        super.render(view, card)
        //设置分割线属性
        if (view.findViewById<TextView>(R.id.mSegmentingLineTv) != null) {
            // A zero or negative height hides the divider entirely.
            if (segmentLineHeight <= 0) {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val params = view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams as LinearLayout.LayoutParams
                // Converts dp to pixels with the screen density; for example, 1 dp at density 3.0
                // becomes 3 px after toInt truncation.
                val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, segmentLineHeight, context.resources.displayMetrics).toInt()
                params.height = height
                params.width = LinearLayout.LayoutParams.MATCH_PARENT
                view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams = params
            }
        }

        view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)?.let {
            it.setMaxSelectCount(maxSelectCount)
            it.setAdapter(tagAdapter)
            tagClickListener?.let { listener ->
                it.setOnTagClickListener(listener)
            }
            selectListener?.let { listener ->
                it.setOnSelectListener(listener)
            }
        }
        val set = HashSet<Int>()
        val cashierList = filteringAccount.cashierList
        val selectCashierIndex = filteringAccount.selectCashierIndex
        // Preselection runs only when both a selection string and a list exist; an empty
        // cashierList still reaches setSelectedList with an empty set.
        if (!selectCashierIndex.isNullOrEmpty() && cashierList != null ) {
            if (cashierList.size > 0) {
                val list = ArrayList<Int>()
                for (index in cashierList.indices){
                    list.add(index)
                }

                // Example: with a cashierList of size 3, "0,2,5," splits into "0", "2", "5" and
                // "". The empty piece is skipped and 5 is out of range, so the set becomes {0, 2}.
                // A non-numeric piece makes toInt throw.
                val split = selectCashierIndex.split(",")
                if (split.isNotEmpty()) {
                    val selectList = ArrayList<Int>()
                    split.forEach {
                        if (it.isNotEmpty()) {
                            val index = it.toInt()
                            selectList.add(index)
                        }
                    }

                    for ( number in list) {
                        if (selectList.contains(number)) {
                            set.add(number)
                        }
                    }
                }
            }
            tagAdapter.setSelectedList(set)
        }
    }

    /**
     * 设置标签选中监听
     */
    fun setSelectListener(selectListener: TagFlowLayout.OnSelectListener): CashierTagCard<T> {
        this.selectListener = selectListener
        return this
    }

}
