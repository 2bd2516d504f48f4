/*
 * Settings screen whose fragment receives the login type, the phone, and the authorization URL and
 * description passed in by the router.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseListViewActivity
import com.pelvatix.base.ui.fragment.BaseFragment
import com.pelvatix.user.ui.fragment.UserSettingFragment

/**
 * 个人设置界面
 */
@Route(path = "/hualalapay_user/user_setting")
class UserSettingActivity : BaseListViewActivity() {

    /**
     * Copies the four routed values into the fragment's arguments under the same keys, reading
     * them when the fragment is created. Missing extras pass through as 0, null or empty strings.
     */
    override fun createFragment(): BaseFragment {
        return UserSettingFragment().apply {
            val bundle = Bundle()
            bundle.putInt("login_type", loginType)
            bundle.putString("phone", phone)
            bundle.putString("auth_url", authUrl)
            bundle.putString("auth_description", authDescription)
            arguments = bundle
        }
    }

    @Autowired(name = "login_type")
    @JvmField
    var loginType: Int = 0

    @Autowired(name = "phone")
    @JvmField
    var phone: String? = null

    @Autowired(name = "auth_description")
    @JvmField
    var authDescription: String = ""

    @Autowired(name = "auth_url")
    @JvmField
    var authUrl: String = ""
}
