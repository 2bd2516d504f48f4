/*
 * Copies the launch extras "mobile", "isCloseService" and "source" into a LoginActivity and
 * fetches its user provider by route path. ARouter calls inject to fill the target's fields.
 */
package com.pelvatix.user.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Anything that is not a LoginActivity, including null, fails this cast and inject throws.
        val substitute = `object` as LoginActivity
        substitute.mobile = substitute.intent.getStringExtra("mobile")
        // When the extra is absent, the field keeps its current value, with null counting as
        // false.
        substitute.closeService = substitute.intent.getBooleanExtra("isCloseService", substitute.closeService ?: false)
        // A null result is stored as null, but a non-null result of another type makes this cast
        // throw.
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        substitute.source = substitute.intent.getStringExtra("source")
    }
}
