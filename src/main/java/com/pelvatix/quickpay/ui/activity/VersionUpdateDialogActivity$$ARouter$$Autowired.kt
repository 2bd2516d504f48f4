/*
 * Fills the routed fields of a VersionUpdateDialogActivity: inject casts the target, copies two
 * serializable extras and one string extra from its launching intent, and resolves the user
 * provider through its route path. Until inject runs, those fields stay null.
 */
package com.pelvatix.quickpay.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `VersionUpdateDialogActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than this activity throws ClassCastException here.
        val substitute = target as VersionUpdateDialogActivity
        substitute.checkVersion = substitute.intent.getSerializableExtra("checkVersion") as CheckVersion?
    substitute.authCheck = substitute.intent.getSerializableExtra("authCheck") as SettleAuthCheck?
    substitute.checkVersionFrom = substitute.intent.getStringExtra("checkVersion_from")
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation()
                as PelvatixUserProvider?
    }
}
