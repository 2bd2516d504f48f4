/*
 * Home-screen variant of the MVP base activity with the same flow. It builds a Dagger
 * ActivityComponent, runs initView, creates the loading dialog and implements BaseView with that
 * dialog and toasts; resource lookups are reset to the default configuration.
 */
package com.pelvatix.base.ui.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.di.component.ActivityComponent
import com.pelvatix.base.di.component.DaggerActivityComponent
import com.pelvatix.base.di.module.ActivityModule
import com.pelvatix.base.di.module.LifecycleModule
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.widgets.LoadingDialog

abstract class BaseMvpHomeActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    /**
     * Not assigned in this class; reading it before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: T
    lateinit var activityComponent: ActivityComponent
    private lateinit var mLoadingDialog : LoadingDialog
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies come before initView so activityComponent is usable there. The loading
        // dialog exists only after initView, and earlier showLoading or hideLoading calls end in
        // the caught, printed exception.
        injectDependencies()
        initView()
        mLoadingDialog = LoadingDialog.create(this)
        ARouter.getInstance().inject(this)
    }

    override fun showLoading(state: String) {
        try {
            // Skips showing while the activity is finishing.
            if (!isFinishing)
                mLoadingDialog.show(state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideLoading() {
        try {
            if (!isDestroyed)
                mLoadingDialog.dismiss()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun showError(error: String) {
        if(toast!=null){
            // Cancels the older toast so only the newest error is on screen.
            toast!!.cancel()
        }
        toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast!!.show()
    }

    private fun injectDependencies(){
        // Casts the application to BaseApplication, so this activity only works in an app whose
        // application class extends it.
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this))
                .lifecycleModule(LifecycleModule(this))
                .build()
    }

    protected abstract fun initView()

    override fun getResources(): Resources {

        val res = super.getResources()
        try {
            // Reapplied on each getResources call, so every lookup sees default settings such as
            // font scale regardless of the system's values.
            val config = Configuration()
            config.setToDefaults()// 这句话是将config还原最初分辨率的值。
            res.updateConfiguration(config, res.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return res
    }
}
