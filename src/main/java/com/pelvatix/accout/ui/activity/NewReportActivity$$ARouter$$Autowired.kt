/*
 * Supplies NewReportActivity's userProvider by resolving the "/hualalapay_user/user_provider"
 * route through ARouter instead of reading the Intent. The navigation result is cast to
 * PelvatixUserProvider, and a null result leaves the field null.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `NewReportActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as NewReportActivity
        substitute.userProvider =ARouter.getInstance()
                .build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
