/*
 * Fills RechargeActivity after ARouter routing: userProvider from a route-path lookup, routeType
 * from the "type" intent extra.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `RechargeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as RechargeActivity
        // A null lookup leaves userProvider null and a missing "type" extra sets routeType to
        // null; a target of any other class fails at the cast above.
        substitute.userProvider =
            ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        substitute.routeType = substitute.intent.getStringExtra("type")
    }
}
