/*
 * Fills a TradeLabelActivity's routed fields: the user provider, looked up by route path, and the
 * "source" extra from the activity's intent.
 */
package com.pelvatix.receive.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

open class `TradeLabelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws a ClassCastException when target is anything other than a
        // TradeLabelActivity.
        val substitute = target as TradeLabelActivity
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        substitute.source = substitute.intent.getStringExtra("source")
    }
}
