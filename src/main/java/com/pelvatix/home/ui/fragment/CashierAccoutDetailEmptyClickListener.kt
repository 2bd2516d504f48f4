/*
 * Confirm listener for PasswordAlertDialog; onClick3 ignores the click and does nothing.
 */
package com.pelvatix.home.ui.fragment

import android.view.View
import com.pelvatix.base.widgets.PasswordAlertDialog

internal object CashierAccoutDetailEmptyClickListener: PasswordAlertDialog.ConfirmListener {
	override
	fun onClick3(v: View?) {
	}
}
