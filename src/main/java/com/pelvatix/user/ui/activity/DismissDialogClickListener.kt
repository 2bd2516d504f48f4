/*
 * Dialog button handler that only dismisses the dialog; a null dialog is ignored.
 */
package com.pelvatix.user.ui.activity

import android.content.DialogInterface

object DismissDialogClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

}
