/*
 * Adapts three parallel lists into an ItemSource: each index yields its text, its color as the
 * item type, and its weight.
 */
package com.pelvatix.accout.ui.activity

import com.pelvatix.base.widgets.ItemSource

class ReportBarData(private val texts: ArrayList<String>,
                    private val colors: ArrayList<Int>,
                    private val weights: ArrayList<Float>) : ItemSource {

    override fun getCount(): Int {
        // The count comes from texts alone, so colors and weights must be at least as long or the
        // getters throw.
        return texts.size
    }

    override fun getItemType(index: Int): Int {
        return colors[index]
    }

    override fun getItemText(index: Int): String {
        return texts[index]
    }

    override fun getItemWeight(index: Int): Float {
        return weights[index]
    }
}
