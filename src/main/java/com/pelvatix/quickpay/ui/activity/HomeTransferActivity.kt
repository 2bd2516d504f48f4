/*
 * Forwards an incoming intent, keeping its data URI, to the screen that fits the logged-in user's
 * type, then closes itself. Types 1 and 2 open HomeActivity with the URI. Type 2 and every other
 * type also raise the privacy dialog while WarnReporter reports it pending. Any other type goes to
 * the receive page with login_receive_type 2 and shows a toast.
 */
package com.pelvatix.quickpay.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.provider.common.LoginHelper.requireLogin
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.WarnReporter

class HomeTransferActivity : BaseActivity() {

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URI is read before requireLogin so it can be copied onto the HomeActivity intent; it
        // stays null when there is no intent.
        var uri: Uri? = null
        if (intent != null) {
            uri = intent.data
        }
        requireLogin {
            // When userProvider is null nothing is opened, but the activity still finishes.
            userProvider?.let {
                when (it.getUserType()) {
                    1 -> {
                        val intent = Intent(this, HomeActivity::class.java)
                        intent.data = uri
                        this.startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(this, HomeActivity::class.java)
                        intent.data = uri
                        this.startActivity(intent)
                        if (WarnReporter.isPrivacyPending()) {
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                    }
                    else -> {
                        ARouter.getInstance().build("/hualalapay_receive/receive")
                                .withInt("login_receive_type", 2).navigation()
                        if (WarnReporter.isPrivacyPending()) {
                            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
                        }
                        Toast.makeText(this,"只有管理员能执行该操作",Toast.LENGTH_SHORT).show()

                    }
                }
            }

        }
        // This runs as soon as requireLogin returns, whether or not its block has run yet.
        finish()
    }

}
