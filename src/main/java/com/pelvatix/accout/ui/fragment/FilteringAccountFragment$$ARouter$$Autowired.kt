/*
 * Fills FilteringAccountFragment's userProvider by resolving a router path to a
 * PelvatixUserProvider, after first fetching the router's SerializationService into a field.
 */
package com.pelvatix.accout.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `FilteringAccountFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        (target as FilteringAccountFragment).userProvider =
            ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider
    }
}
