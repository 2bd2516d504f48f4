/*
 * Acts as a routing trampoline: on creation it reads the user type from the injected user provider
 * and forwards at once to another screen. Type 3 and types 1 and 2 go to different ARouter routes,
 * each followed by the privacy dialog when WarnReporter reports it pending, and then the activity
 * finishes itself.
 */
package com.pelvatix.accout.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.WarnReporter
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_accout/xg_transfer")
class XGTransferActivity: BaseActivity() {

  @Autowired(name = "/hualalapay_user/user_provider")
  @JvmField
  var userProvider: PelvatixUserProvider? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val userType = userProvider?.getUserType()
    when(userType) {
      3 -> {
        ARouter.getInstance().build("/hualalapay_accout/account_list").navigation()
        // The dialog route is started after the target route, so it is launched on top of that
        // screen.
        if (WarnReporter.isPrivacyPending()) {
          ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
        }
        finish()
      }
      1,
      2 -> {
        ARouter.getInstance().build("/hualalapay_app/icon_home").withString("type", "shopper").navigation()
        if (WarnReporter.isPrivacyPending()) {
          ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
        }
        finish()
      }
      else -> {
        val intent = Intent()
        intent.component = ComponentName(this@XGTransferActivity, "com.pelvatix.quickpay.ui.activity.SplashActivity")
        startActivity(intent)
      }
    }
  }
}
