/*
 * PasswordAlertDialog cancel listener; a click on the dialog's cancel view opens the safe-password
 * route through ARouter.
 */
package com.pelvatix.accout.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.widgets.PasswordAlertDialog

object SafePasswordClickListener : PasswordAlertDialog.CancelListener {
    override fun onClick2(cancel: View) {
        ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation()
    }
}
