/*
 * Screen with two rows: one opens the login password reset and the other opens the safe password
 * screen. onCreate inflates activity_password and attaches the shared listener objects to those
 * rows. initView builds the account component with AccoutModule, passes this activity to
 * showPassword, and then binds the presenter to this activity as its view.
 */
package com.pelvatix.accout.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.IdleView
import com.pelvatix.accout.presenter.ShopAccoutPresenter
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import kotlinx.android.synthetic.main.activity_password.*
import kotlin.jvm.JvmField

/**
 * 登录密码和安全密码 Activity
 */
@Route(path = "/hualalapay_accout/password")
class PasswordActivity : BaseMvpActivity<ShopAccoutPresenter>(), IdleView{

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    override fun initView() {
        // The component chain runs before presenter.setView, and presenter is first used on the
        // next line.
        AccoutComponentImpl.builder().activityComponent(activityComponent).accoutModule(AccoutModule()).build().showPassword(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        // Both listeners are field-less singleton objects, so every screen that attaches them
        // shares the same instances.
        mLoginPasswordRL.setOnClickListener(LoginPasswordClickListener)
        mSafePasswordRL.setOnClickListener(SafePasswordClickListener)
    }
}
