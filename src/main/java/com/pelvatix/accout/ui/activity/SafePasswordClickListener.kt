/*
 * Click handler that opens the "/hualalapay_accout/safe_password" route without extras;
 * PasswordActivity attaches it to its safe-password row.
 */
package com.pelvatix.accout.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 安全密码监听器
 */
object SafePasswordClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation()
    }
}
