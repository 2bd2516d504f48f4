/*
 * Sets the userProvider field of the FortuneFragment given to inject by building the user provider
 * route through ARouter; the result may be null, and the serialization service is looked up first
 * on every call.
 */
package com.pelvatix.fortune.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

/**
 * Injects the @Autowired fields of [FortuneFragment] through ARouter.
 */
class `FortuneFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The target must be a FortuneFragment, or the cast throws.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as FortuneFragment).userProvider = ARouter.getInstance()
                .build("/hualalapay_user/user_provider")
                .navigation() as PelvatixUserProvider?
    }
}
