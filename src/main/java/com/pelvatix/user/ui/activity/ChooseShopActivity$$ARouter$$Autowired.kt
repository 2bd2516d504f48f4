/*
 * Copies the launch Intent's extras into the matching fields of ChooseShopActivity, using the same
 * keys as its @Autowired names, and fetches the user provider from the router by path. ARouter
 * passes the activity in as the target. A missing extra leaves its field null, including store,
 * whose "" default is overwritten.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.pelvatix.provider.common.data.StoreInfo
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `ChooseShopActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given anything other than
        // ChooseShopActivity.
        val substitute = target as ChooseShopActivity
        // Each cast is to a nullable type, so a missing key yields null, but an extra of some
        // other class under the same key throws ClassCastException.
        substitute.filteringAccount = substitute.intent.getSerializableExtra("filtering_account") as FilteringAccount?
        substitute.filteringAppreciation = substitute.intent.getSerializableExtra("filterData") as FilteringAppreciation?
        substitute.tradeFlowPrinter = substitute.intent.getSerializableExtra("tradeFlowPrinter") as NewTradeFlowingPrinter?
        substitute.storeInfo = substitute.intent.getSerializableExtra("store_info") as StoreInfo?
        substitute.store = substitute.intent.getStringExtra("store")
        // Unlike the other fields, the provider does not come from the Intent. It is looked up by
        // route path, and the result is null if nothing at that path casts to
        // PelvatixUserProvider.
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider")
                .navigation() as PelvatixUserProvider?
    }
}
