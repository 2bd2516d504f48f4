/*
 * A TextView that runs a once-per-second countdown after a verification code is requested.
 * startCountdown posts CountdownTask at once and notifies the listener. The task greys and
 * disables the view while it shows the remaining seconds, and at zero it calls reset, which
 * restores the enabled look and sets seconds back to 60.
 */
package com.kotlin.base.widgets

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.TextView
import com.pelvatix.base.R

class VerifyButton(mContext: Context, attrs: AttributeSet) : TextView(mContext, attrs) {

    /**
     * The task shows this value before lowering it, so the label runs from 60s down to 0s before
     * reset.
     */
    private var seconds = 60
    private val handler = Handler()
    private val task = CountdownTask()
    private var clickListener: VerifyClickListener? = null

    init {
        text = "获取验证码"
    }

    /**
     * 开始倒计时
     */
     fun startCountdown() {
        handler.postDelayed(task, 0)
        clickListener?.onClick()
    }

    fun reset(vararg text: String) {
        isEnabled = true
        // With no argument or an empty first argument, the default retry label is used.
        if (text.isEmpty() || text[0] == "")
            setText("重获验证码")
        else
            setText(text[0])
        setBackgroundColor(resources.getColor(R.color.transparent))
        setTextColor(resources.getColor(R.color.color_cfaa6f))
        seconds = 60
    }

    fun setOnVerifyBtnClick(onVerifyBtnClick: VerifyClickListener){
        clickListener = onVerifyBtnClick
    }

    private inner class CountdownTask : Runnable {
        override fun run() {
            text = "$seconds" + "s "
            setBackgroundResource(R.drawable.border_corner_all_gray)
            setTextColor(resources.getColor(R.color.color_404040))
            isEnabled = false
            if (seconds > 0) {
                seconds--
                handler.postDelayed(this, 1000)
            } else
                reset()
        }
    }

    interface VerifyClickListener{
        fun onClick()
    }
}
