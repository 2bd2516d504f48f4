package com.pelvatix.base.widgets.pagerlistview

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView
import android.widget.TextView

/**
 * A list that asks for its next page: when its last row comes into view while the state is idle,
 * it turns to loading and calls the page listener with the number of rows it holds. The screen
 * sets the state back to idle when a page arrives, or to finished when there are no more.
 */
class BasePageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {

    enum class PageState { STATE_IDLE, STATE_LOADING, STATE_FINISH }

    interface OnPageListener {
        fun onLoadMore(page: Int)
    }

    var state = PageState.STATE_IDLE

    private var onPageListener: OnPageListener? = null

    fun setOnPageListener(listener: OnPageListener?) {
        onPageListener = listener
    }

    private var bottomView: TextView? = null

    /** Puts a line of text under the last row, such as the end of the records. */
    fun setBottomContent(text: String) {
        val view = bottomView ?: TextView(context).also {
            bottomView = it
            addFooterView(it, null, false)
        }
        view.text = text
    }

    // AbsListView calls this after each scroll and layout, beside the item scroll listener.
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val count = adapter?.count ?: 0
        if (state == PageState.STATE_IDLE && count > 0 && lastVisiblePosition >= count - 1) {
            state = PageState.STATE_LOADING
            onPageListener?.onLoadMore(count)
        }
    }
}
