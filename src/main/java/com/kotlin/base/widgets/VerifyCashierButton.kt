/*
 * A Button that counts down 120 seconds for each list row after a code is sent, with rows keyed by
 * position. sendCode checks a persisted counter of active countdowns, records the row's send time
 * and starts CashierCountdownTask. resumeCountdown runs when a row is bound and rebuilds the
 * remaining count from that time, or resets the button. The counter goes up on each send and down
 * when a countdown ends, and _status marks a countdown still running.
 */
package com.kotlin.base.widgets

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.pelvatix.base.R
import com.kotlin.base.common.PreferenceStore
import com.pelvatix.base.widgets.adapter.AdapterViewHolder
import java.util.Date

class VerifyCashierButton(mContext: Context, attrs: AttributeSet) : Button(mContext, attrs){

    val status: Boolean
        get() = _status

    private var _status = false

    val count: Int
        get() = _count

    private var _count: Int = 120

    private val handler = Handler()
    private val task = CashierCountdownTask()
    private var clickListener: CashierClickListener? = null

    /**
     * Send time in milliseconds for each row position, which resumeCountdown reads back.
     */
    private var sendTimes = hashMapOf<Int, Long>()

    init {
        text = "重发短信"
    }

    /**
     * 开始倒计时
     */
    fun sendCode(cashNo: Int) {
        var sendMessageCount = PreferenceStore.instance.getInt("sendMessageCount")
        // The stored count must be 9 or less before this send, so at most 10 countdowns are
        // counted at once; otherwise only a toast is shown.
        if (sendMessageCount + 1 < 11) {
            sendMessageCount += 1
            PreferenceStore.instance.putInt("sendMessageCount", sendMessageCount)
            handler.postDelayed(task, 0)
            clickListener?.onClick()
            sendTimes[cashNo] = Date().time
        } else {
            context?.let {
                Toast.makeText(it.applicationContext, "最多允许同时发送10条", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

     fun resumeCountdown(cashNo: Int) {
        val last: Long? = sendTimes[cashNo]
        val now = Date().time
        when {
            last == null -> {
                stopCountdown()
                reset()
            }
            // Within 120 seconds of the last send the count is rebuilt, e.g. 45000 ms elapsed
            // gives _count = 120 - 45 = 75, and the task resumes from there.
            now - last < 120000 -> {
                stopCountdown()
                _count = 120 - (now - last).toInt() / 1000
                handler.postDelayed(task, 0)
            }
            else -> {
                // A countdown stopped before reaching zero still holds its place in the counter,
                // so it is released here; _status is false when the task has already released it.
                if (_status) {
                    _status = false
                    PreferenceStore.instance.putInt("sendMessageCount",
                        PreferenceStore.instance.getInt("sendMessageCount") - 1)
                }
                stopCountdown()
                reset()
            }
        }
    }

     fun stopCountdown(){
         // Removes every pending tick of the shared task, so ticks started for the previously
         // bound row stop before a new count is set.
         handler.removeCallbacks(task)
     }

    fun reset(vararg text: String) {
        isEnabled = true
        if (text.isEmpty() || text[0] == "")
            setText("重发短信")
        else
            setText(text[0])
        background = resources.getDrawable(R.drawable.cashier_active_btn_bg)
        setTextColor(resources.getColor(R.color.white))
        _count = 120
    }

    /**
     * Shows the row's own countdown again when a list row is bound to this button. Rows are told
     * apart by their position, as a reused view shows another row.
     */
    fun bindItemView(itemView: View) {
        resumeCountdown((itemView.tag as AdapterViewHolder).position)
    }

    /** A click on the row's button: sends the code and counts down for that row. */
    fun performActiveClick(itemView: View) {
        sendCode((itemView.tag as AdapterViewHolder).position)
    }

    fun setOnVerifyBtnClick(onVerifyBtnClick: CashierClickListener){
        clickListener = onVerifyBtnClick
    }

    private inner class CashierCountdownTask : Runnable {
        override fun run() {
            text = "$_count" + "s "
            setBackgroundResource(R.drawable.border_corner_all_gray_cashier)
            setTextColor(resources.getColor(R.color.color_404040))
            isEnabled = false
            // Each tick shows _count and then lowers it, so a fresh countdown runs from 120s down
            // to 0s.
            if (_count > 0) {
                _status = true
                handler.postDelayed(this, 1000)
            }
            else {
                _status = false
                reset()
                val sendMessageCount =
                    PreferenceStore.instance.getInt("sendMessageCount") - 1
                PreferenceStore.instance.putInt("sendMessageCount", sendMessageCount)
                return
            }
            _count--
        }
    }

    interface CashierClickListener{
        fun onClick()
    }
}
