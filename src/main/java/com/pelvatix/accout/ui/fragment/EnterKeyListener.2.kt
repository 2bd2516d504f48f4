package com.pelvatix.accout.ui.fragment

import android.view.KeyEvent
import android.widget.TextView

internal class EnterKeyListener : TextView.OnEditorActionListener {
  /**
   * Consumes the action only for the Enter key; an exception also counts as consumed.
   */
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent): Boolean {
    return try {
      event.keyCode == KeyEvent.KEYCODE_ENTER
    } catch (ex: Exception) {
      true
    }
  }
}
