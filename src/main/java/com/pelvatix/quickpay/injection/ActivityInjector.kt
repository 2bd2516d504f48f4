/*
 * Declares one inject overload per activity, so an injector implementation can fill each
 * activity's injected fields; the overload is chosen by the argument's static type.
 */
package com.pelvatix.quickpay.injection

import com.pelvatix.quickpay.ui.activity.HomeActivity
import com.pelvatix.quickpay.ui.activity.PrivacyProtectDialogActivity
import com.pelvatix.quickpay.ui.activity.SplashActivity
import com.pelvatix.quickpay.ui.activity.StartupAdPageActivity

interface ActivityInjector {
  fun inject(target: HomeActivity)

  fun inject(target: PrivacyProtectDialogActivity)

  fun inject(target: SplashActivity)

  fun inject(target: StartupAdPageActivity)
}
