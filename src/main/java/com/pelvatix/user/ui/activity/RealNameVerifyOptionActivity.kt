package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.user.R
import kotlinx.android.synthetic.main.activity_real_name_verify_option.*

/**
 * The choice between the two verifications: a company or individual business, or a micro-merchant.
 */
@Route(path = "/hualalapay_user/real_name_verify_option")
class RealNameVerifyOptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_verify_option)
        tv_company_verify.setOnClickListener {
            ARouter.getInstance().build("/hualalapay_user/verify_real_name").navigation()
            finish()
        }
        tv_xiao_wei_verify.setOnClickListener {
            ARouter.getInstance().build("/hualalapay_user/xiao_wei_verify_real_name").navigation()
            finish()
        }
    }
}
