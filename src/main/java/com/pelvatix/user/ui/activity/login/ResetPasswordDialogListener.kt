/*
 * PasswordAlertDialog.ConfirmListener singleton whose onClick3 has an empty body, so calls to it
 * have no effect.
 */
package com.pelvatix.user.ui.activity.login

import android.view.View
import com.pelvatix.base.widgets.PasswordAlertDialog

internal object ResetPasswordDialogListener : PasswordAlertDialog.ConfirmListener {
    override fun onClick3(v: View?) {

    }
}
