package com.pelvatix.base.utils

import android.app.Activity
import android.view.ViewGroup

object ViewUtils {
    /**
     * Pads the top of the activity's content by [height], so that the page starts below a bar of
     * that height. A height of 0 leaves the content where it is.
     */
    fun adjustStatusBarHeight(activity: Activity, height: Int) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.setPadding(content.paddingLeft, height, content.paddingRight, content.paddingBottom)
    }
}
