/*
 * Tag click listener that returns true for every click, whatever the view, position or parent.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 接收所有的点击事件
 */
internal object TagAcceptAllThird : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?) = true
}
