/*
 * Handles editor actions by reporting them consumed only when the key event is Enter; a null event
 * is not consumed.
 */
package com.pelvatix.user.ui.fragment

import android.view.KeyEvent
import android.widget.TextView

internal object EnterKeyListener : TextView.OnEditorActionListener {
  override fun onEditorAction(
    v: TextView?,
    actionId: Int,
    event: KeyEvent?
  ): Boolean {
    return (event?.keyCode == KeyEvent.KEYCODE_ENTER)
  }
}
