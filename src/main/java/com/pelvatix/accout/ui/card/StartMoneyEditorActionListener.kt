/*
 * Consumes every editor action on the start-amount field by returning true, for any action id.
 */
package com.pelvatix.accout.ui.card

import android.view.KeyEvent
import android.widget.TextView

/**
 * 起始金额输入框的输入法动作监听，直接消费该动作
 */
class StartMoneyEditorActionListener : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return true
    }
}
