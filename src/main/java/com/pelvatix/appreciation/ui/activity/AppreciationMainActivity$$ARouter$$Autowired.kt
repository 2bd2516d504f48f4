/*
 * Injects one field of the activity: it asks ARouter to navigate to the user provider route and
 * stores the result as the activity's user provider, or null if the lookup returns nothing.
 */
package com.pelvatix.appreciation.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

/**
 * Fills the @Autowired fields of [AppreciationMainActivity].
 */
class `AppreciationMainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        // The serialization service is fetched on every inject call and kept in the field, but the
        // injection below does not read it.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not this activity.
        val substitute = `object` as AppreciationMainActivity
        // The nullable cast lets a null navigation result leave the field null instead of failing.
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    }
}
