/*
 * Copies StatisticsDetailActivity's three @Autowired fields out of its launching intent when
 * inject is called. The extra keys must match the names in those annotations, or the fields
 * receive null.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `StatisticsDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: com.alibaba.android.arouter.facade.service.SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
        // The cast throws ClassCastException if the target is any other class.
        val substitute = target as StatisticsDetailActivity
        // A missing extra yields null, which the nullable cast accepts.
        substitute.reportQuery = substitute.intent.getSerializableExtra("report_query_count") as com.pelvatix.accout.data.protocol.response.ReportQueryCountRes?
        substitute.time = substitute.intent.getStringExtra("time")
        substitute.tradeRefundType = substitute.intent.getStringExtra("trade_refund_type")
    }
}
