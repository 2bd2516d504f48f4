/*
 * Copies the launch Intent's four Serializable extras into ChooseStoreActivity's fields, keyed by
 * its @Autowired names. Unlike the shop version, it injects no store string and looks up no
 * provider. A missing extra leaves its field null.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.NewTradeFlowingPrinter
import com.pelvatix.provider.common.data.FilteringAccount
import com.pelvatix.provider.common.data.FilteringAppreciation
import com.pelvatix.provider.common.data.StoreInfo

class `ChooseStoreActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given anything other than
        // ChooseStoreActivity.
        val substitute = target as ChooseStoreActivity
        // Each cast is to a nullable type, so a missing key gives null, but an extra of a
        // different class under that key throws ClassCastException.
        substitute.filteringAccount = substitute.intent.getSerializableExtra("filtering_account") as FilteringAccount?
        substitute.filteringAppreciation = substitute.intent.getSerializableExtra("filterData") as FilteringAppreciation?
        substitute.tradeFlowPrinter = substitute.intent.getSerializableExtra("tradeFlowPrinter") as NewTradeFlowingPrinter?
        substitute.storeInfo = substitute.intent.getSerializableExtra("store_info") as StoreInfo?
    }
}
