/*
 * Fills a CashierListsActivity's fields. userProvider is looked up through the router by its
 * /hualalapay_user/user_provider path, cashierMobile comes from the cashier_mobile string extra
 * and filterAccount from the filter_account serializable extra. Missing extras leave the fields
 * null, and a target of any other type makes the cast throw.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `CashierListsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as CashierListsActivity
        activity.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        activity.cashierMobile = activity.intent.getStringExtra("cashier_mobile")
        activity.filterAccount = activity.intent.getSerializableExtra("filter_account") as NewTradeFlowingPrinter?
    }
}
