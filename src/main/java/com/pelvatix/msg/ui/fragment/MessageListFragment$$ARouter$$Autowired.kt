/*
 * Fills the injected fields of a MessageListFragment. inject first looks up the
 * SerializationService, then casts its argument to MessageListFragment and sets userProvider from
 * the user-provider route.
 */
package com.pelvatix.msg.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

open class `MessageListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as MessageListFragment
        // The nullable cast leaves userProvider null when navigation returns nothing.
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
