package com.pelvatix.receive.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The cashier's side menu over the collect screen: the first child is the screen, the last the
 * menu, which shows over it while the menu is open.
 */
class SlideMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val menu: View get() = getChildAt(childCount - 1)

    val isOpened: Boolean get() = menu.visibility == View.VISIBLE

    override fun onFinishInflate() {
        super.onFinishInflate()
        menu.visibility = View.GONE
    }

    fun toggle() {
        menu.visibility = if (isOpened) View.GONE else View.VISIBLE
    }

    fun close() {
        menu.visibility = View.GONE
    }
}
