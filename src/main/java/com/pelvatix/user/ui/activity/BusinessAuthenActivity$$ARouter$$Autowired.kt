/*
 * Fills a BusinessAuthenActivity's route-delivered fields. userProvider is set by navigating to
 * the user provider path, and authenUrl and authenDescription come from intent extras.
 */
package com.pelvatix.user.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

class `BusinessAuthenActivity$$ARouter$$Autowired`: ISyringe{
    private var serializationService:SerializationService? = null
    /**
     * target must be a BusinessAuthenActivity, or the cast throws ClassCastException. A missing
     * extra leaves its field null, since getStringExtra returns null.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BusinessAuthenActivity
        substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
        substitute.authenUrl = substitute.getIntent().getStringExtra("business_authen_url")
        substitute.authenDescription = substitute.getIntent().getStringExtra("business_authen_description")
    }
}
