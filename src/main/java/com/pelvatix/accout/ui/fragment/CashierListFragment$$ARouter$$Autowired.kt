/*
 * Injects dependencies into a CashierListFragment for ARouter: inject fetches the
 * SerializationService, casts the target to CashierListFragment, and sets its userProvider from
 * the user-provider route, cast as nullable so a null navigation result leaves it null.
 */
package com.pelvatix.accout.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `CashierListFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        //获取 SerializationService 实例
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CashierListFragment
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
