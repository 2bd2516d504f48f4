/*
 * First step of setting the payment password: it shows the first entry field, titled according to
 * the security-code state, and hands a completed entry to SetSafePasswordActivity. When the view
 * is created, the presenter checks the security code. showCodeCheck then sets the title and only
 * then registers this fragment as the PasswordView listener. onFinishInput stores the password in
 * the activity, where ResetPasswordFragment reads it back for comparison, and calls onSecondary
 * when the host is a DualCallback.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvatix.accout.R
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.di.AccoutComponentImpl
import com.pelvatix.accout.di2.AccoutModule
import com.pelvatix.accout.presenter.CodeCheckPresenter
import com.pelvatix.accout.contract.CodeCheckView
import com.pelvatix.accout.ui.activity.SetSafePasswordActivity
import com.pelvatix.base.widgets.PasswordView
import com.pelvatix.provider.common.callback.DualCallback
import com.kotlin.base.ui.fragment.BaseMvpFragment

class SetPasswordFragment : BaseMvpFragment<CodeCheckPresenter>(), CodeCheckView,
    PasswordView.PasswordFinishListener {

    /**
     * showSetPassword(this) injects the presenter, which must happen before setView uses it.
     */
    override fun initInjector() {
        AccoutComponentImpl.builder()
            .activityComponent(activityComponent)
            .accoutModule(AccoutModule())
            .build().showSetPassword(this)
        presenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_set_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    private fun setupPasswordListener() {
        requireView().findViewById<PasswordView>(R.id.mPassword).setFinishInputListener(this)
    }

    private fun loadData() {
        presenter.checkSecurityCode()
    }

    /**
     * This may run before the view exists, so the field is looked up null-safely; when the page is
     * shown, the field takes input focus.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view?.findViewById<PasswordView>(R.id.mPassword) != null) {
            view!!.findViewById<PasswordView>(R.id.mPassword).requestInput()
        }
    }


    /**
     * Throws a ClassCastException if the host is not SetSafePasswordActivity.
     */
    override fun onFinishInput(password: String) {
        (activity as SetSafePasswordActivity).setPassword(password)
        if (activity is DualCallback) {
            (activity as DualCallback).onSecondary()
        }
    }


    /**
     * A null state leaves the field without a listener, so a finished entry is not reported.
     * States 1 and 2 get the same reset title, and other values keep the layout's title but still
     * wire the listener.
     */
    override fun showCodeCheck(codeCheckRes: CodeCheckRes) {
        codeCheckRes.state?.let {
            setupPasswordListener()
            when (it) {
                0 -> {//设置安全支付密码
                    requireView().findViewById<TextView>(R.id.mTitle).text = getString(R.string.tv_set_safe_password)
                }
                1 -> {//修改安全支付密码

                    requireView().findViewById<TextView>(R.id.mTitle).text = getString(R.string.tv_reset_safe_password)
                }
                2 -> {//安全支付密码修改

                    requireView().findViewById<TextView>(R.id.mTitle).text = getString(R.string.tv_reset_safe_password)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
