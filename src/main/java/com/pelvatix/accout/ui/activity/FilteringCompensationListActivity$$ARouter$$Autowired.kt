/*
 * Fills FilteringCompensationListActivity's routed field from its launching Intent when ARouter
 * calls inject. The target is cast to that activity, then the Serializable extra is read under the
 * key named in the activity's @Autowired annotation.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.FilteringCompensationList

class `FilteringCompensationListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as FilteringCompensationListActivity
        // If the extra is absent, the field becomes null and createFragment then builds the
        // fragment without arguments.
        substitute.filteringCompensationList = substitute.intent.getSerializableExtra("filtering_account_trading_list") as FilteringCompensationList?
    }
}
