package com.pelvatix.quickpay.ui.activity

import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.kotlin.base.common.WarnReporter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.quickpay.R
import com.pelvatix.quickpay.di.ApiServiceProvider
import com.pelvatix.quickpay.injection.QuickPayComponent
import com.pelvatix.quickpay.presenter.AuthStatusPresenter
import com.pelvatix.quickpay.view.AuthStatusView
import org.jaltara.push.dispatch.PushDispatcher

/**
 * The privacy consent dialog, opened while the privacy notice is pending: it shows the notice and
 * the settle unit's authorisation state that its presenter fetches. Agreeing marks the notice
 * shown, so it does not open again, and registers for push; declining only closes it.
 */
@Route(path = "/hualalapay_app/privacy_protect_dialog")
class PrivacyProtectDialogActivity : BaseMvpActivity<AuthStatusPresenter>(), AuthStatusView {

    override fun initView() {
        setContentView(R.layout.activity_privacy_protect_dialog)
        QuickPayComponent.builder()
                .activityComponent(activityComponent)
                .apiServiceProvider(ApiServiceProvider())
                .build()
                .inject(this)
        presenter.setView(this)
        findViewById<Button>(R.id.mAgreeBtn).setOnClickListener {
            WarnReporter.markPrivacyShown()
            // With consent given, the app registers for push, as HomeActivity does for an app
            // updated from a version that had it.
            PushDispatcher.initPush(this, HomeActivity.PushTokenCallback())
            finish()
        }
        findViewById<Button>(R.id.mDisagreeBtn).setOnClickListener { finish() }
        presenter.fetchAuthStatus()
    }

    override fun showAuthStatus(status: Boolean) {
        findViewById<TextView>(R.id.mAuthStatusTv).setText(if (status) R.string.tv_privacy_auth_done else R.string.tv_privacy_auth_pending)
    }
}
