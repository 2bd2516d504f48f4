/*
 * When ARouter injects a FilteringAccountActivity, copies the launching intent's serializable
 * "filtering_account" extra into its filteringAccount field, leaving null when the extra is
 * absent; any other target type makes the cast throw.
 */
package com.pelvatix.accout.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.pelvatix.provider.common.data.FilteringAccount

class `FilteringAccountActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FilteringAccountActivity
        substitute.filteringAccount = substitute.intent.getSerializableExtra("filtering_account") as FilteringAccount?
    }

}
