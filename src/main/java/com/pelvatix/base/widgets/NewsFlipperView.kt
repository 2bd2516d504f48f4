/*
 * Vertical news ticker: a ViewFlipper inflated into this FrameLayout slides one text line in from
 * the bottom at a time, and setData fills it and starts the cycle.
 */
package com.pelvatix.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.pelvatix.base.R
import org.jetbrains.anko.dimen
import org.jetbrains.anko.px2sp

/**
 * Description 信息滚动条
 */
class NewsFlipperView: FrameLayout {

    private val flipper: ViewFlipper

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val view = View.inflate(context, R.layout.layout_news_flipper, null)
        flipper = view.findViewById(R.id.mFlipperView)
        // Set once here, so every item added later uses the same slide animations.
        flipper.setInAnimation(context, R.anim.news_bottom_in)
        flipper.setOutAnimation(context, R.anim.news_bottom_out)
        addView(view)
    }

    private fun createItemView(s: String): View {
        val view = TextView(context)
        view.text = s
        // The dimension is read in pixels and converted to sp, the unit textSize expects.
        view.textSize = context.px2sp(context.dimen(R.dimen.text_small_size))
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    fun setData(data: Array<String>) {
        // Existing items are not removed, so each call appends to the rotation.
        data.forEach {
            flipper.addView(createItemView(it))
        }
        flipper.startFlipping()
    }
}
