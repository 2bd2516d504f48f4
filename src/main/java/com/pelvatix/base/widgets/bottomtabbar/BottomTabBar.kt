package com.pelvatix.base.widgets.bottomtabbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The home screen's bottom tab bar: one tab a page, each an icon over its label, in the order they
 * are added. Picking a tab, by a tap or by setCurrentTab, tells the listener its index; the host
 * shows the page itself.
 */
class BottomTabBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnPageChangeListener {
        fun onPageChange(index: Int, label: String, view: View)
    }

    private val tabs = ArrayList<TextView>()
    private var listener: OnPageChangeListener? = null

    var currentTab = -1
        private set

    /** The bar that holds the tabs and knows the current one. */
    val tabBar: BottomTabBar
        get() = this

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
    }

    fun init(fragmentManager: FragmentManager): BottomTabBar {
        removeAllViews()
        tabs.clear()
        currentTab = -1
        return this
    }

    fun addTabItem(label: String, iconRes: Int, page: Class<*>): BottomTabBar {
        val index = tabs.size
        val tab = TextView(context)
        tab.text = label
        tab.gravity = Gravity.CENTER
        tab.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
        tab.setOnClickListener { setCurrentTab(index) }
        tabs.add(tab)
        addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (currentTab < 0) select(0)
        return this
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener): BottomTabBar {
        this.listener = listener
        return this
    }

    /** Selects the tab; the listener hears of it only when the tab changes. */
    fun setCurrentTab(index: Int) {
        if (index == currentTab || index !in tabs.indices) return
        select(index)
        listener?.onPageChange(index, tabs[index].text.toString(), tabs[index])
    }

    private fun select(index: Int) {
        currentTab = index
        for ((i, tab) in tabs.withIndex()) {
            tab.isSelected = i == index
            tab.setTextColor(if (i == index) Color.parseColor("#FF6A00") else Color.parseColor("#666666"))
        }
    }

    fun setTabBarBackground(drawable: Drawable) {
        background = drawable
    }

    fun setTabBarBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }
}
