package com.pelvatix.user.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.widgets.BottomButtonDialog
import com.pelvatix.user.R
import kotlinx.android.synthetic.main.activity_real_name_verify_option.*

/**
 * The choice between the two verifications: a company or individual business (asked in the bottom
 * sheet of 企业 / 个体工商户), or a micro-merchant.
 */
@Route(path = "/hualalapay_user/real_name_verify_option")
class RealNameVerifyOptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_verify_option)
        tv_company_verify.setOnClickListener {
            val dialog = BottomButtonDialog(this)
            dialog.setFirstClickListener { verify(dialog, "1") }
            dialog.setSecondClickListener { verify(dialog, "2") }
            dialog.setFifthClickListener { dialog.dismiss() }
            dialog.show()
        }
        tv_xiao_wei_verify.setOnClickListener {
            ARouter.getInstance().build("/hualalapay_user/xiao_wei_verify_real_name").navigation()
            finish()
        }
    }

    /** Opens the company verification with its type, as the status page's re-upload does: "1" an enterprise, "2" an individual business. */
    private fun verify(dialog: BottomButtonDialog, companyType: String) {
        dialog.dismiss()
        ARouter.getInstance().build("/hualalapay_user/verify_real_name").withString("/hualalapay_user/verify_company_type", companyType).navigation()
        finish()
    }
}
