package com.pelvatix.base.utils

/**
 * Tells a second tap within half a second of the last one, so that one action is not run twice.
 */
object FastClickUtils {
    fun isFastClick(): Boolean = ClickUtils.isFastClick()

    object ClickUtils {
        private const val MIN_INTERVAL = 500L
        private var lastClickTime = 0L

        fun isFastClick(): Boolean {
            val now = System.currentTimeMillis()
            val fast = now - lastClickTime < MIN_INTERVAL
            lastClickTime = now
            return fast
        }
    }
}
