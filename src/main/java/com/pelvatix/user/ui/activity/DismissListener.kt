/*
 * Dialog dismiss listener whose onDismiss body is empty, so nothing runs.
 */
package com.pelvatix.user.ui.activity

import android.content.DialogInterface

class DismissListener: DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {

    }

}
