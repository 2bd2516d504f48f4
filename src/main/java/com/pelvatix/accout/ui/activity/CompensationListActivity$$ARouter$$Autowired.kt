/*
 * Fills CompensationListActivity's settleId from the launching intent's "settle_id" string extra
 * when ARouter injects it; any other target type makes the cast throw ClassCastException.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `CompensationListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CompensationListActivity
        substitute.settleId = substitute.intent.getStringExtra("settle_id")
    }

}
