/*
 * PasswordAlertDialog cancel listener whose onClick2 ignores the clicked view and navigates
 * through ARouter to the safe password route.
 */
package com.pelvatix.home.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.widgets.PasswordAlertDialog

internal object AccoutDetailSafePasswordClickListener: PasswordAlertDialog.CancelListener {
	override
	fun onClick2(v: View?) {
		ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation()
	}
}
