/*
 * Shows a dialog-style screen for opening enterprise payment: the protocol row opens a titled web
 * page for AppConfig's protocol URL through the router, the left button closes the screen, and the
 * right button asks the presenter to send the open request. The presenter is injected in initView
 * and given this activity as its view. It later answers through showEnterprisePayOpen with a
 * Triple of status code, message and response. The screen toasts the matching message and then
 * closes.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.user.R
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.OpenEnterprisePayRes
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.mvp.view.EnterprisePayOpenView
import com.pelvatix.user.presenter.OpenEnterprisePayPresenter

/**
 * Description ：开通企业付款的弹框界面
 */
@Route(path = "/hualalapay_user/enterprise_pay")
class EnterprisePayDialogActivity : BaseMvpActivity<OpenEnterprisePayPresenter>(), EnterprisePayOpenView {

    /**
     * A singleton object holding no reference to the activity, so the one listener instance can
     * serve any number of screens.
     */
    private object ProtocolClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            ARouter.getInstance().build("/providerlayer/webview_with_title")
                    .withString("url", AppConfig.getProtocolUrl()).navigation()
        }
    }

    override fun initView() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule())
                .build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enterprise_pay_dialog)
        showEmpty()
    }

    private fun showEmpty() {
        findViewById<LinearLayout>(R.id.mProtocolLL).setOnClickListener(ProtocolClickListener)
        findViewById<Button>(R.id.leftbtn).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.rightbtn).setOnClickListener {
            presenter.loadOpenEnterprisePay()

        }
    }

    /**
     *  开通企业付款的请求结果
     */
    override fun showEnterprisePayOpen(result: Triple<String, String, OpenEnterprisePayRes>) {
        // A code of "000" shows the response's returnMsg, and any other code, empty or null
        // included, shows the second element. For example, ("001", "timeout", res) toasts
        // "timeout". An empty message in the chosen branch gives no toast.
        if (!result.first.isNullOrEmpty()) {
            if (result.first == "000") {
                if (null != result.third) {
                    if (!result.third.returnMsg.isNullOrEmpty()) {
                        Toast.makeText(this, result.third.returnMsg!!, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                if (!result.second.isNullOrEmpty()) {
                    Toast.makeText(this, result.second, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            if (!result.second.isNullOrEmpty()) {
                Toast.makeText(this, result.second, Toast.LENGTH_SHORT).show()
            }
        }
        // Every path through this method reaches finish, so the dialog closes whether opening
        // succeeded or failed.
        finish()
    }

}
