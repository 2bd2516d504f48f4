/*
 * Fills ChooseMemberActivity's Autowired fields: storeInfo and store come from the launching
 * Intent's serializable extras under the same keys, and userProvider is looked up as a routed
 * service by its path. It must run before the activity reads these fields.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.data.StoreInfo
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `ChooseMemberActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // 获取序列化服务
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // as 强转
        val substitute = target as ChooseMemberActivity
        substitute?.let {
            // 把从上个界面传递过来的参数取出来，比如： Intent
            it.storeInfo = it.intent.getSerializableExtra("storeInfo") as StoreInfo?
            it.store = it.intent.getSerializableExtra("store") as Shop?

            it.userProvider = ARouter.getInstance()
                    .build("/hualalapay_user/user_provider")
                    .navigation() as PelvatixUserProvider?
        }
    }
}
