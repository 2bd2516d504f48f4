/*
 * Blocking dialog telling the user they have been signed out, with its text chosen by the
 * logout_type value. Only the ok button can leave it, because touches outside and the back key are
 * both ignored. Tapping ok finishes the activities tracked by AppManager and stops the MQTT
 * service. It then routes to one of two login screens, depending on the network checks and the
 * stored loginWay preference. The presenter is injected and bound in initView, but the view it
 * gets is a NoopView.
 */
package com.pelvatix.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.mqtt.MQTTService
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.mvp.view.NoopView
import com.pelvatix.user.presenter.UserPresenter
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.manager.AppManager
import com.sytarex.util.DeviceUtil

/**
 * Description 退出登录提示弹框
 */
@Route(path = "/hualalapay_user/logout_dialog")
class LogoutDialogActivity : BaseMvpActivity<UserPresenter>(), NoopView {

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Starts at 2. Values 1, 2 and 3 pick the message in onCreate, and any other value leaves the
     * layout's own text in place.
     */
    @Autowired(name = "logout_type")
    @JvmField
    var logoutType: Int? = 2

    override fun initView() {
        UserComponent.builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)

        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)
        // Together with the empty onBackPressed, this leaves the ok button as the only way out.
        setFinishOnTouchOutside(false)
        findViewById<View>(R.id.ok).setOnClickListener {
            // Clears the tracked screens before navigating, so the login screen is not stacked
            // above the screens the user was on.
            AppManager.getInstance().finishAllActivities()
            // Stopping the service is wrapped so that an exception there only prints a trace and
            // the navigation below still runs.
            try {
                stopService(Intent(LogoutDialogActivity@ this, MQTTService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // All three checks must return true for the login route with the "source" extra. If
            // is3gConnected returns false, for example, the else branch chooses by the loginWay
            // preference: 0 opens the login route and any other value opens password_login.
            if (DeviceUtil.isNetworkConnected(LogoutDialogActivity@ this)
                    && DeviceUtil.is3gConnected(LogoutDialogActivity@ this)
                    && DeviceUtil.isWifiConnected(LogoutDialogActivity@ this))
                ARouter
                        .getInstance()
                        .build("/hualalapay_user/login")
                        .withString("source", "SplashActivity")
                        .navigation()
            else {
                if (PreferenceStore.getInt("loginWay") == 0)
                    ARouter
                            .getInstance()
                            .build("/hualalapay_user/login")
                            .navigation()
                else
                    ARouter
                            .getInstance()
                            .build("/hualalapay_user/password_login")
                            .navigation()
            }
        }

        when (logoutType) {
            1 -> findViewById<TextView>(R.id.content).text = getString(R.string.tv_logoff_notification_content)
            2 -> findViewById<TextView>(R.id.content).text = getString(R.string.tv_unbinding_logoff_notification_content)
            // Message used for the password-reset case, type 3.
            3 -> findViewById<TextView>(R.id.content).text = "您的账户重置了登录密码， 请重新登录"//重置密码
        }
    }

    companion object {}

    /**
     * Deliberately does not call super, so the back key does nothing here.
     */
    override fun onBackPressed() {
        //never go back
    }
}
