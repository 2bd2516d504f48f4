/*
 * Sets RefundNoticeActivity's noticeType from the launching intent's "type" int extra, keeping the
 * field's current value when the extra is absent.
 */
package com.pelvatix.quickpay.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RefundNoticeActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as RefundNoticeActivity
        // The !! throws if noticeType is null, but with the activity's default of 0 a missing
        // extra leaves it at 0.
        substitute.noticeType =
            substitute.intent.getIntExtra("type", substitute.noticeType!!)
    }
}
