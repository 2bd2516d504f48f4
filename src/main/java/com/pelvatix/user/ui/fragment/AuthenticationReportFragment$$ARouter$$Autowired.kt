/*
 * Lets ARouter fill an AuthenticationReportFragment's userProvider field by looking up the
 * "/hualalapay_user/user_provider" route when inject is called.
 */
package com.pelvatix.user.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

/**
 * 封装 ARouter Autowired 自动管家。
 */
class `AuthenticationReportFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The unsafe cast throws ClassCastException if any other object is passed in.
        val substitute = target as AuthenticationReportFragment
        // The path matches the @Autowired name on the field; the nullable cast leaves userProvider
        // null if navigation returns null.
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
