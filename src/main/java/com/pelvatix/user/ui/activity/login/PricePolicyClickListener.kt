/*
 * On any click, opens the titled web view route with the price policy URL, fetched from AppConfig
 * each time rather than stored.
 */
package com.pelvatix.user.ui.activity.login

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.AppConfig

internal object PricePolicyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
                .build("/providerlayer/webview_with_title")
                .withString("url", AppConfig.instance.pricePolicyUrl())
                .navigation()
    }
}
