package com.pelvatix.base.utils

import android.content.Context

/**
 * Converts density-independent pixels to the screen's pixels.
 */
object DensityUtils {

    fun dp2px(context: Context, dp: Float): Int =
            (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
