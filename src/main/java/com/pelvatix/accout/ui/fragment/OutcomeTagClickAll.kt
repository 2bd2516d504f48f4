/*
 * Tag click listener for outgoing tags; onTagClick ignores its arguments and returns true for
 * every tap.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

internal object OutcomeTagClickAll : TagFlowLayout.OnTagClickListener{
    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        return true
    }
}
