/*
 * Holds a start time string and an end time string, set through chainable setters, and copies them
 * into their TextViews on every render. Both default to empty, so a time that was never set
 * renders as blank text.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.TextView
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.accout.R

/**
 * 时间段卡片
 */
class TimeRangeCard : CardProvider<TimeRangeCard>() {

    private var startTime: String = ""
    private var endTime: String = ""

    override fun render(view: View, card: Card) {
        super.render(view, card)

        view.findViewById<TextView>(R.id.mStartTime).text = startTime
        view.findViewById<TextView>(R.id.mEndTime).text = endTime
    }

    fun setStartTime(startTime: String): TimeRangeCard {
        this.startTime = startTime
        return this
    }

    fun setEndTime(endTime: String): TimeRangeCard {
        this.endTime = endTime
        return this
    }
}
