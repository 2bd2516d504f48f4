/*
 * Router injector for ReceiptSettingFragment. On inject it first looks up the router's
 * SerializationService and keeps it in a field. It then casts the argument to
 * ReceiptSettingFragment, which throws for any other type. Finally it fills userProvider by
 * navigating to the user-provider route path.
 */
package com.pelvatix.user.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `ReceiptSettingFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ReceiptSettingFragment
        target.userProvider =
                ARouter.getInstance().build("/hualalapay_user/user_provider")
                        .navigation() as PelvatixUserProvider?
    }
}
