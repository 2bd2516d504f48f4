/*
 * Renders a detail-style card row on top of the base provider's binding. It handles optional top
 * and bottom separators sized in dp, an optional logo image, subtitle and description views, and a
 * right-side image. The settings come from the constructor or from the card's provider. render
 * applies them each time a row view is bound, so a recycled row has these visibilities set again
 * rather than keeping those of the card it showed before.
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

/**
 * A logoResId of 0 hides the logo. Line heights are in dp, and zero or below hides that line.
 * showRight decides whether the right-side image is visible.
 */
class DetailCard(
        private val logoResId: Int,
        private val segmentingLineHeight: Float = 0f,
        private val bottomlineHeight: Float = 0f,
        private val showRight: Boolean=true
) : CardProvider<DetailCard>() {


    override fun render(convertView: View, card: Card) {
        super.render(convertView, card)
        // The bottom line is handled only inside this block, so it is sized and toggled only when
        // the layout also contains the segmenting line view.
        if (convertView.findViewById<TextView>(R.id.mSegmentingLineTv) != null) {
            if (segmentingLineHeight <= 0) {
                convertView.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.GONE

            } else {
                convertView.findViewById<TextView>(R.id.mSegmentingLineTv).visibility = View.VISIBLE
                val layoutParams = convertView.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams
                        as LinearLayout.LayoutParams
                // The dp value is converted to pixels and then truncated, so 1.5f at density 2.0
                // gives 3 px, while at density 1.5 it gives 2.25, stored as 2. The cast needs the
                // line to sit in a LinearLayout.
                layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, segmentingLineHeight,
                        context.resources.displayMetrics).toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                convertView.findViewById<TextView>(R.id.mSegmentingLineTv).layoutParams = layoutParams
            }

            if (bottomlineHeight <= 0) {
                convertView.findViewById<TextView>(R.id.mBottomLineTv).visibility = View.GONE
            } else {
                convertView.findViewById<TextView>(R.id.mBottomLineTv).visibility = View.VISIBLE
                val layoutParams = convertView.findViewById<TextView>(R.id.mBottomLineTv).layoutParams
                        as LinearLayout.LayoutParams
                layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomlineHeight,
                        context.resources.displayMetrics).toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                convertView.findViewById<TextView>(R.id.mBottomLineTv).layoutParams = layoutParams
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
        // The subtitle view is looked up without a null check, so the layout must contain it. A
        // null or empty subtitle hides it, and anything else shows it.
        if (card.provider.getSubtitle().isNullOrEmpty()) {
            convertView.findViewById<TextView>(R.id.subtitle).visibility = View.GONE

        } else {
            convertView.findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        }

        if (card.provider.getSubtitle().isNullOrEmpty()) {
            convertView.findViewById<TextView>(R.id.subtitle).visibility = View.GONE

        } else {
            convertView.findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
        }

        // The description is written into the third-title view, which is shown only for non-empty
        // text; a null or empty description hides it.
        if (card.provider.getDescription().isNullOrEmpty()) {
            convertView.findViewById<TextView>(R.id.thirdTitle).visibility = View.GONE

        } else {
            convertView.findViewById<TextView>(R.id.thirdTitle).visibility = View.VISIBLE
            convertView.findViewById<TextView>(R.id.thirdTitle)
                    .setText(card.provider.getDescription())
        }
        if (convertView.findViewById<ImageView>(R.id.mRightIv) != null) {
            convertView.findViewById<ImageView>(R.id.mRightIv).visibility = if (showRight) View.VISIBLE else View.GONE

        }
    }
}
