/*
 * Fills the two provider fields of a SettingFragment by looking each one up by route path through
 * ARouter. The route strings here must match the @Autowired names on the fragment's fields, since
 * those fields are assigned from these lookups.
 */
package com.pelvatix.accout.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider

// ARouter finds this injector by the fragment's class name plus "$$ARouter$$Autowired"
class `SettingFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject is handed anything other than a
    // SettingFragment.
    val substitute = target as SettingFragment
    // The nullable cast lets a null lookup result reach the field instead of throwing.
    substitute.userProvider = ARouter.getInstance().build("/hualalapay_user/user_provider").navigation() as PelvatixUserProvider?
    substitute.appProvider = ARouter.getInstance().build("/hualalapay_app/app_provider").navigation() as PelvatixAppProvider?
  }
}
