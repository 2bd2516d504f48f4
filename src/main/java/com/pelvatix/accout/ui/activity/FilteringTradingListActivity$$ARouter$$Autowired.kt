/*
 * Fills FilteringTradingListActivity's routed field from its launching Intent when ARouter calls
 * inject. The target is cast to that activity, then the Serializable extra is read under the
 * shared filter key.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.FilteringTradingList

class `FilteringTradingListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as FilteringTradingListActivity
        // If the extra is missing, the field is set to null.
        substitute.filteringTradingList = substitute.intent.getSerializableExtra("filtering_account_trading_list") as FilteringTradingList?
    }
}
