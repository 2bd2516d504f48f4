/*
 * A singleton PasswordAlertDialog.ConfirmListener whose confirm click runs no code and changes no
 * state.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.pelvatix.base.widgets.PasswordAlertDialog

internal object NoopClickListener: PasswordAlertDialog.ConfirmListener {
    override fun onClick3(confirm: View) {
        //Noop
    }
}
