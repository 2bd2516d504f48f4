/*
 * Confirm listener for PasswordAlertDialog whose onClick3 has an empty body.
 */
package com.pelvatix.home.ui.fragment

import android.view.View
import com.pelvatix.base.widgets.PasswordAlertDialog

internal object AccoutDetailNoOpClickListener: PasswordAlertDialog.ConfirmListener {
	override
	fun onClick3(v: View?) {}
}
