/*
 * Copies launch data into a SettleListActivity passed to inject: the phone, login type and
 * mine-fragment flag come from the activity's launching intent, and the user provider is looked up
 * through ARouter by its route path.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `SettleListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as SettleListActivity
        substitute.phone = substitute.intent.getStringExtra("phone")
        // A missing int or boolean extra leaves the field's current default in place, but a
        // missing phone extra sets phone to null.
        substitute.loginType = substitute.intent.getIntExtra("login_type", substitute.loginType)
        substitute.fromMineFragment = substitute.intent.getBooleanExtra("isFromMineFragment", substitute.fromMineFragment)
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
