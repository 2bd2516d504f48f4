/*
 * Renders a card row with an optional logo, a dp-sized top separator, subtitle visibility and a
 * right-side image, after the base provider has bound the card. The separator, logo and right-side
 * image are each changed only if the layout contains them. The subtitle is looked up with no such
 * check, so the layout is expected to contain it.
 */
package com.pelvatix.base.card

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.base.R

class LogoCard(
        private val logoResId: Int,
        private val segmentingLineHeight: Float = 0f,
        private val showRight: Boolean=true
) : CardProvider<LogoCard>() {


    /**
     * A logoResId of 0 hides the logo image, and any other value is set as its image resource. A
     * separator height of zero or below hides the separator. A positive height becomes pixels, for
     * example 1f at density 3.0 gives 3 px, with the width set to fill the parent.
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

        if (convertView.findViewById<ImageView>(R.id.mItemLogoIv) != null) {
            if (logoResId == 0) {
                convertView.findViewById<ImageView>(R.id.mItemLogoIv).visibility = View.GONE

            } else {
                convertView.findViewById<ImageView>(R.id.mItemLogoIv).visibility = View.VISIBLE
                convertView.findViewById<ImageView>(R.id.mItemLogoIv).setImageResource(logoResId)
            }
        }

        // Subtitle visibility follows the provider's subtitle: null or empty hides the view,
        // anything else shows it.
        if (card.provider.getSubtitle().isNullOrEmpty()) {
            convertView.findViewById<TextView>(R.id.subtitle).visibility = View.GONE

        } else {
            convertView.findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        }
        if (convertView.findViewById<ImageView>(R.id.mRightIv) != null) {
            convertView.findViewById<ImageView>(R.id.mRightIv).visibility = if (showRight) View.VISIBLE else View.GONE

        }
    }
}
