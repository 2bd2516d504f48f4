/*
 * Shared click handler that opens the user module's reset-password route. It reads the phone
 * number stored under "loginPhoneNumber" in PreferenceStore at each click and passes it as the
 * "mobile" extra.
 */
package com.pelvatix.accout.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.base.common.PreferenceStore

/**
 * 登录密码监听器
 */
object LoginPasswordClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        val preferenceStore = PreferenceStore.instance
        val phone = preferenceStore.getString("loginPhoneNumber")
        ARouter.getInstance().build("/hualalapay_user/reset_password").withString("mobile",phone).withString("tpye","type").navigation()
    }
}
