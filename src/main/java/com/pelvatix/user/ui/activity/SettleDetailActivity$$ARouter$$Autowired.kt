/*
 * Fills a SettleDetailActivity's routed fields for ARouter: inject fetches the serialization
 * service, assigns the provider found at the user-provider route, then reads the Settle extra from
 * the activity's intent.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `SettleDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * A null route result leaves pelvatixUserProvider null, and a missing settle extra leaves
     * settleArg null.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type fails this cast; a null target fails at the !! below.
        val substitute = target as SettleDetailActivity?
        substitute!!.pelvatixUserProvider = ARouter.getInstance()
                .build("/hualalapay_user/user_provider")
                .navigation() as PelvatixUserProvider?
        substitute!!.settleArg = substitute!!.getIntent().getSerializableExtra("settle") as Settle?
    }
}
