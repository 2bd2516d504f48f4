package com.pelvatix.base.utils

import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Theme backgrounds: a left-to-right gradient between two colours.
 */
object BackgroundUtils {
    fun setGradientBackground(view: View, startColor: Int, endColor: Int) {
        view.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
    }
}
