/*
 * A shared PasswordAlertDialog confirm listener whose onClick3 does nothing.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.pelvatix.base.widgets.PasswordAlertDialog

internal object IgnoreClickListener: PasswordAlertDialog.ConfirmListener {
    override fun onClick3(confirm: View) {

    }
}
