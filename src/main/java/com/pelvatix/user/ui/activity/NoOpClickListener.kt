/*
 * Dialog button listener that ignores clicks, leaving AlertDialog's default dismissal.
 */
package com.pelvatix.user.ui.activity

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {}
}
