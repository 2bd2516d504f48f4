/*
 * Reads the "filterData" serializable extra from the target activity's intent and assigns it
 * straight to the activity's field, so the activity gets its route argument without parsing the
 * intent itself.
 */
package com.pelvatix.appreciation.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.FilteringAppreciation

// Injects the route's extras into FilteringPayBillActivity; located by ARouter through its class name.
class `FilteringPayBillActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed any object other than
        // FilteringPayBillActivity.
        var substitute = target as FilteringPayBillActivity
        // A missing extra yields null and leaves filterData null, but an extra of another type
        // throws on the cast.
        substitute.filterData = substitute.intent.getSerializableExtra("filterData") as FilteringAppreciation?
    }
}
