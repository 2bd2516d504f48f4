/*
 * MVP base activity that builds a Dagger ActivityComponent, lets the subclass set up its views,
 * then serves as a BaseView through a loading dialog and toasts. Every resource lookup resets the
 * configuration to defaults.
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

abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {
    /**
     * Not assigned here; a subclass must set it before any read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: T
    lateinit var activityComponent: ActivityComponent
    private lateinit var mLoadingDialog : LoadingDialog
    private var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component is built before initView, so initView can already use it. The dialog is
        // created only afterwards, so showLoading or hideLoading inside initView hits an
        // uninitialized property, which the catch blocks print and swallow.
        initActivityComponent()
        initView()
        mLoadingDialog = LoadingDialog.create(this)
        ARouter.getInstance().inject(this)
    }

    override fun showLoading(state: String) {
        try {
            // A finishing activity gets no dialog.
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
            // Cancelling the previous toast makes a new error replace the old one instead of
            // waiting behind it.
            toast!!.cancel()
        }
        toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast!!.show()
    }

    private fun initActivityComponent(){
        // Requires the application to be a BaseApplication; any other class fails the cast.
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
            // Runs on every getResources call, putting font scale and other settings back to
            // defaults so system display preferences do not alter layouts.
            val config = Configuration()
            config.setToDefaults()// 这句话是将config还原最初分辨率的值。
            res.updateConfiguration(config, res.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return res
    }
}
