/*
 * Shows a screen built from the reporting layout under a header bar with a fixed caption. No data
 * is loaded or received.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.user.R
import com.kotlin.base.widgets.HeaderBar

@Route(path = "/hualalapay_user/authenticationReporting")
class AuthenticationReportingActivity:BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reporting)

        initHeaderBar()
    }

    /**
     * Looks the header bar up by id, so it has to run after setContentView.
     */
    private fun initHeaderBar() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("支付报备")
    }
}
