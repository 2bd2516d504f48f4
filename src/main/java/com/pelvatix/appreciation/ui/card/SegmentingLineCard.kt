/*
 * Card provider that binds a material-list card row and then shows or hides a separator TextView.
 * The separator's height comes from the constructor in dp. The base provider's render runs first,
 * and the separator is touched only if the inflated layout contains it.
 */
package com.pelvatix.appreciation.ui.card

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.appreciation.R
import com.zhy.view.flowlayout.TagFlowLayout

class SegmentingLineCard<String>(
        private val segmentingLineHeight: Float = 0f
) : CardProvider<SegmentingLineCard<String>>() {
    /**
     * A height of zero or below hides the separator. A positive height is turned from dp into
     * pixels, for example 2f at density 3.0 gives 6 px, and the width is set to fill the parent.
     * The cast needs the separator's parent to be a LinearLayout.
     */
    override fun render(convertView: View, card: Card) {
        super.render(convertView, card)
        if (convertView.findViewById<TextView>(R.id.mSegmentingLineTv) != null) {
            if (segmentingLineHeight <= 0) {
                convertView.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.GONE
            } else {
                convertView.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val layoutParams = convertView.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams
                        as LinearLayout.LayoutParams
                layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, segmentingLineHeight,
                        context.resources.displayMetrics).toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                convertView.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams = layoutParams
            }
        }

        var tagFlowLayout = convertView.findViewById<TagFlowLayout>(R.id.mTagFlowLayout)

    }
}
