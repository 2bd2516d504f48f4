/*
 * Shows the XW verification-finished layout with a button that opens the home route and closes the
 * hosting activity. initInjector builds the user component and hands the presenter this fragment
 * as its view. createContentView inflates card_xw_verify_finish, and onViewCreated wires the
 * button once the view exists.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.UserProfilePresenter
import com.pelvatix.user.mvp.view.MarkerView
import com.kotlin.base.ui.fragment.BaseMvpFragment

/**
 * 认证完成  fragment
 */
class XWVerifyFinishFragment:BaseMvpFragment<UserProfilePresenter>(),MarkerView{

    @Autowired(name = "/hualalapay_user/user_provider") @JvmField var provider: PelvatixUserProvider? = null

    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        // setView follows inject, so the presenter receives this fragment only after injection
        // into the fragment.
        mPresenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val itemView = inflater.inflate(R.layout.card_xw_verify_finish, container, false)
        return itemView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBackHomeButton()
    }

    /**     * 返回首页     */
    fun initBackHomeButton() {
        // mXWbackHomeBn is looked up through the hosting activity, not the inflated view, so it
        // must be reachable from the activity. activity!! throws when the fragment is detached.
        activity!!.findViewById<Button>(R.id.mXWbackHomeBn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //需要跳转首页的地址
                val icon_home = "/hualalapay_app/icon_home"
                //点击返回首页后 关闭当前页面
                ARouter.getInstance().build(icon_home).navigation()
                // Finishing comes after navigation is started, so the home route is requested
                // before this activity closes.
                activity!!.finish()
            }
        })

    }


}
