/*
 * Renders a card whose shown work is sizing or hiding an optional divider above a TagFlowLayout,
 * using the same dp rule as TagListCard.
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
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * With the default height of 0f the divider is hidden.
 */
class TimeRangeCardProvider<String>(private val segmentinglineHeight: Float = 0f) : CardProvider<TimeRangeCardProvider<String>>() {

    override fun render(view: View, card: Card) {
        super.render(view, card)

        // The null check lets layouts without mSegmentingLineTv render without a crash; the cast
        // below needs the divider's parent to be a LinearLayout.
        if (view.findViewById<TextView>(R.id.mSegmentingLineTv) != null) {
            if (segmentinglineHeight <= 0) {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val params = view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams as LinearLayout.LayoutParams
                // applyDimension scales by display density, so 2 dp at density 3 gives 6 px.
                params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, segmentinglineHeight, context.resources.displayMetrics).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams = params
            }
        }

        val layout = view.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)
    }
}
