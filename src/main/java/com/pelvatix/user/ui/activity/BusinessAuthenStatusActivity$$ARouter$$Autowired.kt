/*
 * Copies the two launch-intent extras into a BusinessAuthenStatusActivity when ARouter injects it.
 * A missing status extra leaves the field's current value in place, while a missing fail-reason
 * extra sets the field to null.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BusinessAuthenStatusActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BusinessAuthenStatusActivity
        substitute.authStatus = substitute.intent.getIntExtra("business_auth_status", substitute.authStatus)
        substitute.authFailReason = substitute.intent.getStringExtra("business_auth_fail_reason")
    }
}
