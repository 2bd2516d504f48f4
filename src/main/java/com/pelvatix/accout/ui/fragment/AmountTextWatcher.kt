/*
 * Keeps the amount field of TransferFragment in a valid shape as the user types, copies the
 * trimmed text into the shared ref and shows or hides a clear icon. onTextChanged first lets
 * formatAmount rewrite the text. When it does, setText fires this watcher again, so the ref and
 * the icon are updated on that nested pass.
 */
package com.pelvatix.accout.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.pelvatix.accout.R
import kotlin.jvm.internal.Ref

class AmountTextWatcher(private val ref: Ref.ObjectRef<String?>, private val fragment: TransferFragment) : TextWatcher {
  override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
    // The early return skips bookkeeping on the text that was just replaced, because the
    // re-entrant call with the corrected text already did it.
    if (formatAmount(s)) return
    val amount = editText().text.toString().trim()
    ref.element = amount
    // The icon is visible only while the trimmed amount is non-empty.
    val cleanIv = fragment.requireView().findViewById<ImageView>(R.id.mDeleteSearchIv)
    if (amount.isEmpty()) {
      cleanIv.visibility = View.GONE
    } else {
      cleanIv.visibility = View.VISIBLE
    }
  }

  override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}
  override fun afterTextChanged(editable: Editable?) {}
  private fun editText(): EditText {
    // The view is looked up on each call, so requireView throws if the fragment has no view yet.
    return fragment.requireView().findViewById<View>(R.id.mPutForwardAmountEt) as EditText
  }

  // Rewrites the input to a valid amount (no leading zero, at most two decimals); returns true if the text was replaced.
  private fun formatAmount(s: CharSequence?): Boolean {
    try {
      if (s.toString().startsWith("0")
              && s.toString().trim().length > 1) {
        // For a leading zero not followed by a dot, "05" is cut back to "0".
        if (s.toString().substring(1, 2) != ".") {
          editText().setText(s!!.subSequence(0, 1))
          editText().setSelection(1)
          return true
        } else {
          // For a leading zero followed by a dot, "0.123" (5 chars) becomes "0.12", which keeps
          // two decimals.
          if (s.toString().length > 4) {
            editText().setText(s!!.subSequence(0, 4))
            editText().setSelection(4)
            return true
          }
          return false
        }
      }
      if (!s.toString().startsWith("0")) {
        val append: String
        if (s.toString().trim().contains(".")) {
          val dianIndex = s.toString().trim().indexOf(".")
          val left = s.toString().trim().substring(0, dianIndex)
          // Right includes the dot, so 3 chars means the dot plus two decimals. For example,
          // "12.345" becomes "12.34" with the cursor at 5.
          val right = s.toString().trim().substring(dianIndex, s.toString().trim().length)
          if (right.isNotEmpty() && right.length > 3) {
            append = left + right.substring(0, 3)
            editText().setText(append)
            if (append.isNotEmpty()) {
              editText().setSelection(append.length)
            }
            return true
          }
        }
      }
    } catch (ex: Exception) {
      // Errors are only printed, and false leaves the typed text unchanged.
      ex.printStackTrace()
    }
    return false
  }
}
