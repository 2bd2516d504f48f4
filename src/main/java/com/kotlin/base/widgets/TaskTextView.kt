package com.kotlin.base.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView

/**
 * The ad page's countdown: start() shows the seconds left, from 5 down to 1, one a second.
 */
class TaskTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0

    private val tick = object : Runnable {
        override fun run() {
            if (secondsLeft > 0) {
                text = "${secondsLeft}s"
                secondsLeft--
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        secondsLeft = 5
        tick.run()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(tick)
    }
}
