/*
 * Focus listener that ignores every focus change it receives.
 */
package com.pelvatix.appreciation.ui.activity

import android.view.View

object EmptyFocusChangeListener : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
    }

}
