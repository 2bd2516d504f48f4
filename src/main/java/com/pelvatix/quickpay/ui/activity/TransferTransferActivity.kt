/*
 * Decides where a transfer request goes, inside LoginHelper.requireLogin, using the user type and
 * the settle record's processStatus. It may open TransferActivity, send the user home with a
 * guidance dialog or a toast, or open the receive route. It then may show the privacy dialog and
 * always finishes itself in onCreate.
 */
package com.pelvatix.quickpay.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.ui.activity.TransferActivity
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.provider.common.LoginHelper
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.WarnReporter
import kotlin.jvm.JvmField

//转账入口逻辑,负责做是否走账户体系相关流程判断
class TransferTransferActivity : BaseActivity() {
    

    /**
     * The name is the provider's route path, not an extra key, and the generated injector uses
     * that path to fetch the provider.
     */
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginHelper.requireLogin {
            // If userProvider is null, the block does nothing and the activity simply finishes.
            userProvider?.let {
                // Type 1 goes on to the settle checks and type 2 goes home with a toast. Any other
                // type opens the receive route with login_receive_type 2.
                when (it.getUserType()) {
                    1 -> {
                        val settle: Settle? = userProvider?.getSettle()
                        if (settle != null) {
                            // Statuses 0 and 4 both go home and open guidance, differing only in
                            // guidance "2" versus "3". Only status 3 reaches TransferActivity, and
                            // status 1, for example, falls to the last branch.
                            if (settle?.processStatus == 0) {
                                val intent = Intent(this, HomeActivity::class.java)
                                startActivity(intent)
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "2")
                                    .withString("guidance_last_page", "FortuneFragment")
                                    .navigation()

                            } else if (settle?.processStatus == 4) {
                                val intent = Intent(this, HomeActivity::class.java)
                                startActivity(intent)
                                ARouter.getInstance().build("/hualalapay_app/guidance_dialog")
                                    .withString("guidance", "3")
                                    .withString("guidance_last_page", "FortuneFragment")
                                    .navigation()
                            }
                            else if (settle?.processStatus == 3) {
                                val intent = Intent(this, TransferActivity::class.java)
                                startActivity(intent)
                            }
                            else {//审核中
                                val intent = Intent(this, HomeActivity::class.java)
                                startActivity(intent)
                                Toast.makeText(this, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT).show()
                            }
                        } else {//settle null
                            // A missing settle record sends the user home with a retry toast.
                            val intent = Intent(this, HomeActivity::class.java)
                            startActivity(intent)
                            Toast.makeText(this, "未获取到账务主体信息,请稍后重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                    2 -> {
                        val intent = Intent(this, HomeActivity::class.java)
                        startActivity(intent)
                        Toast.makeText(this, "只有管理员能执行该操作", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Unlike type 2, this branch opens the receive screen instead of
                        // HomeActivity.
                        ARouter.getInstance().build("/hualalapay_receive/receive")
                            .withInt("login_receive_type", 2)
                            .navigation()
                        Toast.makeText(this, "只有管理员能执行该操作", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Checked after the login call, so the privacy dialog can open above whatever that block
        // started.
        if (WarnReporter.instance.isPrivacyPending()) {
            ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation()
        }
        // Reached on every path, so this activity only dispatches.
        finish()
    }


    companion object {

    }
}
