/*
 * Editor-action listener that consumes soft-keyboard actions and Enter key events and lets every
 * other key pass through.
 */
package com.pelvatix.accout.ui.fragment

import android.view.KeyEvent
import android.widget.TextView

class EnterKeyListener internal constructor() : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return try {
            when (event?.keyCode) {
                // A null event means the action came from the keyboard's action button rather than
                // a hardware key.
                null, KeyEvent.KEYCODE_ENTER -> true
                else -> false
            }
        }catch (e:Exception){
            true
        }

    }
}
