/*
 * Click handler that opens the titled web view route. AppConfig.getReportUrl() is passed as the
 * "url" extra and is read again at each click.
 */
package com.pelvatix.accout.ui.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.AppConfig

object ReportWebViewClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        ARouter.getInstance().build("/providerlayer/webview_with_title")
                .withString("url", AppConfig.getReportUrl())
                .navigation()
    }
}
