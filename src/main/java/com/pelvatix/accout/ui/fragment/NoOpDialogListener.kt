/*
 * PasswordAlertDialog confirm listener whose click handler does nothing.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.pelvatix.base.widgets.PasswordAlertDialog

object NoOpDialogListener : PasswordAlertDialog.ConfirmListener {
    override fun onClick3(v: View?) {

    }
}
