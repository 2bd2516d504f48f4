/*
 * Opens the routed web-view-with-title screen and passes it a fixed agreement page URL whenever
 * the clicked view is tapped.
 */
package com.pelvatix.user.ui.activity

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

object CheckProtocolClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/providerlayer/webview_with_title")
                .withString("url", "https://mp.company.example/withholdAgreement.html")
                .navigation()
    }
}
